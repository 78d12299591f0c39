/*
 * Builds a scrollable JavaFX editor with seven read-only text rows, one per DAO statement key,
 * plus a VO choice box, a file-name field and an Update button. Choosing a VO renames each key
 * label to "VoName.KEY", sets the file name to "VoName_SQL.sql" and calls load. load fills the
 * rows from that properties resource, or from setDefaultSql when it cannot be read. setDefaultSql
 * builds real SQL only after setDbTableNames has filled the per-class arrays, which it reads at
 * the choice-box index, so the classes must be passed in the same order as the choice items. save
 * writes the current label/text pairs back as a properties file.
 */
package com.lorsanex.jdbc.dbtools;

import com.lorsanex.fx.displayui.ETCTools;
import com.lorsanex.fx.displayui.MyMessageDialog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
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
import javafx.scene.text.Font;

/**
 * Editor pane for the seven standard DAO SQL statements of a VO class,
 * stored as a properties file.
 */
public class SQLIOPane extends ScrollPane{
	
	private VBox vbox = new VBox();
	/**
	 * Index i matches row i of keyName, textAreaSqls, hboxes and btnEdits; true means that row's
	 * text area is editable.
	 */
	private boolean[] flag = new boolean[7]; // edit mode per row
	private Label lblTitle = new Label("★ SQL Definition for DAO ★         ver 1.0");
	
	private HBox hboxSelectVo = new HBox();
	private Label lblConfig = new Label("VO 클래스명:");
	/**
	 * Static, so each newly constructed pane replaces the choice box that code reading it through
	 * the class sees.
	 */
	public static ChoiceBox<String> cmbVoClass ;
		
	private Label[] keyName;
	private TextArea[]  textAreaSqls; 
	private HBox[] hboxes;
	private Button[] btnEdits;
	private TextField txtFileName;
	private Button btnUpdate;
	
	private Label lblMsg;
	private HBox hboxMenu;
	private static String[] voClasses;
	public String voName;
	/**
	 * Parallel arrays filled by setDbTableNames, one entry per class in call order, read by
	 * setDefaultSql at currPos.
	 */
	public String[] dbTableNames;
	public String[] primaryKeyNames;
	public String[] columnNameStr;
	public String[] dynamicQuestions;
	
	/**
	 * Selected choice-box index; it starts at 0 and is the array index used by setDefaultSql.
	 */
	private int currPos;
	
	public SQLIOPane(String imagePath, String ... voClasses) {
		this(voClasses);
	}
	
