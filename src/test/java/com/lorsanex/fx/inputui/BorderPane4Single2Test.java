/*
 * Tests the CRUD screen with its two data sources. In DB mode each insert, update, delete and find
 * goes through the DAO and reloads the table. In object mode rows live in an in-memory list that
 * can be saved and loaded with ObjectIOTools and then committed to the database. Each click that
 * asks for confirmation has its reply queued first, through FxTest.answer or answerSwing. The
 * tests also check that an update the database refuses leaves the table row unchanged, and that
 * object mode still works after DEPT is dropped.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.input.MouseEvent;

import javax.swing.JOptionPane;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.DeptDao;
import com.lorsanex.fixture.TestDb;
import com.lorsanex.jdbc.dbtools.ObjectIOTools;

public class BorderPane4Single2Test {

    /**
     * Fills the input fields in order from index 0, one value per field.
     */
    private static void type(BorderPane4Single2<Dept> p, String... values) {
        for (int i = 0; i < values.length; i++) p.inputs.setText(i, values[i]);
    }

    private static List<String> keys(BorderPane4Single2<Dept> p) {
        return p.table.getItems().stream().map(d -> d.getValue(0)).toList();
    }

    @Test
    public void dbMode() throws Exception {
        TestDb.reset();
        DeptDao dao = new DeptDao();
        FxTest.run(() -> {
            BorderPane4Single2<Dept> p = new BorderPane4Single2<>(Dept.class, dao, 0, null);
            // Choosing DB mode and connecting loads all three seeded departments into the table.
            p.crudBtns.radioDB.fire();
            p.crudBtns.btnDBConnect.fire();
            assertEquals(List.of("10", "20", "30"), keys(p));

            type(p, "40", "D4", "400", "2021-04-01");
            p.crudBtns.btnInsert.fire();
            assertEquals(List.of("10", "20", "30", "40"), keys(p));
            assertNotNull(dao.select("40"));

            p.table.getSelectionModel().select(1);
            // Clicking the selected row copies its values into the inputs, so field 1 shows D2.
            FxTest.mouse(p.table, MouseEvent.MOUSE_CLICKED, 5, 5);
            assertEquals("D2", p.inputs.getText(1));
            p.inputs.setText(1, "D2x");
            // The reply is queued before Update, which asks for confirmation.
            FxTest.answer(true, null);
            p.crudBtns.btnUpdate.fire();
            assertEquals("D2x", dao.select("20").getValue(1));
            assertEquals("D2x", p.table.getItems().get(1).getValue(1));
            p.table.getSelectionModel().select(1);
            p.inputs.setText(1, "a name too long for DNAME"); // the DB refuses, and so does the table
            FxTest.answer(true, null);
            p.crudBtns.btnUpdate.fire();
            assertEquals(List.of("10", "20", "30", "40"), keys(p));
            assertEquals("D2x", p.table.getItems().get(1).getValue(1));
            // Windows opened so far are closed before the delete step.
            FxTest.closeAll();

            p.table.getSelectionModel().select(3);
            FxTest.answer(true, null);
            p.crudBtns.btnDelete.fire();
            assertNull(dao.select("40"));
            assertEquals(List.of("10", "20", "30"), keys(p));

            p.crudBtns.txtWhere.setText("BUDGET >= 200");
            p.crudBtns.btnFind.fire();
            // The where text is passed to find, and only 20 and 30 match.
            assertEquals(List.of("20", "30"), keys(p));
            // When the where text is empty and the prompt is answered, the table still holds the
            // previous result, 20 and 30.
            p.crudBtns.txtWhere.setText("");
            FxTest.answer(true, null);
            p.crudBtns.btnFind.fire();
            assertEquals(List.of("20", "30"), keys(p));
            FxTest.closeAll();
        });
    }

    @Test
    public void objectIoMode() throws Exception {
        TestDb.reset();
        DeptDao dao = new DeptDao();
        File file = File.createTempFile("depts", ".obj");
        file.deleteOnExit();
        FxTest.run(() -> {
            BorderPane4Single2<Dept> p = new BorderPane4Single2<>(Dept.class, dao, 0, null);
            // Object mode starts with an empty table and takes rows only from the inputs.
            p.crudBtns.radioObject.fire();
            assertEquals(List.of(), keys(p));
            type(p, "70", "D7", "700", "2021-07-01");
            p.crudBtns.btnInsert.fire();
            type(p, "80", "D8", "800", "2021-08-01");
            p.crudBtns.btnInsert.fire();
            type(p, "90", "D9", "900", "2021-09-01");
            p.crudBtns.btnInsert.fire();
            assertEquals(List.of("70", "80", "90"), keys(p));

            p.table.getSelectionModel().select(0);
            // Retyping row 0 with the same key and a new name updates that row in place.
            type(p, "70", "D7x", "700", "2021-07-01");
            FxTest.answer(true, null);
            p.crudBtns.btnUpdate.fire();
            assertEquals("D7x", p.table.getItems().get(0).getValue(1));
            p.table.getSelectionModel().select(2);
            FxTest.answer(true, null);
            p.crudBtns.btnDelete.fire();
            assertEquals(List.of("70", "80"), keys(p));

            // SaveObject and LoadObject through the file that their file choosers would name
            ObjectIOTools.saveObject(new ArrayList<>(p.data), file.getPath());
            // Clearing the list and then setting the table items from the file shows that 70 and
            // 80 come back from disk.
            p.data.clear();
            p.table.setItems(FXCollections.observableArrayList((List<Dept>) ObjectIOTools.loadObject(file.getPath())));
            assertEquals(List.of("70", "80"), keys(p));

            FxTest.answerSwing(JOptionPane.YES_OPTION);
            // The commit writes the object-mode rows to the database, so 70 has its updated name,
            // 80 exists, and 90, which was deleted in object mode, does not.
            p.crudBtns.btnDBCommit.fire();
            assertEquals("D7x", dao.select("70").getValue(1));
            assertNotNull(dao.select("80"));
            assertNull(dao.select("90"));
            FxTest.closeAll();

            TestDb.exec("DROP TABLE IF EXISTS EMP", "DROP TABLE DEPT"); // the first load fails
            // A second screen built while DEPT is missing still inserts rows in object mode.
            BorderPane4Single2<Dept> q = new BorderPane4Single2<>(Dept.class, dao, 0, null);
            q.crudBtns.radioObject.fire();
            type(q, "70", "D7", "700", "2021-07-01");
            q.crudBtns.btnInsert.fire();
            assertEquals(List.of("70"), keys(q));
            FxTest.closeAll();
        });
    }
}
