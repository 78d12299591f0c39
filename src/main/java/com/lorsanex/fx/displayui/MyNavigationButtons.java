/*
 * Lays out a record navigation bar: a row holding a position slider and a position label, above a
 * row of ten buttons. Five buttons move through or edit records, and five start new, insert,
 * delete, find and update actions. Only the layout is built here. The controls are public fields,
 * so the owning form attaches the handlers and updates the slider and label.
 */
package com.lorsanex.fx.displayui;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class MyNavigationButtons extends VBox {
      //이전,다음,처음,마지막,수정
    public final Button btnFirst, btnPrevious, btnEdit, btnNext, btnLast;
    public final Button btnNew, btnInsert, btnDelete, btnFind,btnUpdate;
    public final HBox subHBox = new HBox();//위 버튼이 들어갈 HBox
    public final HBox progressBox = new HBox();
    public final Slider slider;
    public Label lblPosition ;
    /**
     * Each button is created and assigned to its named field inside this array initializer, so
     * btns and the named fields hold the same objects. The array order is the order the buttons
     * appear on screen. Field initializers run before the constructor body, so the array is
     * complete when it is added to subHBox.
     */
    public final Button[] btns = new Button[]{
        btnFirst = new Button("|◀"),
        btnPrevious = new Button("◀"),
        btnEdit = new Button("◈"),
        btnNext = new Button("▶"),
        btnLast = new Button("▶|"),
        btnNew = new Button("New"),
        btnInsert = new Button("Insert"),
        btnDelete = new Button("Delete"),
        btnFind = new Button("Find/Edit"),
        btnUpdate = new Button("Update")
    };

    public MyNavigationButtons() {
      lblPosition = new Label("( / )");
      slider = new Slider();
      // A minimum of 1 makes slider positions one-based. The maximum stays at the Slider default
      // of 100 until a caller changes it.
      slider.setMin(1);
        progressBox.setBackground(new Background(new BackgroundFill(Color.LIGHTGREEN, new CornerRadii(5), Insets.EMPTY))); 
        slider.setPrefWidth(510);
        progressBox.setBorder(new Border(new BorderStroke(Color.RED, BorderStrokeStyle.SOLID, new CornerRadii(5), new BorderWidths(2), new Insets(5)))); 
    
        subHBox.setPadding(new Insets(5));
        subHBox.setSpacing(20);
        subHBox.setAlignment(Pos.CENTER);
        subHBox.setBorder(new Border(new BorderStroke(Color.BLUE, BorderStrokeStyle.SOLID, new CornerRadii(5), new BorderWidths(2), new Insets(5)))); 
        subHBox.getChildren().addAll(btns);
        progressBox.setPadding(new Insets(5));
        progressBox.setSpacing(5);
        progressBox.getChildren().addAll(slider, lblPosition);
        getChildren().addAll(progressBox, subHBox);
        setPadding(new Insets(5));
        setSpacing(5);
        setAlignment(Pos.CENTER);
    }

}
