/*
 * Shows records loaded from a DAO one at a time in a form, with a table of all rows below it in a
 * vertical split pane. The constructor builds the form, loads the rows through setData, and then
 * wires the navigation buttons, slider, choice box, table clicks, date pickers and reference combo
 * boxes. parentData, currentNo and dataSize are shared by every handler. currentNo is a 1-based
 * position into parentData, and displayRecord copies that row into the text fields. Insert, update
 * and delete call the DAO first and then change or reload parentData, which the table and the
 * choice box both use as their item list.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ExceptionDialog;
import com.lorsanex.fx.displayui.MyDispMBox;
import com.lorsanex.jdbc.dbtools.IDao;
import com.lorsanex.jdbc.dbtools.SimpleJDBCWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Orientation;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;

import javax.swing.JOptionPane;

/**
 * P supplies each field as text through getValue(index) and is filled from a String array through
 * setData.
 */
public class BorderPane4Single1<P extends I4Tableview> extends BorderPane 
{
	/**
	 * The same list backs the table and the choice box, so adding, setting or replacing rows here
	 * shows up in both.
	 */
	public ObservableList<P> parentData;
	public long dataSize; //총 데이타 건수
	/**
	 * 1-based position of the shown row; it is 0 when the list is empty, and any value outside
	 * 1..size makes displayRecord return without changes.
	 */
	public long currentNo;
	public MyDispMBox dispBox;
	public MyInputUnit[] units;

	public MyTableView<P> table;
	public ChoiceBox<P> choiceID = null; 
	
	public IDao parentDao;	
	public Class parentVoClass;	
	/**
	 * Index of the input unit that holds the key used by delete and find.
	 */
	public int parentKeyIndex; 
	
	private SimpleJDBCWrap db;	
	
	/**
	 * Flipped by edit and reset to false by a successful update.
	 */
	private boolean editFlag=false;
	
	public BorderPane4Single1(Class parentVoClass, IDao parentDao, int parentKeyIndex) 
	{
		this.parentVoClass=parentVoClass;
		this.parentKeyIndex=parentKeyIndex;
		
		dispBox = new MyDispMBox(parentVoClass, 80, 200);
		dispBox.setPrefHeight(200);
		units = dispBox.inputUnits;
		
		table = new MyTableView<P>(parentVoClass);
		
		this.parentDao = parentDao;
		try {
			// If getWrap throws, db stays null and fillCombo leaves every combo box empty.
			db = parentDao.getWrap();
		} catch (Exception e1) {			ExceptionDialog.display(e1);		}
		
		// This must run before the handlers below are wired, because it creates choiceID, whose
		// setOnAction is called further down.
		setData();

		SplitPane splitPane = new SplitPane();
		splitPane.setOrientation(Orientation.VERTICAL);
		ScrollPane tempScroll = new ScrollPane();
		tempScroll.setContent(dispBox);
		splitPane.getItems().addAll(tempScroll, table);
	    setCenter(splitPane);		
		
		// == EVENT =======================================================================
		//네비게이션용 이벤트 처리
		dispBox.naviButtons.btnFirst.setOnAction((e)-> first(e) );
		dispBox.naviButtons.btnPrevious.setOnAction((e)-> previous(e));
		dispBox.naviButtons.btnNext.setOnAction((e)-> next (e));
		dispBox.naviButtons.btnEdit.setOnAction((e)-> edit(e));
		dispBox.naviButtons.btnLast.setOnAction((e)-> last(e) );
		dispBox.naviButtons.btnInsert.setOnAction((e)-> insert(e) );
		dispBox.naviButtons.btnDelete.setOnAction((e)-> delete(e) );
		dispBox.naviButtons.btnUpdate.setOnAction((e)-> update(e) );
		dispBox.naviButtons.btnFind.setOnAction((e)-> find(e) );
		dispBox.naviButtons.btnNew.setOnAction((e)-> newx(e) );
		//주요 테이블..
		table.setOnMouseReleased((event) ->{
			P vo = table.getSelectionModel().getSelectedItem();
			if(vo==null) return;
			// The clicked row becomes the current record, so Update replaces that row.
			currentNo = table.getSelectionModel().getSelectedIndex()+1;
			fillTextFields(vo);
		});
		
		//슬라이드 바 움직일때..
		dispBox.naviButtons.slider.valueProperty().addListener((property)->{
			// The slider value is cast to long, so for example 3.6 becomes record 3. On an empty
			// list the value is 0 and displayRecord returns at once.
			dataSize=parentData.size();
			dispBox.naviButtons.slider.setMax(dataSize);
			currentNo = (long) dispBox.naviButtons.slider.getValue();
			displayRecord(currentNo);
			//choicebox의 위치 처리
			choiceID.getSelectionModel().select((int)currentNo-1);
		});
		//choiceBox로 조작
		choiceID.setOnAction((e)->{
			// The choice box index is 0-based, so the first item shows record 1. Setting the
			// slider then fires the listener above, which shows the record again and syncs the
			// selection.
			int index = choiceID.getSelectionModel().getSelectedIndex();
			displayRecord(index+1);
			dispBox.naviButtons.slider.setValue(index+1);
		});
		
		//달력 이벤트 처리---------------------------------------------
		int fieldNum = dispBox.datePickers.length;
		for(int i=0; i<fieldNum; i++) {
			if (dispBox.datePickers[i]!=null) {
				// A per-iteration copy, because the lambdas need a variable that does not change.
				int index=i;
				//선택한 자료를 표시
				dispBox.datePickers[index].setOnAction( (e)-> {
					dispBox.tempTextField = dispBox.inputUnits[index].textField; 
					DatePicker picker = (DatePicker) e.getTarget();
					// Each dot in the picker text becomes a hyphen and all spaces are removed
					// before the text is copied into the field at the same index.
					dispBox.tempStr = picker.getEditor().getText().replace(".", "-").replace(" ", "");
					dispBox.tempTextField.setText(dispBox.tempStr);
				});
			}
			// The same index i is used, so comboBoxes must be at least as long as datePickers.
			if (dispBox.comboBoxes[i]!=null) {
				int index=i;
				//선택한 자료를 표시
				fillCombo(dispBox.comboBoxes[i], index);
				dispBox.comboBoxes[index].setOnAction( (e)-> {
					dispBox.tempTextField = dispBox.inputUnits[index].textField; 
					ForeignComboBox comboBox = (ForeignComboBox) e.getTarget();
					dispBox.tempStr = comboBox.getSelectionModel().getSelectedItem().toString();
					dispBox.tempTextField.setText(dispBox.tempStr);
					});
			}
		}
	}


