/*
 * Runs SimpleJDBCWrap against h2. Chained prepare and set calls bind parameters in order, and
 * rollback and commit work with auto-commit off. Queries come back as lists of column-name maps,
 * and static helpers report metadata and read clob text.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SimpleJDBCWrapTest {

    @Test
    public void preparedInsertQueryTypesAndTransactions() throws Exception {
        SimpleJDBCWrap db = new SimpleJDBCWrap(new ConnFactory().getConnection("h2"));
        assertEquals("H2", db.getDBMSName());
        db.execute("DROP TABLE IF EXISTS WRAP_T");
        db.execute("CREATE TABLE WRAP_T (ID NUMBER, NAME VARCHAR2(20))");
        assertTrue(db.prepare("INSERT INTO WRAP_T VALUES (?, ?)").set(1).set("one").executePstmt());

        db.setAutoCommit(false);
        db.prepare("INSERT INTO WRAP_T VALUES (?, ?)").set(2).set("two").executePstmt();
        // Row 2 is rolled back, so the later query finds IDs 1, 3 and 4 only.
        db.rollback();
        db.prepare("INSERT INTO WRAP_T VALUES (?, ?)").set(3).set((Object) null).executePstmt();
        // A null cast to java.sql.Types is also accepted and stores NULL, like row 3.
        assertTrue(db.prepare("INSERT INTO WRAP_T VALUES (?, ?)").set(4).set((java.sql.Types) null).executePstmt());
        db.commit();
        db.setAutoCommit(true);

        List<Map<String, Object>> rows = db.queryForMapList(db.prepare("SELECT * FROM WRAP_T WHERE ID >= ? ORDER BY ID").set(1));
        assertEquals(3, rows.size());
        assertEquals("one", rows.get(0).get("NAME"));
        assertEquals(null, rows.get(1).get("NAME"));
        // A NULL column still appears as a key with a null value, not as a missing key.
        assertTrue(rows.get(2).containsKey("NAME"));
        assertEquals(null, rows.get(2).get("NAME"));
        assertEquals(3, db.queryForMapList("SELECT * FROM WRAP_T").size());
        // A failing query returns null instead of throwing.
        assertEquals(null, db.queryForMapList("SELECT * FROM NO_SUCH_TABLE"));

        String sql = "SELECT NAME, ID FROM WRAP_T";
        assertEquals(2, SimpleJDBCWrap.getRSMD(sql).getColumnCount());
        // The test expects h2 to report the NUMBER column as DECFLOAT.
        assertArrayEquals(new String[] {"CHARACTER VARYING", "DECFLOAT"}, SimpleJDBCWrap.getColumnTypeNames(sql));
        assertEquals("DECFLOAT", SimpleJDBCWrap.getColumnTypeName(sql, 2));
        try {
            SimpleJDBCWrap.getColumnTypeName("SELECT NOPE FROM WRAP_T", 1);
            fail("a failed query gave a type name");
        } catch (RuntimeException e) {
            // getColumnTypeName wraps the SQLException in a RuntimeException.
            assertTrue(e.getCause() instanceof SQLException);
        }
        // Surrounding spaces and the newline are trimmed away.
        assertEquals("clob text", SimpleJDBCWrap.readClobData(new StringReader("  clob text \n")));
        db.getUseConnection().close();
    }
}
