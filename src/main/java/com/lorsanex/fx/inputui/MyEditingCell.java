package com.lorsanex.fx.inputui;

import javafx.geometry.Pos;
import javafx.scene.control.TableCell;

/**
 * Table cell that shows its item as text in the given alignment, and nothing on an empty row.
 */
public class MyEditingCell<S, T> extends TableCell<S, T> {

    public MyEditingCell(Pos pos) {
        setAlignment(pos);
    }

    @Override
    protected void updateItem(T item, boolean empty) {
        super.updateItem(item, empty);
        setText(empty || item == null ? null : item.toString());
        setGraphic(null);
    }
}
