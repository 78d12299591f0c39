/*
 * Shows a small window with either a message in a text area or a given MyTableView, above a single
 * Ok button that closes the window. Both constructors build the same layout and set the window
 * modality in the constructor, which must happen before the stage is first shown.
 */
package com.lorsanex.fx.displayui;

import com.lorsanex.fx.inputui.MyTableView;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class MyMessageDialog extends Stage {

    public Button okBtn;

    public Button cancelBtn;

    public static boolean res;

    public MyMessageDialog(String msg) {
        TextArea area = new TextArea();
        area.setText(msg);
        area.setPrefWidth(300);
        area.setPrefHeight(150);
        okBtn = new Button("Ok");
        HBox hBox = new HBox();
        hBox.setAlignment(Pos.BASELINE_CENTER);
        hBox.setSpacing(20);
        hBox.setPadding(new Insets(10));
        VBox vBox = new VBox();
        vBox.setSpacing(20);
        hBox.getChildren().addAll(okBtn);
        vBox.getChildren().addAll(area, hBox);
        setScene(new Scene(vBox, 300, 150));

        // Ok only closes the window and records no answer.
        okBtn.setOnAction((ActionEvent event) -> {
            close();
        });
        setTitle("알림");
        // WINDOW_MODAL blocks events only to the owner window hierarchy, so a caller must call
        // initOwner before showing the dialog for it to block anything.
        initModality(Modality.WINDOW_MODAL);

    }

    /**
     * Sets the given table view to 600 by 300 before placing it, so the caller's view is changed
     * and moved into this window's scene.
     */
    public MyMessageDialog(MyTableView exceptionView) {
        exceptionView.setPrefWidth(600);
        exceptionView.setPrefHeight(300);

        okBtn = new Button("Ok");
        HBox hBox = new HBox();
        hBox.setAlignment(Pos.BASELINE_CENTER);
        hBox.setSpacing(20);
        hBox.setPadding(new Insets(10));
        VBox vBox = new VBox();
        vBox.setSpacing(20);
        hBox.getChildren().addAll(okBtn);
        vBox.getChildren().addAll(exceptionView, hBox);
        setScene(new Scene(vBox, 300, 150));

        okBtn.setOnAction((ActionEvent event) -> {
            close();
        });
        setTitle("알림");
        initModality(Modality.WINDOW_MODAL);
    }
    
}
