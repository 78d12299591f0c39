package com.lorsanex;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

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
}
