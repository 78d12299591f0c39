/*
 * Lists nine database systems as enum constants.
 */
package com.lorsanex.jdbc.dbtools;

public enum DBMS {ORACLE, H2, MY_SQL, SQL_SERVER, MONGO_DB,DB2,DERBY,HSQL_DB,POSTGRE_SQL}