	//======================================================================
	
	
	private void setData() {
		List<P> list = null;
		// A DAO failure is shown and leaves an empty list, so the screen is still built.
		try {
			list = parentDao.selectAll();
		} catch (Exception e) {
			ExceptionDialog.display(e);
		}
			// list is still null when selectAll threw, and the screen then starts with no rows.
			if(list==null) {
				parentData = FXCollections.observableArrayList();
			}else {
				parentData = FXCollections.observableArrayList(list);
			}
			choiceID = new ChoiceBox<P>(parentData);
			table.setItems(parentData);
			dataSize = parentData.size();
			// Starts on the last record. With 5 rows, currentNo, the slider maximum and the slider
			// value are all 5.
			currentNo = parentData.size();
			dispBox.naviButtons.slider.setMax(dataSize);
			dispBox.naviButtons.slider.setValue(dataSize);
			displayRecord(currentNo);
			// Update stays disabled until edit or find enables it.
			dispBox.naviButtons.btnUpdate.setDisable(true);
			
			// The choice box goes in at child position 1, right after the first existing child of
			// progressBox.
			dispBox.naviButtons.progressBox.getChildren().add(1, choiceID);
	}
	
	//가급적 String 형태로 ComboBox채우자..
	private void fillCombo(ForeignComboBox comboBox, int pos) {
		String refTableName = units[pos].refTableName;
		String refFieldName = units[pos].refField;
		// Reads one column of the referenced table. Both names come from the input unit at pos.
		String sql = "SELECT "+refFieldName+" FROM " + refTableName;
		// Without a wrapper (getWrap failed, already shown) the combo box stays empty.
		if(db==null) return;
		//조회해서 Listmap에 넣고와서
		List<Map<String,Object>> list =db.queryForMapList(sql);
		//콤보박스에 채우고 보여주자
		List<String> comboData = new ArrayList<>();
		if(list!=null) {
			for(Map<String, Object> x:list){
				// Numbers are turned into text by string concatenation and other values by
				// toString, so the combo box only ever holds Strings.
				if (x.get(refFieldName) instanceof Number) {
					comboData.add(x.get(refFieldName)+"");
				}else {
					comboData.add(x.get(refFieldName).toString());
				}
			}
			comboBox.getItems().addAll(comboData);			
		}		
	}
	
