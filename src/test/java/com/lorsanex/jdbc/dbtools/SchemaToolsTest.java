/*
 * Checks two schema helpers on h2: MockTableFactory copies a table's columns into a new table, and
 * InitSequence creates a sequence whose next value starts at 1.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.junit.Test;

import com.lorsanex.fixture.TestDb;

public class SchemaToolsTest {

    @Test
    public void mockTableCopiesColumnsAndIsRecreated() throws Exception {
        TestDb.exec("DROP TABLE IF EXISTS X", "DROP TABLE IF EXISTS MOCK_X",
                "CREATE TABLE X (NAME VARCHAR2(20), PRICE NUMBER, SOLD DATE)");
        MockTableFactory.createMockTable("h2", "MOCK_X", "X");
        TestDb.exec("INSERT INTO MOCK_X VALUES ('a', 1, DATE '2020-01-01')");
        // Calling it again after a row was inserted must leave MOCK_X empty with the same three
        // columns, so an existing mock table is recreated rather than kept.
        MockTableFactory.createMockTable("h2", "MOCK_X", "X");
        try (Connection conn = new ConnFactory().getConnection("h2"); Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("SELECT * FROM MOCK_X")) {
            ResultSetMetaData md = rs.getMetaData();
            assertEquals(3, md.getColumnCount());
            assertEquals("NAME PRICE SOLD", md.getColumnName(1) + " " + md.getColumnName(2) + " " + md.getColumnName(3));
            assertEquals(false, rs.next());
        }
    }

    @Test
    public void sequenceRestartsAtOne() throws Exception {
        TestDb.exec("DROP SEQUENCE IF EXISTS SEQ_T");
        InitSequence.start("SEQ_T", "h2");
        assertEquals(1, next());
        assertEquals(2, next());
        // After values 1 and 2 were drawn, starting the sequence again makes the next value 1 once
        // more.
        InitSequence.start("SEQ_T", "h2");
        assertEquals(1, next());
    }

    /**
     * Opens its own connection on each call and returns the sequence's next value.
     */
    private static long next() throws Exception {
        try (Connection conn = new ConnFactory().getConnection("h2"); Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR SEQ_T")) {
            rs.next();
            return rs.getLong(1);
        }
    }
}
