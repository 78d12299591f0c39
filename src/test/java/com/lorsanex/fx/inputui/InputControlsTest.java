/*
 * Tests the input controls built from VO fields. MyInputHBox adds a row from its text fields and
 * removes the selected row. The form boxes create a date picker, a combo box or an image view for
 * a field, depending on its TableCol annotation. Photo has one field of each kind: index 1 is the
 * date, 2 the foreign key and 3 the file path. A last check shows that the image-to-path button
 * copies the chosen source file to the typed path.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableView;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fx.displayui.MyDispMBox;
import com.lorsanex.jdbc.dbtools.TableCol;

public class InputControlsTest {

    /** A VO with a date, a foreign key and a picture path. */
    public static class Photo implements I4Tableview<Photo> {
        /**
         * The ignored static field is not counted, so Photo yields exactly four fields.
         */
        @TableCol(ignore = true)
        private static final long serialVersionUID = 1L;
        @TableCol(primaryKey = true)
        private String id;
        @TableCol(type = "DATE")
        private String taken;
        @TableCol(foreignKey = true, foreignRefferences = "DEPT(DEPTNO)")
        private String deptno;
        @TableCol(isFilePath = true)
        private String path;

        /**
         * setData and getValue use the same field order, id, taken, deptno, path, and compare
         * treats all rows as equal.
         */
        public void setData(String... d) { id = d[0]; taken = d[1]; deptno = d[2]; path = d[3]; }
        public String getValue(int i) { return new String[] {id, taken, deptno, path}[i]; }
        public int compare(Photo a, Photo b) { return 0; }
    }

    @Test
    public void inputHBoxInsertsAndDeletesRows() throws Exception {
        FxTest.run(() -> {
            ObservableList<Dept> data = FXCollections.observableArrayList();
            TableView<Dept> table = new TableView<>(data);
            MyInputHBox<Dept> box = new MyInputHBox<>(Dept.class, data, table);
            // Dept's four fields give four text fields.
            assertEquals(4, box.txtFields.length);
            String[] d = {"10", "D1", "100", "2020-01-01"};
            for (int i = 0; i < d.length; i++) box.txtFields[i].setText(d[i]);
            // Insert builds one row from the four fields, and afterwards field 3 reads null, so
            // the inputs are cleared.
            box.btnInsert.fire();
            assertEquals(1, data.size());
            assertEquals(List.of(d), List.of(data.get(0).getValue(0), data.get(0).getValue(1),
                    data.get(0).getValue(2), data.get(0).getValue(3)));
            assertNull(box.txtFields[3].getText());
            table.getSelectionModel().select(0);
            box.btnDelete.fire();
            assertEquals(0, data.size());
        });
    }

    @Test
    public void formBoxesBuildOneRowPerFieldWithDateComboAndImage() throws Exception {
        File source = File.createTempFile("pic", ".png");
        File dest = new File(source.getPath() + ".copy");
        source.deleteOnExit();
        dest.deleteOnExit();
        FxTest.run(() -> {
            MyDispMBox<Photo> disp = new MyDispMBox<>(Photo.class, 80, 200);
            MyInputMBox<Photo> input = new MyInputMBox<>(Photo.class);
            // At each index, only the control that matches that field's annotation exists, and the
            // others are null.
            for (int i = 0; i < 4; i++) {
                assertEquals(i == 1, disp.datePickers[i] != null);
                assertEquals(i == 2, disp.comboBoxes[i] != null);
                assertEquals(i == 3, disp.imageViews[i] != null);
                assertEquals(i == 1, input.datePickers[i] != null);
                assertEquals(i == 2, input.comboBoxes[i] != null);
                assertEquals(i == 3, input.imageViews[i] != null);
            }
            assertEquals(4, disp.inputUnits.length);
            // The reference "DEPT(DEPTNO)" is split into table name DEPT and field DEPTNO.
            assertEquals("DEPT", input.inputUnits[2].refTableName);
            assertEquals("DEPTNO", input.inputUnits[2].refField);
            assertEquals("path:ImageLoad", disp.btnImageLoads[3].getText());
            assertNotNull(input.crudBtns.btnDBCommit);
            assertEquals(4, new SimpleCRUDBtns(Photo.class).txtFields.length);

            // With the source file set and the destination path typed into field 3, the button
            // copies the file there.
            disp.source = source;
            disp.setText(3, dest.getPath());
            disp.btnImage2Path[3].fire();
            assertTrue(dest.isFile());
        });
        // The byte sizes are compared after the FX run returns, to show the copy is complete.
        assertEquals(Files.size(source.toPath()), Files.size(dest.toPath()));
    }
}
