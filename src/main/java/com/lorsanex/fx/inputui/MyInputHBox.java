/*
 * Builds a horizontal input row for a record type: one text box per field returned by
 * ETCTools.getValidateFields, each prompted with the field name, followed by five buttons. Insert
 * reads the boxes in field order, creates a new instance of the class, passes the strings to
 * setData, appends it to the caller's list and then clears the boxes. Delete removes the table's
 * selected index from that same list, so the table must show the list in the same order.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ETCTools;

import java.lang.reflect.Field;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class MyInputHBox<T extends I4Tableview> extends HBox {
    public Field[] fields;
    public TextField[] txtFields;
    public Button btnInsert, btnDelete, btnUpdate, btnFind, btnAllList;

    public MyInputHBox(Class clazz, ObservableList data, TableView table) {
        Field[] fields = ETCTools.getValidateFields(clazz);

        txtFields = new TextField[fields.length];
        for (int i = 0; i < fields.length; i++) {
            txtFields[i] = new TextField();
            txtFields[i].setPromptText(fields[i].getName());
        }
        this.getChildren().addAll(txtFields);

        btnInsert = new Button("Insert");
        btnDelete = new Button("Delete");
        btnUpdate = new Button("Update");
        btnFind = new Button("Find");
        btnAllList = new Button("AllList");
        Button[] btns = {btnInsert, btnDelete, btnUpdate, btnFind, btnAllList};
        this.getChildren().addAll(btns);

        btnInsert.setOnAction(e -> {
            try {
                String[] fieldvariable = new String[fields.length];
                for (int i = 1; i <= fields.length; i++) {
                    fieldvariable[i - 1] = txtFields[i - 1].getText();
                }
                // Needs an accessible no-argument constructor, and the cast checks against
                // I4Tableview. Any exception here or in setData is only printed, and the boxes
                // keep their text because clearing comes after the add.
                Object obj = clazz.newInstance();
                T vo = (T) obj;
                vo.setData(fieldvariable);
                data.add(vo);

                for (int i = 1; i <= fields.length; i++) {
                    txtFields[i - 1].setText(null);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });//btnInsert.setOnAction

        btnDelete.setOnAction(e -> {
            int index = table.getSelectionModel().getSelectedIndex();
            if (index >= 0) data.remove(index); // nothing selected: nothing to delete
        });

    }
}
