/*
 * Drives the department and employee parent-child screen end to end over a freshly reset test
 * database, inside one FX-thread run. Navigating the department display box decides which
 * employees fill the child table, and the child key field carries the shown department into new
 * employees. The steps then check department deletes: one with employees left keeps the
 * department, and one confirmed after its employees are gone removes it. The steps end on an empty
 * screen that a refresh fills again. Each step depends on the state the previous one left, so the
 * order cannot change.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import javafx.scene.control.ChoiceBox;

import javax.swing.JOptionPane;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.DeptDao;
import com.lorsanex.fixture.Emp;
import com.lorsanex.fixture.EmpDao;
import com.lorsanex.fixture.TestDb;

public class BorderPane4ParentChildTest {

    /**
     * Maps each child-table row to its first value, the employee key, in display order, so whole
     * lists can be compared at once.
     */
    private static List<String> children(BorderPane4ParentChild<Dept, Emp> p) {
        return p.table.getItems().stream().map(e -> e.getValue(0)).toList();
    }

    @Test
    public void parentNavigationDrivesChildTable() throws Exception {
        TestDb.reset();
        DeptDao deptDao = new DeptDao();
        EmpDao empDao = new EmpDao();
        FxTest.run(() -> {
            // The screen opens on the last of the three departments, 30, which has no employees,
            // so the child table starts empty.
            BorderPane4ParentChild<Dept, Emp> p = new BorderPane4ParentChild<>(Dept.class, Emp.class, deptDao, empDao, 0, 2);
            assertEquals("30", p.dispBox.getText(0));
            assertEquals(List.of(), children(p));
            // Moving to department 10 loads E1 and E2, and employee field 2 picks up the key 10.
            p.dispBox.naviButtons.btnFirst.fire();
            assertEquals(List.of("E1", "E2"), children(p));
            assertEquals("10", p.subBtns.txtFields[2].getText());

            p.subBtns.txtFields[0].setText("E3");
            p.subBtns.txtFields[1].setText("Park");
            // The new employee takes department 10 from field 2, as the DAO read below confirms,
            // and is appended as row 2.
            p.subBtns.btnInsert.fire();
            assertEquals(List.of("E1", "E2", "E3"), children(p));
            assertEquals("10", empDao.select("E3").getValue(2));

            p.table.getSelectionModel().select(2);
            p.subBtns.txtFields[1].setText("Park2");
            p.subBtns.btnUpdate.fire();
            assertEquals("Park2", empDao.select("E3").getValue(1));
            // Row 2 is selected again before Delete, so the delete does not depend on whether
            // Update kept the selection.
            p.table.getSelectionModel().select(2);
            p.subBtns.btnDelete.fire();
            assertNull(empDao.select("E3"));
            assertEquals(List.of("E1", "E2"), children(p));

            p.dispBox.naviButtons.btnDelete.fire(); // dept 10 still has E1 and E2
            assertNotNull(deptDao.select("10"));

            // New, then the four field values, then Insert adds department 40 as the fourth and
            // current record.
            p.dispBox.naviButtons.btnNew.fire();
            String[] d4 = {"40", "D4", "400", "2021-04-01"};
            for (int i = 0; i < d4.length; i++) p.dispBox.setText(i, d4[i]);
            p.dispBox.naviButtons.btnInsert.fire();
            assertEquals("40", p.dispBox.getText(0));
            assertEquals("(4/4)", p.dispBox.naviButtons.lblPosition.getText());
            assertNotNull(deptDao.select("40"));

            p.dispBox.naviButtons.btnPrevious.fire(); // dept 30 has no employees
            // The YES reply is queued before the click, so it answers the Swing confirmation that
            // Delete raises.
            FxTest.answerSwing(JOptionPane.YES_OPTION);
            p.dispBox.naviButtons.btnDelete.fire();
            assertNull(deptDao.select("30"));
            // Deleting 30 drops it from the choice box, and the screen moves to 40, now the last
            // of three, so the label reads (3/3).
            assertEquals(List.of("10", "20", "40"), p.choiceID.getItems().stream().map(d -> d.getValue(0)).toList());
            assertEquals("(3/3)", p.dispBox.naviButtons.lblPosition.getText());
            assertEquals("40", p.dispBox.getText(0));
            assertEquals("40", p.choiceID.getValue().getValue(0));

            p.dispBox.naviButtons.btnFirst.fire();
            for (int i = 0; i < 2; i++) { // E1 and E2, so that dept 10 can go too
                p.table.getSelectionModel().select(0);
                p.subBtns.btnDelete.fire();
            }
            FxTest.answerSwing(JOptionPane.YES_OPTION);
            // With both employees gone, the confirmed delete removes 10 and the screen stays on
            // 40.
            p.dispBox.naviButtons.btnDelete.fire();
            assertNull(deptDao.select("10"));
            assertEquals("40", p.dispBox.getText(0));

            p.subBtns.txtFields[0].setText("E4"); // dept 40 had no employees
            p.subBtns.txtFields[1].setText("Choi");
            p.subBtns.btnInsert.fire();
            FxTest.answerSwing(JOptionPane.YES_OPTION); // only a faulty screen asks; else it answers the next confirm
            p.dispBox.naviButtons.btnDelete.fire();
            // E4 is still under 40, so this delete leaves department 40 in place.
            assertNotNull(deptDao.select("40"));

            p.table.getSelectionModel().select(0);
            p.subBtns.btnDelete.fire();
            // With E4 removed, two confirmed deletes clear the remaining departments, 40 and 20.
            for (int i = 0; i < 2; i++) {
                FxTest.answerSwing(JOptionPane.YES_OPTION);
                p.dispBox.naviButtons.btnDelete.fire();
            }
            assertEquals(List.of(), deptDao.selectAll());
            // With no departments, the display key and the child key field read null, and the
            // position is (0/0).
            assertNull(p.dispBox.getText(0));
            assertNull(p.subBtns.txtFields[2].getText());
            assertEquals("(0/0)", p.dispBox.naviButtons.lblPosition.getText());

            TestDb.exec("INSERT INTO DEPT (DEPTNO, DNAME) VALUES ('50', 'D5'), ('60', 'D6')");
            p.refresh(); // the shown choice box lists the reloaded depts
            ((ChoiceBox<?>) p.dispBox.naviButtons.progressBox.getChildren().get(1)).getSelectionModel().select(0);
            assertEquals("50", p.dispBox.getText(0));
            FxTest.closeAll();
        });
    }
}
