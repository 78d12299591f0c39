/*
 * Builds an editing form for one record type: one labelled input row per column that ETCTools
 * reports for the class, a title banner, and a MyNavigationButtons bar at the bottom. A column
 * whose TableCol annotation has isFilePath set also gets an image-load button, a preview and a
 * copy button in a scrolling side panel. Date columns get a DatePicker, and foreign-key columns a
 * ForeignComboBox, appended to their row. All the per-column arrays share one index, so
 * inputUnits[i], imageViews[i] and the rest refer to the same column. Entries for controls a
 * column lacks stay null.
 */
package com.lorsanex.fx.displayui;

import com.lorsanex.fx.inputui.ForeignComboBox;
import com.lorsanex.fx.inputui.I4Tableview;
import com.lorsanex.fx.inputui.MyInputUnit;
import com.lorsanex.jdbc.dbtools.TableCol;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

public class MyDispMBox<T extends I4Tableview> extends VBox {

    /**
     * A single chooser serves every image column, so its extension filters are reset on each load.
     */
    private FileChooser fileChoose = new FileChooser();
    public Field[] fields;
    public MyInputUnit[] inputUnits;
    public MyNavigationButtons naviButtons;
    public DatePicker[] datePickers;
    public ForeignComboBox[] comboBoxes;
    public ImageView[] imageViews;
    public Button[] btnImageLoads;
    public Button[] btnImage2Path;
    public File source;
    public File dest;
    public URL imageURL;
    public VBox vbox;
    public VBox mbox;
    public HBox hbox;
    public ScrollPane scroll = new ScrollPane();
    public String tempStr;
    public TextField tempTextField;

    private Stage stage;

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * Uses the runtime class of the given instance, with 80 for label width and 200 for text field
     * width.
     */
    public MyDispMBox(T clazz) {
        this(clazz.getClass(), 80, 200);
    }

    /**
     * x is the column index shared by all the per-column arrays and must be below
     * inputUnits.length.
     */
    public String getText(int x) {
        return inputUnits[x].textField.getText();
    }

    public void setText(int x, String str) {
        inputUnits[x].textField.setText(str);
    }