	public SQLIOPane(String ... voClasses) {
		cmbVoClass = new ChoiceBox<String>();
		cmbVoClass.setItems(FXCollections.observableArrayList(voClasses));
		// This order fixes each row index: 0 EXIST, 1 DELETE, 2 INSERT, 3 UPDATE, 4 FIND, 5
		// SELECT, 6 SELECT_ALL, matching the statements set in setDefaultSql.
		keyName = new Label[]{ 
							new Label("EXIST_SQL"),	
							new Label("DELETE_SQL"), 
							new Label("INSERT_SQL"), 
							new Label("UPDATE_SQL"),
							new Label("FIND_SQL"),
							new Label("SELECT_SQL"),
							new Label("SELECT_ALL_SQL")
						};
		
		textAreaSqls = new TextArea[7];
		hboxes = new HBox[7];
		btnEdits = new Button[7];
		txtFileName = new TextField("*.sql");
		btnUpdate = new Button("Update");
		
		lblMsg = new Label("생성/수정 때엔 지정한 절대 경로에 저장(경로생략이면 응용프로그램 루터폴더에 반영) ex)f:\\temp\\Event_SQL.sql");
		lblMsg.setFont(new Font(9));
		hboxMenu = new HBox();
		
		hboxSelectVo.setSpacing(5);
		hboxSelectVo.setAlignment(Pos.CENTER_LEFT);
		
		for(int i=0; i<7; i++){
			keyName[i].setAlignment(Pos.CENTER_RIGHT);
			textAreaSqls[i] = new TextArea();
			textAreaSqls[i].setFont(new Font(16));
			textAreaSqls[i].setEditable(false);
			textAreaSqls[i].setPrefWidth(400);
			textAreaSqls[i].setPrefHeight(70);
			textAreaSqls[i].setWrapText(true);
		}
		
		// dbTableNames is still null while the constructor runs, so this writes the placeholder
		// statements.
		setDefaultSql(currPos);
		
		// edit buttons toggle whether the matching SQL text can be changed
		for(int i=0; i<7; i++){
			btnEdits[i] = new Button("Edit");
			btnEdits[i].setFont(new Font(15));
			btnEdits[i].setBackground(new Background(new BackgroundFill(Color.LIGHTGREEN, new CornerRadii(5), new Insets(5))));
			// Copy of i for the handler, since the loop variable itself is not effectively final.
			final int row = i;
			btnEdits[i].setOnAction(event -> {
				flag[row] = ! flag[row];		
				if(flag[row]) {
					textAreaSqls[row].setEditable(true);
					btnEdits[row].setBackground(new Background(new BackgroundFill(Color.RED, new CornerRadii(5), new Insets(5))));
				} else {
					textAreaSqls[row].setEditable(false);
					btnEdits[row].setBackground(new Background(new BackgroundFill(Color.LIGHTGREEN, new CornerRadii(5), new Insets(5))));
				}
			});
		}		
		for(int i=0; i<7; i++){
			hboxes[i] = new HBox();
			hboxes[i].setSpacing(5);
			hboxes[i].setBorder(new Border(new BorderStroke(Color.GREEN, BorderStrokeStyle.DASHED, new CornerRadii(5), new BorderWidths(2), new Insets(3))));
			hboxes[i].getChildren().addAll(keyName[i], textAreaSqls[i], btnEdits[i]);
			hboxes[i].setAlignment(Pos.CENTER);
		}
		
		txtFileName.setPrefWidth(200);
		lblMsg.setWrapText(true);
		hboxMenu.getChildren().addAll(lblMsg, txtFileName, btnUpdate);
		hboxMenu.setSpacing(5);
		hboxMenu.setAlignment(Pos.CENTER_RIGHT);
		
		lblTitle.setFont(new Font(20));
		vbox.setPadding(new Insets(5));
		vbox.setSpacing(3);
		vbox.setAlignment(Pos.CENTER);
		hboxSelectVo.getChildren().addAll(lblConfig, cmbVoClass);
		vbox.getChildren().addAll(lblTitle, hboxSelectVo);
		// Puts the seven rows between the VO selector and the file menu.
		vbox.getChildren().addAll(hboxes);
		vbox.getChildren().addAll(hboxMenu);
		
		setContent(vbox);
		//Event Handlings
		btnUpdate.setOnAction(event -> save(event));
		
		// selecting a VO prefixes the keys with its name and loads its SQL file
		cmbVoClass.addEventHandler(ActionEvent.ACTION, event -> {
			voName = cmbVoClass.getSelectionModel().getSelectedItem();
			currPos = cmbVoClass.getSelectionModel().getSelectedIndex();
			
			for(int i=0; i<7; i++){
				btnEdits[i].setBackground(new Background(new BackgroundFill(Color.LIGHTGREEN, new CornerRadii(5), new Insets(5))));
				
				// Strips a previous VO prefix at the first dot, so picking "Emp" then "Dept" gives
				// "Dept.EXIST_SQL" rather than "Dept.Emp.EXIST_SQL".
				if(keyName[i].getText().contains(".")) {
					int pos = keyName[i].getText().indexOf('.');
					keyName[i].setText(keyName[i].getText().substring(pos+1));
				}
				
				keyName[i].setPrefWidth(150);
				keyName[i].setText(voName + "." + keyName[i].getText());
				
				// For voName "Emp" this gives "Emp_SQL.sql", the name load reads and save writes.
				txtFileName.setText(voName + "_SQL.sql");
			}
			// Runs after the labels are renamed, because load looks properties up by the new label
			// text.
			load();
		});
	}
	
	/**
	 * Collects, per VO class, the table name, the primary key column,
	 * the "col = ?" list for UPDATE and the "?" list for INSERT.
	 */
	public void setDbTableNames(Class ... clazzes){
		// Arrays are sized to the class count; cnt walks them in argument order.
		dbTableNames = new String[clazzes.length];
		primaryKeyNames = new String[clazzes.length];
		columnNameStr = new String[clazzes.length];
		dynamicQuestions = new String[clazzes.length];
		int cnt = 0;
		
		for (Class clazz : clazzes){
			
			DBTable dt = (DBTable)clazz.getAnnotation(DBTable.class);
			// A class without @DBTable leaves its table name null; an empty name falls back to the
			// upper-cased simple name, e.g. class Emp gives "EMP".
			if(dt!=null){
				dbTableNames[cnt] = dt.name(); 
				if(dbTableNames[cnt].equals(""))
					dbTableNames[cnt] = clazz.getSimpleName().toUpperCase();
			}
			
			Field[] fields = ETCTools.getValidateFields(clazz);
			String keyName = "";
			StringBuffer buffer = new StringBuffer();
			String questionStr = "";
			
			for (Field field : fields){
				TableCol tc = field.getAnnotation(TableCol.class);
		
				// Fields without @TableCol are still listed, under their upper-cased field name.
				String tcName = tc == null ? "" : tc.name();
				String colName = "";
				if(tcName.equals(""))
					colName = field.getName().toUpperCase();
				else
					colName = tcName;
				
				// For fields id and name the loop builds "ID = ? ,NAME = ? ," and " ?, ?,".
				buffer.append(colName + " = ? ,");  // for UPDATE
				questionStr+=" ?,"; // for INSERT
				
				// With several key fields the last one wins; with none, the primary key entry
				// stays null.
				if (tc!=null && tc.primaryKey()){
					if(tc.name().equals("")){
						keyName = field.getName().toUpperCase();
					}
					else{
						keyName = tc.name();
					}
					
					primaryKeyNames[cnt] = keyName;
				}
			}
			
			// drop the trailing comma
			int len = buffer.length();  
			int questionLen = questionStr.length();
			// Cuts the last character, giving "ID = ? ,NAME = ? " and " ?, ?"; a class with no
			// fields gives length 0 here and substring throws StringIndexOutOfBoundsException.
			columnNameStr[cnt] = buffer.substring(0, len-1);
			dynamicQuestions[cnt] = questionStr.substring(0, questionLen-1);
			cnt++;
		}
	}
	
