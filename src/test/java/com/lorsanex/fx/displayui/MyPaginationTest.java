package com.lorsanex.fx.displayui;

import static org.junit.Assert.assertEquals;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

import org.junit.Test;

import com.lorsanex.FxTest;

public class MyPaginationTest {

    @Test
    public void pagesOfNodes() throws Exception {
        FxTest.run(() -> {
            ObservableList<Label> nodes = FXCollections.observableArrayList();
            for (int i = 0; i < 23; i++) nodes.add(new Label("n" + i));
            MyPagination<Label> p = new MyPagination<>(10, nodes);
            assertEquals(3, p.getPageCount());
            VBox last = (VBox) ((ScrollPane) p.getPageFactory().call(2)).getContent();
            assertEquals(3, last.getChildren().size());
            assertEquals("n20", ((Label) last.getChildren().get(0)).getText());
        });
    }
}
