/*
 * Abstract JavaFX pane that links the CRUD buttons of an input box to abstract handlers that a
 * subclass must supply, and saves or loads the table rows as one serialized list through
 * ObjectIOTools. Set it up either with the four-argument constructor or with the no-argument
 * constructor followed by settings(). Both take the table's own item list as data and then call
 * eventProcess, so inputs and its button bar must already exist at that point. The data field
 * follows the table's items and is reassigned whenever loadObject replaces them.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.jdbc.dbtools.IDao;
import com.lorsanex.jdbc.dbtools.ObjectIOTools;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Abstract class for CRUD process
 * If you want to make CRUD process using VO, extends of this class.
 * This class's 
 * --- MUST OVERRIDE METHODS ---
 * makeVo()
 * insert()
 * delete()
 * update()
 * find()
 * selectAll()
 * dbConnect()
 * dbCommit()
 * 
 * @param <T> - Data VO type
 */
abstract public class AFXCRUDService<T> extends BorderPane {

	public MyInputMBox inputs; // You need how many Textfields
	public MyTableView table;  // Inner List
	/**
	 * Holds the table's own item list, so changes made through it show in the table.
	 */
	public ObservableList<T> data;
	public IDao dao;
	public FileChooser fileChooser;
	public Stage stage;
	/**
	 * Every instance fetches the platform desktop, and only openFile uses it.
	 */
	public Desktop desktop = Desktop.getDesktop();
	
	/**
	 * Leaves inputs, table, data, dao and fileChooser null, and binds no buttons until settings()
	 * is called.
	 */
	public AFXCRUDService(){
	}
	
	public AFXCRUDService(MyInputMBox inputs, MyTableView table, IDao dao, Stage stage){
		this.inputs = inputs;
		this.table = table;
		this.dao = dao;
		this.data = table.getItems();
		this.stage = stage;
		fileChooser = new FileChooser();
		eventProcess();
	}
	
	/**
	 * Does the same setup as the four-argument constructor, for an instance made with the
	 * no-argument one.
	 */
	public void settings(MyInputMBox inputs, MyTableView table, IDao dao, Stage stag) throws Exception{
		this.inputs = inputs;
		this.table = table;
		this.dao = dao;
		this.data = table.getItems();
		this.stage = stag;
		fileChooser = new FileChooser();
		eventProcess();
	}

	public abstract T makeVo() throws Exception;

	public abstract void insert(ActionEvent e); 

	public abstract void delete(ActionEvent e);

	public abstract void update(ActionEvent e);

	public abstract void find(ActionEvent e);

	public abstract void selectAll(ActionEvent e);

	public abstract void dbConnect(ActionEvent e);

	public abstract void dbCommit(ActionEvent e);
	
	/**
	 * setOnAction replaces any earlier handler, so calling this again does not stack handlers.
	 * Save and Load are the only buttons handled here rather than by the subclass.
	 */
	protected void eventProcess() {
		inputs.crudBtns.btnInsert.setOnAction(e -> this.insert(e));
		inputs.crudBtns.btnDelete.setOnAction(e -> this.delete(e));
		inputs.crudBtns.btnUpdate.setOnAction(e -> this.update(e));
		inputs.crudBtns.btnFind.setOnAction(e -> this.find(e));
		inputs.crudBtns.btnSelectAll.setOnAction(e -> this.selectAll(e));
		inputs.crudBtns.btnDBConnect.setOnAction(e -> this.dbConnect(e));
		inputs.crudBtns.btnDBCommit.setOnAction(e -> this.dbCommit(e));
		inputs.crudBtns.btnSaveObject.setOnAction(e -> this.saveObject(e));
		inputs.crudBtns.btnLoadObject.setOnAction(e -> this.loadObject(e));
	}
	
	/**
	 * Only swaps the reference: buttons are not rebound and data is not refreshed.
	 */
	protected void setInputPane(MyInputMBox inputs) {
		this.inputs = inputs;
	}

	protected void setTableView(MyTableView table) {
		this.table = table;
	}
	
	/**
	 * A failure to open is logged at SEVERE and not rethrown.
	 */
	protected void openFile(File file) {
		try {
			desktop.open(file);
		} catch (IOException ex) {
			Logger.getLogger(AFXCRUDService.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}

	/**
	 * The file must hold a List of T. The rows go into a new observable list set on the table, and
	 * data is pointed at it because the old item list is no longer shown. On any read error the
	 * stack trace is printed and the table keeps its rows.
	 */
	protected void loadObject(ActionEvent e) {
		File filePath = this.fileChooser.showOpenDialog(this.stage);
		if (filePath == null) return; // dialog cancelled
		List<T> list = null;
		
		try {
			list = (List<T>) ObjectIOTools.loadObject(filePath.getPath());
			table.setItems(FXCollections.observableArrayList(list));
			data = table.getItems();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}

	/**
	 * Copies the rows into a plain ArrayList, which is serializable, and writes that list. A
	 * cancelled dialog writes nothing.
	 */
	protected void saveObject(ActionEvent e) {
		File filePath = this.fileChooser.showSaveDialog(this.stage);
		data = table.getItems();
		List<T> list = new ArrayList<T>();
		for (T x : data) {
			list.add(x);
		}
		System.out.println(list);
		if (filePath == null) return; // dialog cancelled
		
		try {
			ObjectIOTools.saveObject((Serializable) list, filePath.getPath());
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
	
}
