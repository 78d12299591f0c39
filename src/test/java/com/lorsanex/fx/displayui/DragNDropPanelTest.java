package com.lorsanex.fx.displayui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.control.ListView;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import org.junit.Test;

import com.lorsanex.FxTest;
import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;

public class DragNDropPanelTest {

    @Test
    public void movesReordersAndResets() throws Exception {
        FxTest.run(() -> {
            DragNDropPanel p = new DragNDropPanel(new String[] {"a", "b", "c", "d"});
            p.listviewA.getSelectionModel().select("b");
            p.btnRight.fire();
            assertEquals(List.of("a", "c", "d"), p.listviewA.getItems());
            assertArrayEquals(new String[] {"b"}, p.getSelectedItems());

            p.listviewA.getSelectionModel().select(0);
            p.btnBelow.fire();
            assertEquals(List.of("c", "a", "d"), p.listviewA.getItems());
            p.listviewA.getSelectionModel().select(2);
            p.btnUp.fire();
            assertEquals(List.of("c", "d", "a"), p.listviewA.getItems());

            p.listviewB.getSelectionModel().select("b");
            p.btnLeft.fire();
            assertEquals(List.of("c", "d", "a", "b"), p.listviewA.getItems());
            assertEquals(0, p.getSelectedItems().length);

            p.listviewA.getSelectionModel().select("a");
            p.btnRight.fire();
            p.btnOrigin.fire();
            assertEquals(List.of("a", "b", "c", "d"), p.listviewA.getItems());
            assertEquals(0, p.getSelectedItems().length);
        });
    }

    /** Rows dragged to the other list move there; a drop back on their own list is refused. */
    @Test
    public void dragsOnlyBetweenTheLists() throws Exception {
        FxTest.run(() -> {
            for (DragNDropPanel p : new DragNDropPanel[] {new DragNDropPanel(new String[] {"a", "b", "c"}), new DragNDropPanel()}) {
                List<String> left = new ArrayList<>(p.listviewA.getItems());
                String moved = left.get(1);
                Dragboard rows = board(DataFormat.lookupMimeType("xxxx"), new ArrayList<>(List.of(moved)));
                assertFalse(drag(p.listviewA, p.listviewA, rows));
                assertTrue(drag(p.listviewB, p.listviewA, rows));
                left.remove(1);
                assertEquals(left, p.listviewA.getItems());
                assertArrayEquals(new String[] {moved}, p.getSelectedItems());
                assertFalse(drag(p.listviewB, p.listviewB, rows));
                assertEquals(1, p.getSelectedItems().length);
            }
        });
    }

    /** Drags over target from source and drops when the target accepts; tells whether it did. */
    private static boolean drag(ListView<String> target, ListView<String> source, Dragboard db) {
        DragEvent over = event(DragEvent.DRAG_OVER, target, source, db);
        Event.fireEvent(target, over);
        if (over.isAccepted()) Event.fireEvent(target, event(DragEvent.DRAG_DROPPED, target, source, db));
        return over.isAccepted();
    }

    private static DragEvent event(EventType<DragEvent> type, ListView<String> target, ListView<String> source, Dragboard db) {
        return new DragEvent(target, target, type, db, 0, 0, 0, 0, TransferMode.MOVE, source, target, null);
    }

    /** A dragboard offering MOVE with content under one format, as a drag gesture gives. */
    private static Dragboard board(DataFormat format, Object content) {
        TKClipboard peer = (TKClipboard) Proxy.newProxyInstance(TKClipboard.class.getClassLoader(),
                new Class<?>[] {TKClipboard.class}, (proxy, m, args) -> switch (m.getName()) {
                    case "hasContent" -> format.equals(args[0]);
                    case "getContent" -> format.equals(args[0]) ? content : null;
                    case "getTransferModes" -> EnumSet.of(TransferMode.MOVE);
                    default -> null;
                });
        Dragboard db = DragboardHelper.createDragboard(peer);
        DragboardHelper.setDataAccessRestriction(db, false);
        return db;
    }
}
