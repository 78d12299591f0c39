package com.lorsanex.fx.displayui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.lorsanex.fx.inputui.MyTableView;

public class DialogsTest {

    @Test
    public void exceptionAndMessageWindows() throws Exception {
        FxTest.run(() -> {
            Exception boom = new Exception("boom");
            ExceptionDialog.display(boom);
            Stage shown = FxTest.shownStages().get(0);
            MyTableView<?> rows = (MyTableView<?>) shown.getScene().getRoot().lookup(".table-view");
            assertEquals(boom.getStackTrace().length, rows.getItems().size());
            assertEquals(DialogsTest.class.getName(),
                    ((ExceptionDialog.ExceptionVO) rows.getItems().get(0)).getClassName());
            FxTest.button(shown.getScene().getRoot(), "Ok").fire();
            assertFalse(shown.isShowing());

            MyMessageDialog table = new MyMessageDialog(new MyTableView<>(ExceptionDialog.ExceptionVO.class));
            table.show();
            table.okBtn.fire();
            assertFalse(table.isShowing());

            ExceptionDialog.display("saved");
            shown = FxTest.shownStages().get(0);
            assertEquals("saved", ((TextArea) shown.getScene().getRoot().lookup(".text-area")).getText());
            FxTest.closeAll();
        });
    }

    @Test
    public void inputAndConfirmAnswers() throws Exception {
        FxTest.run(() -> {
            FxTest.answer(true, "typed");
            assertEquals("typed", MyDialog.inputDialog("t", "h", "m"));
            FxTest.answer(false, null);
            assertNull(MyDialog.inputDialog("t", "h", "m"));
            FxTest.answer(true, null);
            MyDialog.messageDialog("note");

            Button owner = new Button("go");
            Stage stage = new Stage();
            stage.setScene(new Scene(owner));
            stage.show();
            ExceptionDialog dialog = new ExceptionDialog();
            FxTest.answer(true, null);
            assertTrue(dialog.confirmDisplay("sure?", new ActionEvent(owner, owner)));
            FxTest.answer(false, null);
            assertFalse(dialog.confirmDisplay("sure?", new ActionEvent(owner, owner)));
            stage.close();
        });
    }
}
