/*
 * Shows how a caller subclasses ATestCase. DeptCases supplies nine case methods, each wrapped in
 * ok so that an exception counts as a failure. testAll is expected to print PASS once per case and
 * never CHECK. System.out is swapped for a UTF-8 buffer so the output can be counted, and it is
 * restored in finally even if testAll throws.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.DeptDao;
import com.lorsanex.fixture.TestDb;

public class ATestCaseTest {

    /** A caller's scaffold over its DAO. */
    static class DeptCases extends ATestCase {
        DeptCases(IDao dao) { super(dao); }
        /**
         * Turns any exception from a check into false, so one failing case cannot stop the others.
         */
        private boolean ok(Check c) { try { return c.run(); } catch (Exception e) { return false; } }
        interface Check { boolean run() throws Exception; }
        /**
         * The cases pass only in declaration order, because each relies on the state of row 60
         * that the previous one left. For example, the second insert fails on the duplicate key,
         * and selectAll expects the three seeded rows plus 60, which is 4.
         */
        protected boolean caseOfInsertSuccess() { return ok(() -> dao.insert(new Dept("60", "D6", "1", "2021-01-01"))); }
        protected boolean caseOfInsertFail() { return ok(() -> !dao.insert(new Dept("60", "D6", "1", "2021-01-01"))); }
        protected boolean caseOfUpdateSuccess() { return ok(() -> dao.update(new Dept("60", "D6x", "2", "2021-01-01"))); }
        protected boolean caseOfUpdateFail() { return ok(() -> !dao.update(new Dept("60", "D6x", "abc", "2021-01-01"))); }
        protected boolean caseOfSelect() { return ok(() -> "D6x".equals(((Dept) dao.select("60")).getValue(1))); }
        protected boolean caseOfSelectAll() { return ok(() -> dao.selectAll().size() == 4); }
        protected boolean caseOfFind() { return ok(() -> dao.find("DEPTNO = '60'").size() == 1); }
        protected boolean caseOfDeleteSuccess() { return ok(() -> dao.delete("60")); }
        protected boolean caseOfDeleteFail() { return ok(() -> !dao.delete("60")); }
    }

    @Test
    public void testAllPrintsPassForEveryCase() throws Exception {
        TestDb.reset();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            new DeptCases(new DeptDao()).testAll();
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString("UTF-8");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of PASS occurrences, 9 for nine cases.
        assertEquals(9, printed.split("PASS", -1).length - 1);
        assertFalse(printed.contains("CHECK"));
    }
}
