/*
 * Checks that query results become a TableView with one column per selected column and one Map row
 * per result row. It covers three routes: getTable with a settings name, getTable with the default
 * settings, and MyTableView.getTable over the caller's connection. The second test counts open H2
 * sessions to show that the factory closes the connections it opens. It also checks that a bad
 * column name reaches the caller as a RuntimeException wrapping an SQLException.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.scene.control.TableView;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.TestDb;
import com.lorsanex.jdbc.dbtools.ConnFactory;

public class MyTableFactoryTest {

    /**
     * Expects two columns with DNAME second, three rows, and row 1's map holding D2 under the
     * column label DNAME.
     */
    private static void assertTable(TableView table) {
        assertEquals(2, table.getColumns().size());
        assertEquals("DNAME", ((javafx.scene.control.TableColumn) table.getColumns().get(1)).getText());
        assertEquals(3, table.getItems().size());
        assertEquals("D2", ((Map) table.getItems().get(1)).get("DNAME"));
    }

    @Test
    public void queryRowsBecomeTableRows() throws Exception {
        TestDb.reset();
        String sql = "SELECT DEPTNO, DNAME FROM DEPT ORDER BY DEPTNO";
        // The caller's connection serves only the MyTableView route, and try-with-resources closes
        // it afterwards.
        try (Connection conn = new ConnFactory().getConnection()) {
            FxTest.run(() -> {
                assertTable(MyTableFactory.getTable(sql, "h2"));
                assertTable(MyTableFactory.getTable(sql));
                assertTable(new MyTableView<Dept>(Dept.class).getTable(sql, conn));
            });
        }
    }

    /** The factory closes the connections it opens, and a failed query reaches the caller. */
    @Test
    public void closesConnectionsAndReportsFailedQuery() throws Exception {
        TestDb.reset();
        // Counting INFORMATION_SCHEMA.SESSIONS gives the number of open H2 sessions.
        String count = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
        try (Connection conn = new ConnFactory().getConnection()) {
            FxTest.run(() -> {
                TableView sessions = MyTableFactory.getTable(count);
                // If any of the three calls in between left its connection open, the later count
                // would differ from the first.
                for (int i = 0; i < 3; i++) MyTableFactory.getTable(count, "h2");
                assertEquals(sessions.getItems(), MyTableFactory.getTable(count).getItems());
                // Each route gets a query on a column that does not exist and must throw rather
                // than return a table.
                for (Callable<?> bad : List.<Callable<?>>of(() -> MyTableFactory.getTable("SELECT NOPE FROM DEPT", "h2"),
                        () -> MyTableFactory.getTable("SELECT NOPE FROM DEPT"),
                        () -> new MyTableView<Dept>(Dept.class).getTable("SELECT NOPE FROM DEPT", conn))) {
                    try {
                        bad.call();
                        fail("a failed query gave a table");
                    } catch (RuntimeException e) {
                        assertTrue(e.getCause() instanceof SQLException);
                    }
                }
            });
        }
    }
}
