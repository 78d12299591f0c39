/*
 * Offers two blocking dialogs: a warning alert that shows a message and waits to be closed, and a
 * text-input dialog that returns the typed text or null.
 */
package com.lorsanex.fx.displayui;

import java.util.NoSuchElementException;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.TextInputDialog;

public class MyDialog {

    public static void messageDialog(String msg) {

        Alert alert = new Alert(Alert.AlertType.WARNING);
        alert.setTitle("알림창");
        alert.setHeaderText("여길 보시와요");
        alert.setContentText(msg);
        alert.showAndWait();
    }

    public static String inputDialog(String title, String alert, String message) {
        TextInputDialog dialog = new TextInputDialog(null);
        try {
        dialog.setTitle(title);
        dialog.setHeaderText(alert);
        dialog.setContentText(message);

        Optional<String> result = dialog.showAndWait();
            // showAndWait gives an empty Optional when the dialog is cancelled or closed, so get
            // throws NoSuchElementException and null is returned instead.
            return result.get();
        } catch (NoSuchElementException e) {
            return null;
        }

    }
}