    public MyDispMBox(Class clazz, int maxLabelSize, int maxColumnSize) {
        vbox = new VBox();
        mbox = new VBox();
        scroll.setContent(mbox);
        naviButtons = new MyNavigationButtons();
        // fields and list are read with the same index i below, so fields must have at least as
        // many entries as list, or the loop throws ArrayIndexOutOfBoundsException.
        fields = ETCTools.getValidateFields(clazz);
        Label lblTitle = null;
        List<MyInputUnit> list = ETCTools.getInputUnits(clazz);
        int validateFieldsNum = list.size();
        // Every array is sized to the number of input units, so that one index addresses a column
        // across all of them.
        inputUnits = new MyInputUnit[validateFieldsNum];
        datePickers = new DatePicker[validateFieldsNum];
        comboBoxes = new ForeignComboBox[validateFieldsNum];
        imageViews = new ImageView[validateFieldsNum];
        btnImageLoads = new Button[validateFieldsNum];
        btnImage2Path = new Button[validateFieldsNum];
        for (int i = 0; i < validateFieldsNum; i++) {
            TableCol tcs = fields[i].getAnnotation(TableCol.class);
            if (tcs != null && tcs.isFilePath()) {
                imageViews[i] = new ImageView();
                btnImageLoads[i] = new Button(new StringBuilder(fields[i].getName()).append(":ImageLoad").toString());
                btnImage2Path[i] = new Button(new StringBuilder(fields[i].getName()).append(":Image2Path").toString());
                mbox.getChildren().addAll(btnImageLoads[i], imageViews[i], btnImage2Path[i]);
                // A copy of i that the lambdas can capture, since i keeps changing. The handlers
                // read inputUnits[index] only when clicked, after the assignment later in this
                // loop has filled it.
                int index = i;
                // Copies the most recently loaded image file, whichever field loaded it, to the
                // path typed in this field. Files.copy without options fails if dest already
                // exists. Every failure, including no image loaded yet, is shown in an error window.
                btnImage2Path[index].setOnAction((ActionEvent event) -> {
                    dest = new File(inputUnits[index].textField.getText());
                    try {
                        Files.copy(source.toPath(), dest.toPath());
                    } catch (Exception e1) {
                        ExceptionDialog.display(e1);
                    }

                });
                btnImageLoads[index].setOnAction((ActionEvent event) -> {
                    FileChooser.ExtensionFilter extFilterJPG = new FileChooser.ExtensionFilter("JPG files (*.jpg)", "*.jpg", "*.JPG");
                    FileChooser.ExtensionFilter extFilterPNG = new FileChooser.ExtensionFilter("PNG files (*.png)", "*.png", "*.PNG");
                    fileChoose.getExtensionFilters().setAll(extFilterJPG, extFilterPNG);
                    File file = fileChoose.showOpenDialog(null);
                    // Assigned before the null check, so cancelling the dialog clears the image
                    // chosen earlier, and a following copy then fails.
                    source = file;
                    // dialog was cancelled
                    if (file == null) {
                        return;
                    }
                    try {
                        // ImageIO.read returns null for files it cannot decode, so that case is
                        // turned into an IOException. Read and decode failures are only logged,
                        // and the preview and the text field keep their old values.
                        BufferedImage bufferedImage = ImageIO.read(file);
                        if (bufferedImage == null) throw new IOException("not an image: " + file);
                        Image image = SwingFXUtils.toFXImage(bufferedImage, null);
                        imageViews[index].setImage(image);
                        // The absolute path goes into this column's text field, which is also the
                        // default path that the copy button reads as its destination.
                        inputUnits[index].textField.setText(file.getAbsolutePath());

                    } catch (IOException ex) {
                        Logger.getLogger(MyDispMBox.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });

            }
            // The unit from ETCTools is stored here, after any image controls for the same index
            // were built.
            inputUnits[i] = list.get(i);
            inputUnits[i].label.setPrefWidth(maxLabelSize);
            inputUnits[i].textField.setPrefWidth(maxColumnSize);
            // The date and foreign-key extras are appended to the unit's own row, beside its text
            // field.
            if (inputUnits[i].isDate) {
                datePickers[i] = new DatePicker();
                inputUnits[i].getChildren().addAll(datePickers[i]);
            }
            if (inputUnits[i].isForeign) {
                comboBoxes[i] = new ForeignComboBox(inputUnits[i].textField);
                inputUnits[i].getChildren().addAll(comboBoxes[i]);

            }

        }
        lblTitle = new Label(new StringBuilder("★ ").append(clazz.getSimpleName()).append(" Navigation 작업 ★").toString());
        hbox = new HBox();
        HBox titleBox = new HBox();
        titleBox.setAlignment(Pos.CENTER);
        titleBox.setPadding(new Insets(10));
        titleBox.setBorder(new Border(new BorderStroke(Color.BLUE, BorderStrokeStyle.SOLID, new CornerRadii(5), new BorderWidths(3), new Insets(5))));
        lblTitle.setFont(new Font("궁서체", 20));
        titleBox.getChildren().add(lblTitle);
        getChildren().addAll(titleBox);
        vbox.getChildren().addAll(inputUnits);
        hbox.getChildren().addAll(vbox);
        // The scrolling image panel sits beside the input rows only when at least one file-path
        // column put controls into mbox.
        if (mbox.getChildren().size() > 0) {
            hbox.getChildren().addAll(scroll);
        }
        BorderPane centerPane = new BorderPane();
        centerPane.setCenter(hbox);
        centerPane.setBottom(naviButtons);
        getChildren().add(centerPane);

    }

}
