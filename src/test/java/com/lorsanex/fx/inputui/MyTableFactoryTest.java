package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Map;

import javafx.scene.control.TableView;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.TestDb;
import com.lorsanex.jdbc.dbtools.ConnFactory;

public class MyTableFactoryTest {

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
        try (Connection conn = new ConnFactory().getConnection()) {
            FxTest.run(() -> {
                assertTable(MyTableFactory.getTable(sql, "h2"));
                assertTable(MyTableFactory.getTable(sql));
                assertTable(new MyTableView<Dept>(Dept.class).getTable(sql, conn));
            });
        }
    }
}