	//P객체로 텍스트필드 채우기
	private void fillTextFields(P vo) {
		// Uses the same per-field loop as displayRecord but leaves the position label and slider
		// alone.
		for(int i=0; i<dispBox.inputUnits.length;i++) {
			dispBox.inputUnits[i].textField.setText(vo.getValue(i));
			Image img=null;
			//이미지 있다면..보여주자
			if(dispBox.imageViews[i] !=null) {
				try {
					// The field value is read as a file path behind the file:/ prefix. A value
					// that cannot form an image URL ends up in the catch, which clears the image
					// view.
					img = new Image("file:/"+vo.getValue(i));
					dispBox.imageViews[i].setImage(img);
				} catch (Exception e) {
					System.out.println("유효 이미지 없음!");
					dispBox.imageViews[i].setImage(null);
				}
			}
		}
	}

	public void setTextFieldWidth(int index, double width) {
		dispBox.inputUnits[index].textField.setPrefWidth(width);
	}
	public void setAllTextFieldWidth(double width) {
		for(MyInputUnit x:dispBox.inputUnits) {x.textField.setPrefWidth(width);}
	}
	public void setLabelWidth(int index, double width) {
		dispBox.inputUnits[index].label.setPrefWidth(width);
	}
	public void setAllLabelWidth(double width) {
		for(MyInputUnit x:dispBox.inputUnits) {x.label.setPrefWidth(width);}
	}
	//특정 레코드 보여주기
	private void displayRecord(long x) {
		P vo = null;
		try {
			// An index out of range makes get throw, and the method returns with the form
			// unchanged.
			vo = parentData.get((int)x-1);
		} catch (Exception e) {
			return;
		}
		
		for(int i=0; i<dispBox.inputUnits.length;i++) {
			dispBox.inputUnits[i].textField.setText(vo.getValue(i));
			Image img=null;
			//이미지 있다면..보여주자
			if(dispBox.imageViews[i] !=null) {
				try {
					img = new Image("file:/"+vo.getValue(i));
					dispBox.imageViews[i].setImage(img);
				} catch (Exception e) {
					System.out.println("유효 이미지 없음!");
					dispBox.imageViews[i].setImage(null);
				}
			}
		}
		// The label and slider use currentNo rather than x, so callers set currentNo first.
		dispBox.naviButtons.lblPosition.setText("("+currentNo+"/"+dataSize+")");
		dispBox.naviButtons.slider.setValue(currentNo);
	}
	//1.*네비게이션버튼들의 이벤트함수
	private void first(ActionEvent e) {	currentNo=1;	displayRecord(currentNo);}
	private void previous(ActionEvent e) {	
		currentNo--;
		// Stops at the first record instead of going below 1.
		if(currentNo<1) currentNo=1;
		displayRecord(currentNo);
	}
	private void next(ActionEvent e) {	
		currentNo++;
		// Stops at the last record. On an empty list currentNo becomes 0 and nothing is shown.
		if(currentNo>parentData.size())	currentNo=parentData.size();
		displayRecord(currentNo);
	}
	//1. 네비게이션  에디트 모드..
	private void edit(ActionEvent e) {
		editFlag=!editFlag;
		if(editFlag) {
			enableTextfield();
			dispBox.naviButtons.btnUpdate.setDisable(false);
			dispBox.naviButtons.btnEdit.setStyle("-fx-background-color: red;");
		}else {
			disableTextfield();
			dispBox.naviButtons.btnUpdate.setDisable(true);
			dispBox.naviButtons.btnEdit.setStyle(null);
		}
	}

	private void insert(ActionEvent e) {
		P vo = null;
		try {
			// Reflection needs a no-argument constructor that the code can reach. Otherwise the
			// two catches below show the error.
			vo = (P) parentVoClass.newInstance();
			String[] values = new String[dispBox.inputUnits.length]; 
			// Values are collected in input-unit order, which is the order setData receives them.
			for(int i=0; i<values.length;i++){ values[i]=dispBox.inputUnits[i].textField.getText(); }
			vo.setData(values);
			try {
				// The row is added to the list only after the DAO insert succeeds, so a failure
				// leaves the list and the form unchanged.
				parentDao.insert(vo);
				parentData.add(vo);
				// Moves to the new last row. With 5 rows, the insert makes currentNo and dataSize
				// 6.
				currentNo= dataSize= parentData.size();
				dispBox.naviButtons.slider.setMax(dataSize);
				displayRecord(currentNo);
				disableTextfield();
			}catch(Exception dex) { ExceptionDialog.display(dex);}

		} catch (InstantiationException e2) {	ExceptionDialog.display(e2);
		} catch (IllegalAccessException e2) {	ExceptionDialog.display(e2);
		}
	}
	
