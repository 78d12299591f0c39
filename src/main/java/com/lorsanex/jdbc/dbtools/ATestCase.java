/*
 * Runs a fixed series of nine DAO checks against an IDao given at construction and prints a
 * labelled PASS or CHECK for each one. Subclasses supply each check as a method that returns true
 * when the case behaves as expected.
 */
package com.lorsanex.jdbc.dbtools;

public abstract class ATestCase {
	protected IDao dao;

	/**
	 * The order is fixed: the insert cases, then update, select, select-all and find, with the
	 * delete cases last, so later cases see rows left by earlier ones.
	 */
	protected void testAll() throws Exception{
		System.out.println("Insert성공테스트:"+(caseOfInsertSuccess()?"PASS":"CHECK")+"\n");
		System.out.println("Insert실패테스트:"+(caseOfInsertFail()?"PASS":"CHECK")+"\n");
		System.out.println("Update성공테스트:"+(caseOfUpdateSuccess()?"PASS":"CHECK")+"\n");
		System.out.println("Update실패테스트:"+(caseOfUpdateFail()?"PASS":"CHECK")+"\n");
		System.out.println("Select테스트:"+(caseOfSelect()?"PASS":"CHECK")+"\n");
		System.out.println("SelectAll테스트:"+(caseOfSelectAll()?"PASS":"CHECK")+"\n");
		System.out.println("Find테스트:"+(caseOfFind()?"PASS":"CHECK")+"\n");
		System.out.println("Delete성공테스트:"+(caseOfDeleteSuccess()?"PASS":"CHECK")+"\n");
		System.out.println("Delete실패테스트:"+(caseOfDeleteFail()?"PASS":"CHECK")+"\n");		
	}	
	public ATestCase(IDao dao) {
		this.dao=dao;
	}
	protected abstract boolean caseOfInsertSuccess();
	protected abstract boolean caseOfInsertFail();
	protected abstract boolean caseOfDeleteSuccess();
	protected abstract boolean caseOfDeleteFail();
	protected abstract boolean caseOfUpdateSuccess();
	protected abstract boolean caseOfUpdateFail();
	protected abstract boolean caseOfSelect();
	protected abstract boolean caseOfSelectAll();
	protected abstract boolean caseOfFind();	
}
