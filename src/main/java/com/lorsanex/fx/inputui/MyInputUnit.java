/*
 * One labelled input row: the column name in upper case with a colon, followed by a text box, with
 * 5-pixel padding and spacing. The flags mark the column as a date, foreign or file-path field for
 * the forms built on it. The no-argument constructor adds no children.
 */
package com.lorsanex.fx.inputui;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class MyInputUnit extends HBox {
    public Label label = new Label();
    public TextField textField = new TextField();
    public boolean isDate, isForeign, isFilePath;
    public String refTableName, refField;

    public MyInputUnit() {
    }

    public MyInputUnit(String columnName) {
        label.setText(columnName.toUpperCase() + ":");
        this.getChildren().addAll(label, textField);
        this.setPadding(new Insets(5));
        this.setSpacing(5);
    }

    public MyInputUnit(String columnName, boolean isDate, boolean isForeign) {
        label.setText(columnName.toUpperCase() + ":");
        this.getChildren().addAll(label, textField);
        this.setPadding(new Insets(5));
        this.setSpacing(5);
        this.isDate = isDate;
        this.isForeign = isForeign;
    }

    public void setIsFilePath(boolean isFilePath) {
        this.isFilePath = isFilePath;
    }
}
