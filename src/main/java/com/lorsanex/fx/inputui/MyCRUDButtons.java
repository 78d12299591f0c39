/*
 * Builds the mode and command bar for the input form: a red-bordered row with the DB and Object
 * radio buttons and a where-clause field, above a blue-bordered row of nine command buttons. All
 * buttons start disabled, and the pane's radio handlers enable the set for the chosen mode.
 */
package com.lorsanex.fx.inputui;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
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

public class MyCRUDButtons extends VBox{
	
	public final  Button   btnInsert = new Button("Insert");
	public final Button btnDelete = new Button("Delete");
	public final Button btnUpdate = new Button("Update");
	public final Button btnFind = new Button("Find");
	public final Button btnSelectAll = new Button("SelectAll");
	public final Button btnDBConnect = new Button("DBConnect");
	public final  Button btnDBCommit = new Button("DBCommit");
	public final Button btnSaveObject = new Button("SaveObject");
	public final Button btnLoadObject = new Button("LoadObject");
	public final HBox subHBox = new HBox();
	public final HBox radioBox = new HBox();
	public final RadioButton radioDB = new RadioButton("DB");
	public final RadioButton radioObject = new RadioButton("ObjectIO");
	/**
	 * Putting both radio buttons in one group lets only one mode be selected at a time.
	 */
	public final ToggleGroup group = new ToggleGroup();
	
	/**
	 * The handlers that enable or disable buttons in bulk loop over this array, and the bar shows
	 * the buttons in this order.
	 */
	public final Button[] btns = {btnInsert,btnDelete,btnUpdate,btnFind,btnSelectAll
						,btnDBConnect,btnDBCommit,btnSaveObject,btnLoadObject};
	
	
	/**
	 * find reads this field and passes its text to the DAO as the where clause.
	 */
	public TextField txtWhere;
	public MyCRUDButtons(){

       
        radioDB.setToggleGroup(group);
        radioObject.setToggleGroup(group);
        
        txtWhere = new TextField();
        txtWhere.setPromptText("색인시사용할 where절 구문");
        txtWhere.setBackground(new Background(new BackgroundFill(Color.LIGHTGREEN,CornerRadii.EMPTY,Insets.EMPTY)));
        txtWhere.setPrefWidth(510);
        
        radioBox.setBorder(new Border(new BorderStroke(Color.RED, BorderStrokeStyle.SOLID
				,new CornerRadii(5),new BorderWidths(2),new Insets(5) )  )         ); 
        radioBox.setPadding(new Insets(5));
        radioBox.setSpacing(5);
        radioBox.getChildren().addAll(radioDB,radioObject,txtWhere);
        
    	subHBox.setPadding(new Insets(5));
        subHBox.setSpacing(5);
        subHBox.setBorder(new Border(new BorderStroke(Color.BLUE, BorderStrokeStyle.SOLID
				,new CornerRadii(5),new BorderWidths(2),new Insets(5) )  )         ); 
        
        // The buttons stay disabled until a mode is chosen, which keeps commands from running
        // while the pane's mode is still unset.
        for(Button x:btns) {
        	x.setDisable(true);
        }
        subHBox.getChildren().addAll(btns);
                  
        getChildren().addAll(radioBox,subHBox);
        setPadding(new Insets(5));
        setSpacing(5);
        setAlignment(Pos.CENTER);
        
	}
	
	
}
