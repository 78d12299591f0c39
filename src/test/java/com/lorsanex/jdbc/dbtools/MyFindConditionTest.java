/*
 * Checks that a chain of conditions prints as a WHERE clause, with column, operator, value and
 * joiner separated by spaces and the last joiner "null" left out.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyFindConditionTest {

    @Test
    public void chainReadsAsWhereClause() {
        MyFindCondition con = new MyFindCondition(
                new Conditions("(ID", ">=", 2, "AND"),
                new Conditions("ID", "<=", 10, ") OR"),
                new Conditions("NAME", "LIKE", "'성%'", "null"));
        assertEquals("(ID >= 2 AND ID <= 10 ) OR NAME LIKE '성%'", con.toString());
        assertEquals(3, con.size());
    }
}
