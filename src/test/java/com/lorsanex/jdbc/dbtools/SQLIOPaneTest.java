/*
 * Drives SQLIOPane, which shows SQL statements in text areas for the VO class picked in its combo
 * box, and then a DAO that uses the saved statements. The test checks the generated defaults for
 * MEMO, edits them and saves them to Memo_SQL.sql in the working directory. It then checks that
 * the edits come back after switching classes. Finally it inserts, updates and selects a Memo row
 * through MemoDao.
 */
package com.lorsanex.jdbc.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.TestDb;
import com.lorsanex.fx.inputui.I4Tableview;

public class SQLIOPaneTest {

    /** A VO whose text field has no @TableCol, as the VO generator writes them. */
    @DBTable(name = "MEMO")
    public static class Memo implements I4Tableview<Memo> {
        @TableCol(ignore = true)
        private static final long serialVersionUID = 1L;
        @TableCol(primaryKey = true)
        private String id;
        private String text;

        public void setData(String... d) { id = d[0]; text = d[1]; }
        public String getValue(int i) { return new String[] {id, text}[i]; }
        public int compare(Memo a, Memo b) { return 0; }
    }

    public static class MemoDao extends ADao<Memo, String> {
        public MemoDao() { super(Memo.class); setSqlMap(); }
    }

    @Test
    public void defaultsSaveReloadAndDaoReadsTheFile() throws Exception {
        TestDb.exec("DROP TABLE IF EXISTS MEMO", "CREATE TABLE MEMO (ID VARCHAR2(10) PRIMARY KEY, TEXT VARCHAR2(50))");
        File saved = new File("Memo_SQL.sql");
        // Removing any earlier save makes the pane start from its generated statements rather than
        // from a file.
        saved.delete();
        try {
            FxTest.run(() -> {
                SQLIOPane pane = new SQLIOPane(new String[] {"Memo", "Dept"});
                pane.setDbTableNames(Memo.class, Dept.class);
                Parent content = (Parent) pane.getContent();
                List<TextArea> rows = content.lookupAll(".text-area").stream().map(n -> (TextArea) n).toList();
                SQLIOPane.cmbVoClass.getSelectionModel().select(0);
                assertEquals("SELECT * FROM MEMO WHERE ID = ?", rows.get(0).getText());
                // The default UPDATE sets every column and ends with a marker text, so it is
                // replaced before saving.
                assertEquals("UPDATE  MEMO SET ID = ? ,TEXT = ?   WHERE ID = ? #수정요", rows.get(3).getText());

                FxTest.button(content, "Edit").fire();
                assertTrue(rows.get(0).isEditable());
                rows.get(2).setText("INSERT INTO MEMO VALUES(?, ?)");
                rows.get(3).setText("UPDATE MEMO SET TEXT = ? WHERE ID = ?");
                FxTest.button(content, "Update").fire();
                assertTrue(saved.isFile());

                // Switching to Dept and back to Memo shows that the edited INSERT was kept rather
                // than regenerated.
                SQLIOPane.cmbVoClass.getSelectionModel().select(1);
                assertEquals("SELECT * FROM DEPT ORDER BY DEPTNO", rows.get(6).getText());
                SQLIOPane.cmbVoClass.getSelectionModel().select(0);
                assertEquals("INSERT INTO MEMO VALUES(?, ?)", rows.get(2).getText());
                // Closing every open window ends the FX part before the DAO checks run.
                for (Window w : List.copyOf(Window.getWindows())) ((Stage) w).close();
            });
            // Runs after Memo_SQL.sql has been saved, so the insert, update and read-back are
            // checked against the edited statements being on disk.
            MemoDao dao = new MemoDao();
            Memo memo = new Memo();
            memo.setData("m1", "hello");
            assertTrue(dao.insert(memo));
            memo.setData("m1", "bye");
            assertTrue(dao.update(memo));
            assertEquals("bye", dao.select("m1").getValue(1));
        } finally {
            saved.delete();
        }
    }
}
