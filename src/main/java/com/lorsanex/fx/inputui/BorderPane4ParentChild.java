/*
 * Master-detail form. The upper pane shows one parent record at a time from parentDao, with a
 * slider, a choice box and navigation buttons. The lower table lists only the child rows whose key
 * field matches the shown parent's key. The text fields and buttons below it insert, delete and
 * update child rows. Every handler shares currentNo, the 1-based position of the shown parent,
 * along with dataSize, parentData, childData and hasSublist. displayRecord is the hub: it fills
 * the form, images, label and slider, then reloads the children. Values move by position through
 * getValue(i) and setData(String[]).
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ExceptionDialog;
import com.lorsanex.fx.displayui.MyDispMBox;
import com.lorsanex.jdbc.dbtools.ADao;
import com.lorsanex.jdbc.dbtools.Conditions;
import com.lorsanex.jdbc.dbtools.IDao;
import com.lorsanex.jdbc.dbtools.MyFindCondition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Orientation;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;

import javax.swing.JOptionPane;

public class BorderPane4ParentChild<P extends I4Tableview, S extends I4Tableview> extends BorderPane {
	public ObservableList<P> parentData;
	public ObservableList<S> childData;
	/**
	 * Parent count and 1-based current position. After setData both equal the count, so the last
	 * record is shown first.
	 */
	public long dataSize;
	public long currentNo;
	public MyDispMBox<P> dispBox;
	public MyTableView<S> table;
	public SimpleCRUDBtns subBtns;
	public IDao parentDao, childDao;
	public ADao parentDao2, childDao2;
	public Class<P> parentVoClass;
	public Class<S> childVoClass;
	/**
	 * parentKeyIndex is the getValue position of the parent key, and childForeignkeyIndex is the
	 * child text field that holds that key.
	 */
	public int parentKeyIndex;
	public int childForeignkeyIndex;
	public ChoiceBox<P> choiceID = null;
	/**
	 * Set by subListDisplay for the shown parent and kept in step by subInsert and subDelete, and
	 * delete refuses while it is true.
	 */
	private boolean hasSublist = false;
	private boolean editFlag = false; 
	
	public void refresh() {
		this.setData();
	}
	
	/**
	 * dispBox, table, subBtns and both DAOs must be in place before etcSettings, because it calls
	 * setData, which reads from the DAOs and fills the table and slider.
	 */
	public BorderPane4ParentChild(Class parentVoClass, Class childVoClass, IDao parentDao, IDao childDao,
			int parentKeyIndex, int childForeignkeyIndex) {
		this.parentVoClass = parentVoClass;
		this.childVoClass = childVoClass;
		this.parentKeyIndex = parentKeyIndex;
		this.childForeignkeyIndex = childForeignkeyIndex;
		dispBox = new MyDispMBox(parentVoClass, 80, 200);
		table = new MyTableView(childVoClass);
		subBtns = new SimpleCRUDBtns(childVoClass);
		this.parentDao = parentDao;
		this.childDao = childDao;
		this.etcSettings();
	}
	
	public void setTextFieldWidth(int index, double width) {
		dispBox.inputUnits[index].textField.setPrefWidth(width);
	}
	
	public void setAllTextFieldWidth(double width) {
		for(MyInputUnit x : dispBox.inputUnits) {
			x.textField.setPrefWidth(width);
		}
	}

	public void setLabelWidth(int index, double width) {
		dispBox.inputUnits[index].label.setPrefWidth(width);
	}
	
	public void setAllLabelWidth(double width) {
		for(MyInputUnit x : dispBox.inputUnits) {
			x.label.setPrefWidth(width);
		}
	}
	
	/**
	 * setData has to run first because it creates choiceID. The choice box goes in at index 1 of
	 * progressBox, so that box must already have at least one child.
	 */
	private void etcSettings() {
		this.setData();
		this.displayRecord(currentNo);
		// Update stays disabled until Edit or Find turns it on.
		dispBox.naviButtons.btnUpdate.setDisable(true);
		dispBox.naviButtons.progressBox.getChildren().add(1,choiceID);
		SplitPane splitPane = new SplitPane();
		splitPane.setOrientation(Orientation.VERTICAL);
		ScrollPane tempPane = new ScrollPane();
		tempPane.setContent(dispBox);
		splitPane.getItems().addAll(tempPane, table);
	
		this.setCenter(splitPane);
		this.setBottom(subBtns);		
		dispBox.naviButtons.btnFirst.setOnAction(e -> first(e));
		dispBox.naviButtons.btnPrevious.setOnAction(e -> previous(e));
		dispBox.naviButtons.btnNext.setOnAction(e -> next(e));
		dispBox.naviButtons.btnEdit.setOnAction(e -> edit(e));
		dispBox.naviButtons.btnLast.setOnAction(e -> last(e));
		dispBox.naviButtons.btnInsert.setOnAction(e -> insert(e));
		dispBox.naviButtons.btnDelete.setOnAction(e -> delete(e));
		dispBox.naviButtons.btnUpdate.setOnAction(e -> update(e));
		dispBox.naviButtons.btnFind.setOnAction(e -> find(e));
		dispBox.naviButtons.btnNew.setOnAction(e -> newx(e));
		subBtns.btnInsert.setOnAction(e -> subInsert(e));
		subBtns.btnDelete.setOnAction(e -> subDelete(e));
		subBtns.btnUpdate.setOnAction(e -> subUpdate(e));
		// Parent fields stay locked until Edit, New or Find. The child foreign-key field stays
		// locked because displayRecord fills it with the shown parent's key.
		this.disableTextfield();
		subBtns.txtFields[childForeignkeyIndex].setDisable(true);
		// Clicking a row copies its values into the child fields, ready for update.
		table.setOnMouseReleased(e-> {
		  S vo = table.getSelectionModel().getSelectedItem();  
			if(vo != null) fillSubTextFields(vo);
		});
		// The slider value is truncated to a whole record number, so 3.7 shows record 3. The
		// choice box is then set to index currentNo-1.
		dispBox.naviButtons.slider.valueProperty().addListener(e -> {
			dataSize = parentData.size();
			dispBox.naviButtons.slider.setMax(dataSize);
			currentNo = (long) dispBox.naviButtons.slider.getValue();
			displayRecord(currentNo);
			choiceID.getSelectionModel().select((int)currentNo-1);
		});
		
		// The choice index is 0-based, so index 2 shows record 3. The slider is set afterwards,
		// and its listener updates currentNo and redraws with the right position label.
		choiceID.setOnAction( e-> {
			int index = choiceID.getSelectionModel().getSelectedIndex();
			this.displayRecord(index+1);
			dispBox.naviButtons.slider.setValue(index+1);
		});
	}
	
  /**
   * The row must have at least as many values as there are child text fields.
   */
  private void fillSubTextFields(S vo) {
  	for (int i = 0; i < subBtns.txtFields.length; i++) {
			// Text field i shows value i of the row.
			subBtns.txtFields[i].setText(vo.getValue(i));
		}
	}
	
	/**
	 * If either selectAll throws, that list becomes empty instead of the error passing on.
	 */
	private void setData() {
		List<P> list = new ArrayList<>();
		List<S> childList = new ArrayList<>();
		try {
			list = parentDao.selectAll();
			this.parentData = FXCollections.observableArrayList(list);
		} catch (Exception e) {
			this.parentData = FXCollections.observableArrayList();
		}
		try {
			childList = childDao.selectAll();
			childData = FXCollections.observableArrayList(childList);
			
		} catch (Exception e) {
			childData = FXCollections.observableArrayList();
		}
		// refresh keeps the shown choice box and its handler, and gives it the new list.
		if(choiceID == null) choiceID = new ChoiceBox<P>(parentData); else choiceID.setItems(parentData);
		table.setItems(childData);
				
		// With 5 parents, the slider max and value both become 5 and currentNo is 5.
		dataSize = this.parentData.size();
		currentNo = parentData.size();
		dispBox.naviButtons.slider.setMax(dataSize);
		dispBox.naviButtons.slider.setValue(dataSize);
	}
	
	/**
	 * x is 1-based. Any error, such as an out-of-range x on an empty list, is caught and printed,
	 * and the display is left as it was.
	 */
	private void displayRecord(long x) {  
		try {
			P vo = parentData.get((int)x-1);
			for(int i = 0; i < dispBox.inputUnits.length; i++) {
				dispBox.inputUnits[i].textField.setText(vo.getValue(i));
				// Only fields that have an image view get an image. The value is read as a path
				// after "file:/", so "C:/img/a.png" becomes "file:/C:/img/a.png". If loading
				// fails, the view is cleared.
				if(dispBox.imageViews[i] != null) {
					Image img = null;
					try {
						img = new Image ( "file:/" + vo.getValue(i));
						dispBox.imageViews[i].setImage(img);
					}catch(Exception e) {
						System.out.println("유효 이미지 없음!");
						dispBox.imageViews[i].setImage(null);
					}
				}
			}
			// The label and slider use currentNo rather than x, so callers set currentNo first.
			// The choice handler instead fixes it through the slider listener.
			dispBox.naviButtons.lblPosition.setText("(" +  currentNo + "/" + dataSize + ")");
			dispBox.naviButtons.slider.setValue(currentNo);
			// Reloads the children for this parent and pre-fills the foreign-key field, so a new
			// child is linked to the shown parent.
			this.subListDisplay(vo.getValue(parentKeyIndex));
			
			subBtns.txtFields[childForeignkeyIndex].setText(vo.getValue(parentKeyIndex));
		} catch (Exception e) {
		System.out.println(e.getMessage());
		}
	}

	/**
	 * The column name is the declared field at childForeignkeyIndex+1; with index 1 it is the
	 * third declared field. If the query fails, the table is cleared and hasSublist becomes false.
	 */
	private void subListDisplay(String id) {
		Field[] fields = this.childVoClass.getDeclaredFields();
		String keyField = fields[childForeignkeyIndex+1].getName();
		// quotes are doubled so the key cannot break out of the SQL literal
		String safeId = String.valueOf(id).replace("'", "''");
		MyFindCondition c = new MyFindCondition(new Conditions(keyField," = ","'" + safeId + "'","null"));
		try {
			childData = FXCollections.observableArrayList(childDao.find(c));
			table.setItems(childData);
			if(childData.size() > 0) {
				hasSublist = true;
			}else {
				hasSublist = false;
			}
		} catch (Exception e) {
			table.setItems(null);
			hasSublist = false;
		}
	}

	private void first(ActionEvent e) {
		currentNo = 1;
		this.displayRecord(currentNo);
	}
	
	/**
	 * Clamped at 1.
	 */
	private void previous(ActionEvent e) {
		currentNo--;
		if(currentNo < 1) currentNo = 1;
		this.displayRecord(currentNo);
	}
	
	private void next(ActionEvent e) {
		currentNo++;
		// Clamped at the count. On an empty list this gives 0, and displayRecord's caught error
		// leaves the form as it was.
		if(currentNo > parentData.size()) currentNo = parentData.size();
		this.displayRecord(currentNo);
	}

	private void edit(ActionEvent e) {
		this.editFlag = !this.editFlag;
		if(this.editFlag) {
			enableTextfield();
			dispBox.naviButtons.btnUpdate.setDisable(false);
			dispBox.naviButtons.btnEdit.setStyle("-fx-background-color: red;");
		}else {
			disableTextfield();
			dispBox.naviButtons.btnUpdate.setDisable(true);
			dispBox.naviButtons.btnEdit.setStyle(null);
		}
	}
	
	/**
	 * newInstance needs an accessible no-argument constructor. The database insert runs first, and
	 * the row is added to the list only if that insert succeeds.
	 */
	private void insert(ActionEvent e) {
		P vo = null;
		try {
			vo = parentVoClass.newInstance();
			String[] values = new String[dispBox.inputUnits.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = dispBox.inputUnits[i].textField.getText();
			}
			vo.setData(values);
			try {
				parentDao.insert(vo);
				parentData.add(vo);
				currentNo = dataSize = parentData.size();
				// The slider max is raised before displayRecord sets the new last value.
				dispBox.naviButtons.slider.setMax(dataSize);
				this.displayRecord(currentNo);
				this.disableTextfield();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		} catch (InstantiationException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}  
	}

	private void delete(ActionEvent e) {
		// hasSublist is set by subListDisplay for the shown parent, and child Insert and Delete
		// keep it in step.
		if(this.hasSublist) {
			ExceptionDialog.display("하위 링크된 자료가 있어 못지웁니다.\n하위자료부터 삭제하세요");
			return;
		}
		// The key is read from the text field, so whatever is typed there is the key deleted.
		String id = dispBox.inputUnits[parentKeyIndex].textField.getText();
		try {
			int x = JOptionPane.showConfirmDialog(null, id + " 자료삭제합니다"); 
			// No, Cancel and closing the dialog all abort.
			if(x != JOptionPane.YES_OPTION) return;
			parentDao.delete(id);
			// Reloads the parent list in place, so the choice box sees it, then moves to the last record.
			parentData.setAll(parentDao.selectAll());
			this.currentNo = dataSize = parentData.size();
			dispBox.naviButtons.slider.setMax(dataSize);
			displayRecord(currentNo);
			choiceID.getSelectionModel().select((int)currentNo-1);
			// With no record left, the form is emptied and the count names none.
			if(dataSize==0) { newx(e); dispBox.naviButtons.lblPosition.setText("(0/0)"); subBtns.txtFields[childForeignkeyIndex].setText(null); }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * A value count of declared fields minus one matches the one-field offset used in
	 * subListDisplay. Any failure shows a dialog and leaves edit mode on.
	 */
	private void update(ActionEvent e) {
		P vo = null;
		try {
			vo = parentVoClass.newInstance();
			try {
				String[] values = new String[parentVoClass.getDeclaredFields().length-1];
				for (int i = 0; i < values.length; i++) {
					values[i] = dispBox.inputUnits[i].textField.getText();
				}
				vo.setData(values);
				parentDao.update(vo);
				// Replaces the shown record in place at its 0-based slot.
				parentData.set((int)currentNo-1, vo);
				this.editFlag = false;
				dispBox.naviButtons.btnUpdate.setDisable(true);
				dispBox.naviButtons.btnEdit.setStyle("-fx-background-color: null;");
				this.disableTextfield();
			} catch (Exception e1) {
				ExceptionDialog.display("업데이트 할수 없습니다.");
				e1.printStackTrace();
			}
		} catch (InstantiationException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}
	}
	
	private void find(ActionEvent e) {
		String id = dispBox.inputUnits[parentKeyIndex].textField.getText();
		try {
			// The result is not used: a thrown exception is the only signal that the key does not
			// exist.
			parentDao.select(id);
		}catch(Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, "찾는 자료가 없습니다.");
			return;
		}
		// cnt is the 1-based position of the match. A key that no row has is reported and nothing
		// moves.
		int cnt =0;
		boolean found = false;
		for(P x : this.parentData) {
			cnt++;
			if(x.getValue(parentKeyIndex).equals(id)) { found = true; break; }
		}
		if(!found) { ExceptionDialog.display("찾는 자료가 없습니다."); return; }
		currentNo = cnt; 
		this.displayRecord(currentNo);
		// Unlocks editing without toggling editFlag.
		dispBox.naviButtons.btnUpdate.setDisable(false);
		this.enableTextfield();
	}
	
	/**
	 * Clears and unlocks the parent fields without moving currentNo, and insert then appends the
	 * typed values as a new last record.
	 */
	private void newx(ActionEvent e) {
			for (int i = 0; i < dispBox.inputUnits.length; i++) {
				dispBox.inputUnits[i].textField.setText(null);
			}
			this.enableTextfield();
	}
	
	private void last(ActionEvent e) {
		currentNo = parentData.size();
		displayRecord(currentNo);
	}
	
	private void disableTextfield() {
		for (int i = 0; i < dispBox.inputUnits.length; i++) {
			dispBox.inputUnits[i].textField.setDisable(true);
		}
	}

	private void enableTextfield() {
		for (int i = 0; i < dispBox.inputUnits.length; i++) {
			dispBox.inputUnits[i].textField.setDisable(false);
		}
	}
	
	/**
	 * The values include the locked foreign-key field, so the new child gets the shown parent's
	 * key.
	 */
	private void subInsert(ActionEvent e) {
		S vo = null;
		try {
			vo = childVoClass.newInstance();
			String[] values = new String[subBtns.txtFields.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = subBtns.txtFields[i].getText();
			}
			vo.setData(values);
			childDao.insert(vo);
			childData.add(vo);
			hasSublist = childData.size() > 0;
		} catch (InstantiationException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Deletes by the row's first value. With no row selected, vo is null and the resulting
	 * exception is only printed.
	 */
	private void subDelete(ActionEvent e) {
		S vo = table.getSelectionModel().getSelectedItem();
		try {
			childDao.delete(vo.getValue(0));
			childData.remove(vo);
			hasSublist = childData.size() > 0;
		}catch(Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * With no row selected the index is -1, so set throws and the error dialog is shown.
	 */
	private void subUpdate(ActionEvent e) {
		int index = table.getSelectionModel().getSelectedIndex();
		S vo = null;
		try {
			vo = childVoClass.newInstance();
			String[] values = new String[subBtns.txtFields.length];
			for (int i = 0; i < subBtns.txtFields.length; i++) {
				values[i] = subBtns.txtFields[i].getText();
			}
			vo.setData(values);
			childData.set(index, vo);
			childDao.update(vo);
			
		} catch (InstantiationException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}catch(Exception e1) {
			ExceptionDialog.display("업데이트할 수 없습니다.");
			e1.printStackTrace();
		}
	}
}//BorderPane4ParentChild
