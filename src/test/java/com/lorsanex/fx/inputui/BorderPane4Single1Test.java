/*
 * Tests the single-table department screen, where the buttons, slider, choice box and table clicks
 * must keep four things in step: the displayed record, the position label, the slider value and
 * currentNo. Most tests go through onScreen, which resets DEPT to 10, 20 and 30 and builds the
 * screen on the FX thread. One test checks that a DAO whose selectAll throws still yields a screen
 * with an empty choice box. Another checks that confirmed deletes shrink the table and the choice
 * box and move the position.
 */
package com.lorsanex.fx.inputui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.SQLException;
import java.util.List;

import javafx.scene.input.MouseEvent;

import javax.swing.JOptionPane;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fixture.Dept;
import com.lorsanex.fixture.DeptDao;
import com.lorsanex.fixture.TestDb;

public class BorderPane4Single1Test {

    /**
     * Checks the four views of the current record together: the key in field 0, the "(no/size)"
     * label, the slider cut to an int, and currentNo. For example, ("20", 2, 4) needs the label
     * "(2/4)" and slider value 2.
     */
    private static void assertShown(BorderPane4Single1<Dept> p, String key, int no, int size) {
        assertEquals(key, p.dispBox.getText(0));
        assertEquals("(" + no + "/" + size + ")", p.dispBox.naviButtons.lblPosition.getText());
        assertEquals(no, (int) p.dispBox.naviButtons.slider.getValue());
        assertEquals(no, p.currentNo);
    }

    private static List<String> keys(List<Dept> rows) {
        return rows.stream().map(d -> d.getValue(0)).toList();
    }

    /**
     * Lets a test body throw checked exceptions and receive both the screen and its DAO.
     */
    private interface ScreenTest {
        void run(BorderPane4Single1<Dept> p, DeptDao dao) throws Exception;
    }

    /** Opens the screen over a fresh DEPT table (10, 20, 30) on the FX thread. */
    private static void onScreen(ScreenTest body) throws Exception {
        TestDb.reset();
        DeptDao dao = new DeptDao();
        FxTest.run(() -> {
            // The body runs inside FxTest.run, so every access to a control happens on the FX
            // thread.
            body.run(new BorderPane4Single1<>(Dept.class, dao, 0), dao);
        });
    }

    @Test
    public void navigateInsertUpdateFind() throws Exception {
        onScreen((p, dao) -> {
            // A fresh screen shows the last record.
            assertShown(p, "30", 3, 3);
            p.dispBox.naviButtons.btnNew.fire();
            String[] d4 = {"40", "D4", "400", "2021-04-01"};
            for (int i = 0; i < d4.length; i++) p.dispBox.setText(i, d4[i]);
            p.dispBox.naviButtons.btnInsert.fire();
            assertShown(p, "40", 4, 4);
            assertEquals("D4", p.dispBox.getText(1));
            assertEquals("D4", dao.select("40").getValue(1));

            p.dispBox.naviButtons.btnFirst.fire();
            assertShown(p, "10", 1, 4);
            p.dispBox.naviButtons.btnNext.fire();
            assertShown(p, "20", 2, 4);
            p.dispBox.naviButtons.btnPrevious.fire();
            // Two Previous clicks from position 2 end at 1, so Previous on the first record stays
            // there.
            p.dispBox.naviButtons.btnPrevious.fire();
            assertShown(p, "10", 1, 4);
            p.dispBox.naviButtons.btnLast.fire();
            assertShown(p, "40", 4, 4);
            // Setting the slider value on its own moves the displayed record.
            p.dispBox.naviButtons.slider.setValue(2);
            assertShown(p, "20", 2, 4);

            p.dispBox.naviButtons.btnLast.fire();
            p.dispBox.naviButtons.btnEdit.fire();
            p.dispBox.setText(1, "D4x");
            p.dispBox.naviButtons.btnUpdate.fire();
            assertEquals("D4x", dao.select("40").getValue(1));

            // Typing a key into field 0 and pressing Find loads that record and sets currentNo to
            // its position, 2.
            p.dispBox.setText(0, "20");
            p.dispBox.naviButtons.btnFind.fire();
            assertEquals("D2", p.dispBox.getText(1));
            assertEquals(2, p.currentNo);
            p.choiceID.getSelectionModel().select(0);
            assertShown(p, "10", 1, 4);

            p.dispBox.naviButtons.btnLast.fire();
            p.table.getSelectionModel().select(1); // a clicked row is the one Update replaces
            // A mouse release on the table takes the selected row, so the update below changes 20
            // while the table keeps its four rows in order.
            FxTest.mouse(p.table, MouseEvent.MOUSE_RELEASED, 5, 5);
            p.dispBox.naviButtons.btnEdit.fire();
            p.dispBox.setText(1, "D2x");
            p.dispBox.naviButtons.btnUpdate.fire();
            assertEquals("D2x", dao.select("20").getValue(1));
            assertEquals(List.of("10", "20", "30", "40"), keys(p.table.getItems()));
            assertEquals("D2x", p.table.getItems().get(1).getValue(1));
        });
    }

