/*
 * Extends the MyInputVBox form with image handling for fields whose TableCol annotation sets
 * isFilePath. Each such field gets a load button, a preview and a copy button in a side column.
 * Loading picks a JPG or PNG, previews it, stores it as the shared source and writes its absolute
 * path into that field's text box. The copy button copies the source to whatever path the box
 * holds at click time. Any existing children are then cleared and the layout is rebuilt: a
 * bordered title, the input units beside the image column, and the CRUD buttons below.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ETCTools;
import com.lorsanex.fx.displayui.ExceptionDialog;
import com.lorsanex.jdbc.dbtools.TableCol;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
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

//로컬 다이렉토리 기반의 이미지 테이블 처리
public class MyInputMBox<T extends I4Tableview> extends MyInputVBox {
    /**
     * One chooser serves every load button, so it remembers its last directory across fields.
     */
    private FileChooser fileChoose = new FileChooser();
    private Stage stage;

    public Field[] fields;
    public ImageView[] imageViews;
    public Button[] btnImageLoads;
    public Button[] btnImage2Paths;
    public File source;
    public File dest;
    public URL imageURL;
    public VBox vbox = new VBox();
    public VBox mbox = new VBox();
    public HBox hbox;

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public MyInputMBox(Class clazz) {
        this(clazz, 80, 200);
    }

    public MyInputMBox(Class clazz, int maxLabelSize, int maxColumnSize) {
        super(clazz, maxLabelSize, maxColumnSize);
        fields = ETCTools.getValidateFields(clazz);

        imageViews = new ImageView[fields.length];
        btnImageLoads = new Button[fields.length];
        btnImage2Paths = new Button[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Fields without TableCol get no image controls, and their slots in the three arrays
            // stay null.
            TableCol tcs = fields[i].getAnnotation(TableCol.class);
            if (tcs == null)
                continue;
            if (tcs.isFilePath()) {
                imageViews[i] = new ImageView();
                btnImageLoads[i] = new Button(fields[i].getName() + ":ImageLoad");
                btnImage2Paths[i] = new Button(fields[i].getName() + ":Image2Path");
                mbox.getChildren().addAll(btnImageLoads[i], imageViews[i], btnImage2Paths[i]);
                // Copied to an effectively final local so each lambda keeps its own field
                // position. inputUnits[index] must describe the same field as fields[i], which
                // relies on both ETCTools lists using one order.
                int index = i;
                btnImage2Paths[i].setOnAction(e -> {
                    // The destination is whatever the field's text box holds at click time.
                    // Files.copy without options throws if dest exists; the error is shown.
                    dest = new File(inputUnits[index].textField.getText());
                    try {
                        // source is a single field for the whole form, so every copy button copies
                        // the most recently loaded file, whichever field loaded it. If nothing was
                        // loaded yet, the resulting exception is shown in the dialog too.
                        Files.copy(this.source.toPath(), dest.toPath());
                    } catch (Exception e1) {
                        ExceptionDialog.display(e1);
                    }

                });

                btnImageLoads[i].setOnAction(e -> {
                    FileChooser.ExtensionFilter extFilterJPG = new FileChooser.ExtensionFilter("JPG files (*.jpg)", "*.jpg", "*.JPG");
                    FileChooser.ExtensionFilter extFilterPNG = new FileChooser.ExtensionFilter("PNG files (*.png)", "*.png", "*.PNG");
                    // setAll replaces the filters instead of appending, so repeated clicks do not
                    // stack duplicate JPG/PNG entries.
                    fileChoose.getExtensionFilters().setAll(extFilterJPG, extFilterPNG);
                    File file = fileChoose.showOpenDialog(null);
                    // dialog cancelled
                    if (file == null)
                        return;
                    source = file;
                    try {
                        BufferedImage bufferedImage = ImageIO.read(file);
                        // ImageIO.read returns null when no reader recognises the file. Throwing
                        // turns that into a logged IOException, and the path box stays unchanged
                        // although source was already set.
                        if (bufferedImage == null) throw new IOException("not an image: " + file);
                        Image image = SwingFXUtils.toFXImage(bufferedImage, null);
                        imageViews[index].setImage(image);
                        inputUnits[index].textField.setText(file.getAbsolutePath());
                    } catch (IOException ex) {
                        Logger.getLogger(MyInputMBox.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });

            }//if
        }//for
        // Removes any children already present, so only the layout built below remains.
        this.getChildren().clear();

        this.setBorder(Border.EMPTY);
        lblTitle = new Label("★ " + clazz.getSimpleName() + " CRUD 작업 ★");
        hbox = new HBox();
        HBox titleBox = new HBox();
        titleBox.setAlignment(Pos.CENTER);
        titleBox.setPadding(new Insets(10));
        titleBox.setBorder(new Border(new BorderStroke(
                Color.BLUE,
                BorderStrokeStyle.SOLID, new CornerRadii(5),
                new BorderWidths(3),
                new Insets(5))
        ));
        lblTitle.setFont(new Font("궁서체", 20));
        titleBox.getChildren().add(lblTitle);
        this.getChildren().addAll(titleBox);

        vbox.getChildren().addAll(inputUnits);

        hbox.getChildren().addAll(vbox);
        // The image column is placed only when at least one file-path field exists, keeping plain
        // forms a single column.
        if (mbox.getChildren().size() > 0) {
            hbox.getChildren().addAll(mbox);
        }

        BorderPane centerPane = new BorderPane();
        centerPane.setCenter(hbox);
        // crudBtns comes from the superclass constructor, which must run first.
        centerPane.setBottom(crudBtns);

        this.getChildren().add(centerPane);

    }
}
