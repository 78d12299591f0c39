package com.lorsanex;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Starts the JavaFX toolkit once and runs test code on its thread. */
public final class FxTest {
    static {
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
    }

    public interface Action {
        void run() throws Exception;
    }

    public static <T> T call(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        Platform.runLater(task);
        return task.get(60, TimeUnit.SECONDS);
    }

    public static void run(Action body) throws Exception {
        call(() -> { body.run(); return null; });
    }

    /** The first button under root whose text is text. */
    public static ButtonBase button(Parent root, String text) {
        for (Node n : root.lookupAll("*")) {
            if (n instanceof ButtonBase && text.equals(((Labeled) n).getText())) return (ButtonBase) n;
        }
        throw new AssertionError("no button " + text);
    }

    public static void mouse(Node target, javafx.event.EventType<MouseEvent> type, double x, double y) {
        Event.fireEvent(target, new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /**
     * Answers the next FX dialog that a blocking call opens: types text (when not null) into its
     * field, then presses OK (a DialogPane's OK, or a button labelled "Ok") or Cancel.
     */
    public static void answer(boolean ok, String text) {
        Platform.runLater(new Runnable() {
            int tries;

            public void run() {
                for (Window w : Window.getWindows()) {
                    Parent root = w.isShowing() ? w.getScene().getRoot() : null;
                    Node b = root instanceof DialogPane
                            ? ((DialogPane) root).lookupButton(ok ? ButtonType.OK : ButtonType.CANCEL)
                            : root == null ? null : buttonOrNull(root, ok ? "Ok" : "Cancel");
                    if (b == null) continue;
                    if (text != null) ((TextField) root.lookup(".text-field")).setText(text);
                    ((Button) b).fire();
                    return;
                }
                if (++tries < 500) Platform.runLater(this);
            }
        });
    }

    private static Node buttonOrNull(Parent root, String text) {
        try {
            return button(root, text);
        } catch (AssertionError e) {
            return null;
        }
    }

    /**
     * Answers the next Swing JOptionPane with option (e.g. JOptionPane.YES_OPTION). It waits a moment
     * after the dialog shows, because the pane resets its value when its "shown" event is handled.
     */
    public static void answerSwing(int option) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        try { Thread.sleep(500); } catch (InterruptedException e) { return; }
                        SwingUtilities.invokeLater(() -> pane.setValue(option));
                        return;
                    }
                }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The showing windows other than the test's own, e.g. notices a screen opened. */
    public static java.util.List<Stage> shownStages() {
        java.util.List<Stage> res = new java.util.ArrayList<>();
        for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof Stage) res.add((Stage) w);
        return res;
    }

    public static void closeAll() {
        for (Stage s : shownStages()) s.close();
    }
}
