/*
 * Shows error and confirmation windows: an exception's stack trace as a table with one ExceptionVO
 * row per frame, a plain message, or an Ok/Cancel prompt whose answer is returned. The two static
 * display methods open a MyMessageDialog without blocking and set its OK button to close it, while
 * confirmDisplay builds its own Stage, blocks until the window closes and returns the answer held
 * in res.
 */
package com.lorsanex.fx.displayui;

import com.lorsanex.fx.inputui.MyTableView;

import java.io.Serializable;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class ExceptionDialog {
    /**
     * Answer from the last confirmDisplay call on this instance; the buttons set it and
     * confirmDisplay returns it.
     */
    public boolean res = false;

    /**
     * Row bean for the stack-trace table: one frame's class, file, line and method, with a
     * no-argument constructor and getters and setters, and MyTableView is built from its class.
     */
    public static class ExceptionVO implements Serializable {
        private static final long serialVersionUID = 1L;
        private String className;
        private String fileName;
        private int errorLine;
        private String methodName;

        public ExceptionVO() {}

        public ExceptionVO(String className, String fileName, int errorLine, String methodName) {
            this.className = className;
            this.fileName = fileName;
            this.errorLine = errorLine;
            this.methodName = methodName;
        }

        public String getClassName() {
            return className;
        }
        public void setClassName(String className) {
            this.className = className;
        }
        public String getFileName() {
            return fileName;
        }
        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
        public int getErrorLine() {
            return errorLine;
        }
        public void setErrorLine(int errorLine) {
            this.errorLine = errorLine;
        }
        public String getMethodName() {
            return methodName;
        }
        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }
    }

    /**
     * Shows one table row per frame of e's stack trace.
     */
    public static void display(Exception e) {
        // Element 0 is the frame where the exception was created, so the table lists the innermost
        // call first. getFileName can be null and getLineNumber negative when a frame lacks that
        // information, and such values go into the row unchanged.
        StackTraceElement[] traceElement = e.getStackTrace();

        MyTableView<ExceptionVO> exeptionView = new MyTableView<>(ExceptionVO.class);
        ObservableList<ExceptionVO> data = exeptionView.getItems();
        for (StackTraceElement x: traceElement) {
            ExceptionVO vo = new ExceptionVO();
            vo.setClassName(x.getClassName());
            vo.setFileName(x.getFileName());
            vo.setErrorLine(x.getLineNumber());
            vo.setMethodName(x.getMethodName());
            data.add(vo);
        }
        MyMessageDialog x = new MyMessageDialog(exeptionView);
        x.show();
        x.okBtn.setOnAction(event -> x.close());
        // show() opens the dialog without blocking
    }

    /**
     * Same non-blocking dialog, showing a plain message instead of a table.
     */
    public static void display(String msg) {
        MyMessageDialog x = new MyMessageDialog(msg);
        x.show();
        x.okBtn.setOnAction(event -> x.close());
    }

    public boolean confirmDisplay(String msg, ActionEvent event) {
        Stage stage = new Stage();
        VBox root = new VBox();
        TextArea area = new TextArea();
        area.setText(msg);
        area.setPrefWidth(300);
        area.setPrefHeight(150);
        root.setSpacing(20);

        Scene scene = new Scene(root);
        stage.setTitle("알림");

        HBox hBox = new HBox();
        hBox.setAlignment(Pos.BASELINE_CENTER);
        hBox.setSpacing(20);
        hBox.setPadding(new Insets(10));
        Button okBtn = new Button("Ok");
        Button cancelBtn = new Button("Cancel");
        hBox.getChildren().addAll(okBtn, cancelBtn);

        root.getChildren().addAll(area, hBox);

        stage.setScene(scene);
        stage.setTitle("알림");

        // Closing the window from its title bar runs neither handler, so res keeps its value from
        // before the call: false on a new instance, but any earlier answer if this instance is
        // reused.
        okBtn.setOnAction(e -> {res = true; stage.close();});
        cancelBtn.setOnAction(e -> {res = false; stage.close();});

        // Both init calls must come before the stage is shown. The owner is taken from the event's
        // source, so the event must come from a Node that sits in a scene, or the cast or the
        // window lookup fails.
        stage.initModality(Modality.WINDOW_MODAL);
        stage.initOwner(((Node)event.getSource()).getScene().getWindow());
        // wait for the user's choice so res reflects the pressed button
        stage.showAndWait();

        return res;
    }
}