    @Test
    public void failedLoadStillBuildsScreen() throws Exception {
        // Overriding selectAll to throw makes the screen's first load fail.
        DeptDao down = new DeptDao() {
            @Override
            public List<Dept> selectAll() throws Exception {
                throw new SQLException("database down");
            }
        };
        FxTest.run(() -> {
            BorderPane4Single1<Dept> p = new BorderPane4Single1<>(Dept.class, down, 0);
            // Construction does not throw, and the choice box is left empty.
            assertEquals(List.of(), p.choiceID.getItems());
            FxTest.closeAll();
        });
    }

    @Test
    public void navigationAfterChoiceBox() throws Exception {
        onScreen((p, dao) -> {
            // Picking an entry in the choice box navigates, and later button and slider moves
            // update the choice box in turn.
            p.choiceID.getSelectionModel().select(1);
            assertShown(p, "20", 2, 3);
            p.dispBox.naviButtons.btnLast.fire();
            assertShown(p, "30", 3, 3);
            assertEquals("30", p.choiceID.getValue().getValue(0));
            p.dispBox.naviButtons.btnFirst.fire();
            p.dispBox.naviButtons.btnNext.fire();
            assertShown(p, "20", 2, 3);
            p.dispBox.naviButtons.slider.setValue(3);
            assertShown(p, "30", 3, 3);
            assertEquals("30", p.choiceID.getValue().getValue(0));
        });
    }

    @Test
    public void deleteRemovesShownRecord() throws Exception {
        onScreen((p, dao) -> {
            p.dispBox.naviButtons.btnPrevious.fire();
            assertShown(p, "20", 2, 3);
            // The YES reply is queued before the click, so it answers Delete's Swing confirmation.
            FxTest.answerSwing(JOptionPane.YES_OPTION);
            p.dispBox.naviButtons.btnDelete.fire();
            assertNull(dao.select("20"));
            assertEquals(List.of("10", "30"), keys(p.table.getItems()));
            assertEquals(List.of("10", "30"), keys(p.choiceID.getItems()));
            // After the middle record is deleted, 30 takes position 2 of 2 and the choice box
            // follows it.
            assertShown(p, "30", 2, 2);
            assertEquals("30", p.choiceID.getValue().getValue(0));
            TestDb.exec("DELETE FROM EMP"); // E1 and E2 would keep dept 10
            // Two confirmed deletes remove the two remaining departments, leaving a null key and
            // (0/0).
            for (int i = 0; i < 2; i++) {
                FxTest.answerSwing(JOptionPane.YES_OPTION);
                p.dispBox.naviButtons.btnDelete.fire();
            }
            assertEquals(List.of(), keys(dao.selectAll()));
            assertNull(p.dispBox.getText(0));
            assertEquals("(0/0)", p.dispBox.naviButtons.lblPosition.getText());
        });
    }
}