	private void delete(ActionEvent e) {
		String id = dispBox.inputUnits[parentKeyIndex].textField.getText();
		try {
			// Any answer other than Yes, including No or closing the dialog, cancels the delete.
			int x = JOptionPane.showConfirmDialog(null, id+" 자료삭제합니다");
			if(x!=JOptionPane.YES_OPTION) return;
			parentDao.delete(id);
			// The whole list is reloaded from the DAO instead of removing one row, so the table
			// then matches the database.
			parentData.setAll(parentDao.selectAll());
			currentNo = dataSize = parentData.size();
			dispBox.naviButtons.slider.setMax(dataSize);
			displayRecord(currentNo);
			choiceID.getSelectionModel().select((int)currentNo-1);
			// With no record left, the form is emptied and the count names none.
			if(dataSize==0) { newx(e); dispBox.naviButtons.lblPosition.setText("(0/0)"); }
		} catch (Exception e1) {
			ExceptionDialog.display(e1);
		}
	}
	private void update(ActionEvent e) {
		P vo=null;
		try {
			vo = (P)parentVoClass.newInstance();
			try {
				// The array has one slot fewer than the count of fields declared in the VO class,
				// and it is filled from the first input units.
				String[] values = new String[parentVoClass.getDeclaredFields().length-1];
				for(int i=0; i<values.length; i++) {
					values[i] = dispBox.inputUnits[i].textField.getText();
				}
				vo.setData(values);
				parentDao.update(vo);
				// Replaces the row at the current position in the list without reloading from the
				// DAO.
				parentData.set((int)currentNo-1, vo);
				editFlag=false;
				dispBox.naviButtons.btnUpdate.setDisable(true);
				dispBox.naviButtons.btnEdit.setStyle("-fx-background-color: null;");
				disableTextfield();
			} catch (Exception er) {
				ExceptionDialog.display(er);
			}
		} catch (InstantiationException e2) {
			ExceptionDialog.display(e2);
		} catch (IllegalAccessException e2) {
			ExceptionDialog.display(e2);
		}
	}
	private void find(ActionEvent e) {
		String id = dispBox.inputUnits[parentKeyIndex].textField.getText();
		try {
			// Only a thrown exception matters here. It stops the search, and the returned value is
			// not used.
			parentDao.select(id);
		} catch (Exception ox) {
			ExceptionDialog.display(ox);
			return;
		}
		
		int cnt=0;
		boolean found=false;
		// Searches the loaded list from the start by comparing the key field text with equals.
		for(P x: parentData) {
			cnt++;
			// cnt counts positions from 1. A key that no record has is reported and nothing moves.
			if( x.getValue(parentKeyIndex).equals(id) )	{ found=true; break; }
		}		
		if(!found) { ExceptionDialog.display("찾는 자료가 없습니다."); return; }
		// For example, a key that matches the third row gives cnt 3, which is record 3.
		currentNo=cnt;
		displayRecord(currentNo);
		// The fields open for editing while editFlag keeps its old value, so the next Edit click
		// toggles from that value.
		dispBox.naviButtons.btnUpdate.setDisable(false);
		enableTextfield();
	}
	//입력칸 비우고 입력 가능하게
	private void newx(ActionEvent e) {
		for(int i=0; i<dispBox.inputUnits.length; i++) {
			// Setting the text to null clears each field so a new record can be typed in.
			dispBox.inputUnits[i].textField.setText(null);
		}		
		enableTextfield();
	}
	private void last(ActionEvent e) {	
		// On an empty list this is 0, and displayRecord shows nothing.
		currentNo=parentData.size();
		displayRecord(currentNo);
	}
	private void disableTextfield() {
		for(int i=0; i<dispBox.inputUnits.length; i++) dispBox.inputUnits[i].textField.setDisable(true);
	}
	private void enableTextfield() {
		for(int i=0; i<dispBox.inputUnits.length; i++) dispBox.inputUnits[i].textField.setDisable(false);
	}
}
