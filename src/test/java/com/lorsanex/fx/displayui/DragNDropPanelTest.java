package com.lorsanex.fx.displayui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.lorsanex.FxTest;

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
}
