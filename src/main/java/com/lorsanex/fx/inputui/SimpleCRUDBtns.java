/*
 * Builds a horizontal input bar for a given class: one text field per declared field of that class
 * except the first, each hinting its field name, followed by Insert, Delete and Update buttons.
 * The bar only lays these controls out with padding, a blue rounded border and a light gray
 * background. Callers reach the controls through the public arrays and button fields.
 */
package com.lorsanex.fx.inputui;

import java.lang.reflect.Field;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

public class SimpleCRUDBtns extends HBox {
	
	public Field[] fields;
	
	public TextField[] txtFields;
	
	public Button btnInsert;
	public Button btnDelete;
	public Button btnUpdate;
	private final Button[] btns={btnInsert=new Button("Insert"), btnDelete=new Button("Delete"), btnUpdate = new Button("Update")};

	public SimpleCRUDBtns(Class clazz) {
		this.setPadding(new Insets(5));
		this.setSpacing(5);
		this.setBorder(new Border(new BorderStroke(Color.BLUE, BorderStrokeStyle.SOLID, new CornerRadii(5), new BorderWidths(2), new Insets(5))));
		this.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));

		fields=clazz.getDeclaredFields();
		// Skips whichever field getDeclaredFields reports first; for example, 4 declared fields
		// give 3 text fields, with field i shown at index i-1. A class with no declared fields
		// makes the size -1, which throws NegativeArraySizeException.
		txtFields= new TextField[fields.length-1];
		
		for(int i=1;i<fields.length;i++ ){
			txtFields[i-1] = new TextField();
			txtFields[i-1].setPromptText(fields[i].getName());
		}
		
		this.getChildren().addAll(txtFields);
		this.getChildren().addAll(btns);
		this.setAlignment(Pos.CENTER);
		
	}

}