	public void save(ActionEvent event) {
		Properties p = new Properties();
		
		for(int i=0; i<7; i++){
			// Keys are the current label texts, e.g. "Emp.EXIST_SQL".
			p.put(keyName[i].getText(), textAreaSqls[i].getText());
		}
		
		String path = "";
		try{
			// prefer the location of an existing resource, otherwise use the typed path
			URL url = getClass().getResource(txtFileName.getText());
			path = url.getPath();
		}catch (Exception e2) {
			path = txtFileName.getText();
		}
		try {
			// Turns escapes in a resource URL path such as "%20" back into characters; on a typed
			// path it also turns "+" into a space.
			path = URLDecoder.decode(path, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			// A path without a directory is resolved against the working directory.
			FileOutputStream fos = new FileOutputStream(path);
			p.store(fos, " SQL Registration Map(" + path + ")");
			fos.close();
			new MyMessageDialog("Updated ! ").show();
		} catch (FileNotFoundException e) {
			new MyMessageDialog("저장하지 못했습니다: " + e.getMessage()).show();
		} catch (IOException e) {
			new MyMessageDialog("저장하지 못했습니다: " + e.getMessage()).show();
		}
	}
	
	// falls back to generated default SQL when the file cannot be read
	public void load() {
		Properties p = new Properties();
		String path = txtFileName.getText();
		InputStream fis = null;
		try {			
			// Any failure here, including a missing resource or unreadable file, falls through to
			// the default SQL below.
			fis = MyResources.getResourceAsStream(path);
			p.load(fis);
			fis.close();
			
			for(int i=0; i<7; i++){
				// A key absent from the file gives a null property for that row instead of a
				// default.
				textAreaSqls[i].setText(p.getProperty(keyName[i].getText()));
			}
		} catch (Exception e) {
			
			setDefaultSql(currPos);
		}
	}
	
	private void setDefaultSql(int pos) {
		if(dbTableNames!=null){
			// With table EMP and key ID this gives "SELECT * FROM EMP WHERE ID = ?"; rows 0 and 5
			// get the same statement.
			textAreaSqls[0].setText("SELECT * FROM " + dbTableNames[pos] + " WHERE " + primaryKeyNames[pos] + " = ?");
			textAreaSqls[1].setText("DELETE FROM " + dbTableNames[pos] + " WHERE " + primaryKeyNames[pos] + " = ?");
			// INSERT lists one "?" per field without column names, e.g. "INSERT INTO EMP VALUES(
			// ?, ? ) #수정요".
			textAreaSqls[2].setText("INSERT INTO " + dbTableNames[pos] + " VALUES( " + dynamicQuestions[pos] + " ) #수정요");
			textAreaSqls[3].setText("UPDATE  " + dbTableNames[pos] + " SET " + columnNameStr[pos] + "  WHERE " + primaryKeyNames[pos] + " = ? #수정요");
			textAreaSqls[4].setText("SELECT * FROM " + dbTableNames[pos] + " WHERE ");
			textAreaSqls[5].setText("SELECT * FROM " + dbTableNames[pos] + " WHERE " + primaryKeyNames[pos]  + " = ?");
			textAreaSqls[6].setText("SELECT * FROM " + dbTableNames[pos] );
		}else{
			textAreaSqls[0].setText("SELECT * FROM ..... WHERE .....");
			textAreaSqls[1].setText("DELETE FROM ..... WHERE .....");
			textAreaSqls[2].setText("INSERT INTO ..... VALUES( ..... ");
			textAreaSqls[3].setText("UPDATE  ..... SET ..... ");
			textAreaSqls[4].setText("SELECT * FROM ..... WHERE ");
			textAreaSqls[5].setText("SELECT * FROM ..... WHERE .....");
			textAreaSqls[6].setText("SELECT * FROM .....");
		}
	}
}
