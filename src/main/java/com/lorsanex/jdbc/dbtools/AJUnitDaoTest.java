/*
 * Declares, as abstract JUnit-annotated methods, the setup, teardown and nine success or failure
 * cases for insert, select-all, select, delete and update that a concrete DAO test has to supply.
 */
package com.lorsanex.jdbc.dbtools;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public abstract class AJUnitDaoTest extends TestCase {

	@Before	public abstract void setUp() throws Exception;
	@After	public abstract void tearDown() throws Exception;	
	@Test	public abstract void testInsertOk() throws Exception;
	@Test	public abstract void testInsertFail() throws Exception;
	@Test	public abstract void testSelectAllOk() throws Exception;
	@Test	public abstract void testSelectOk() throws Exception;
	@Test	public abstract void testSelectFail() throws Exception;
	@Test	public abstract void testDeleteOk() throws Exception;
	@Test	public abstract void testDeleteFail() throws Exception;
	@Test	public abstract void testUpdateOk() throws Exception;
	@Test	public abstract void testUpdateFail() throws Exception;
}
