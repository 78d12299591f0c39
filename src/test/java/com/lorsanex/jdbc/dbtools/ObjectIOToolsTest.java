/*
 * Round-trips serializable objects through ObjectIOTools, once through a BLOB column of an h2
 * table and once through a file, and checks that the object read back equals the one written.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectIOToolsTest {

    @Test
    public void objectThroughBlobColumn() throws Exception {
        List<String> obj = new ArrayList<>(List.of("a", "b"));
        try (Connection conn = new ConnFactory().getConnection("h2");
                Statement st = conn.createStatement()) {
            // Dropping first lets the test run again on a database that kept the table.
            st.execute("DROP TABLE IF EXISTS SAVEOBJECT");
            st.execute("CREATE TABLE SAVEOBJECT (NO VARCHAR(10), MYMEMBER BLOB)");
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO SAVEOBJECT VALUES(?,?)")) {
                ps.setString(1, "sss");
                ObjectIOTools.setObject(ps, 2, obj);
                assertEquals(1, ps.executeUpdate());
            }
            try (ResultSet rs = st.executeQuery("SELECT * FROM SAVEOBJECT")) {
                assertTrue(rs.next());
                // getObject reads the BLOB in column 2 and must rebuild a list equal to ["a",
                // "b"].
                assertEquals(obj, ObjectIOTools.getObject(rs, 2));
            }
        }
    }

    @Test
    public void objectThroughFile() throws Exception {
        File file = File.createTempFile("obj", ".ser");
        file.deleteOnExit();
        // saveObject reports success with true, writing to the temp file created above.
        assertTrue(ObjectIOTools.saveObject(new File("x/y"), file.getPath()));
        assertEquals(new File("x/y"), ObjectIOTools.loadObject(file.getPath()));
    }
}
