/*
 * A combo box that fills itself from a list or from a DAO's selectAll, and on each selection
 * stores the chosen item and passes the action event on to a target node. This lets another
 * control react to the choice. The constructors chain from no arguments to target to DAO, and only
 * the list and DAO versions install the action handler.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.jdbc.dbtools.IDao;
import com.lorsanex.jdbc.dbtools.SimpleJDBCWrap;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;

public class ForeignComboBox<T> extends ComboBox<T> {

	public SimpleJDBCWrap db;
	public IDao dao;
	/**
	 * The node that receives each selection event, so it must be set before a selection is made.
	 */
	public Node target ;
	public String dispString;
	public T selectedObj;
	
	public T getSelectedObj() {
		return selectedObj;
	}
	public void setSelectedObj(T selectedObj) {
		this.selectedObj = selectedObj;
	}
	public ForeignComboBox() {
	}
	public ForeignComboBox(Node target) {
		this();
		this.target = target;
	}
	/**
	 * A DAO that cannot list its rows makes this constructor throw the converted exception, so no
	 * half-filled box is returned.
	 */
	public ForeignComboBox(SimpleJDBCWrap db,IDao dao,Node target) {
		this(target);
		this.db = db;
		this.dao = dao;
		List<T> data;
		try {
			
			data = dao.selectAll();
			 attetch(data);
		}catch(Exception e) {
			throw SimpleJDBCWrap.convert(e); // 목록을 못 채운 것을 호출자에게
		}
		
		
		setOnAction(event->{
			
			// selectedObj is updated before the event is fired, so the target's handler can read
			// the new choice through getSelectedObj.
			selectedObj=getSelectionModel().getSelectedItem();
			Event.fireEvent(target, event);
		});
	}
	public ForeignComboBox(List<T> data,Node target) {
		this(target);
		
		try {
			
			attetch(data);
		}catch(Exception e) {
			e.printStackTrace();		
		}
		setOnAction(event->{
			selectedObj=getSelectionModel().getSelectedItem();
			
			Event.fireEvent(target, event);
		});
	}
	
	/**
	 * A null list gives an empty item list rather than leaving the items unset.
	 */
	private void attetch(List<T> data) {
		if(data != null ) { 
			setItems(FXCollections.observableArrayList(data));
		}else {
			setItems(FXCollections.observableArrayList());
		}
	}
	

	public String getDispString() {
		return dispString;
	}
	public void setDispString(String dispString) {
		this.dispString = dispString;
	}
	public SimpleJDBCWrap getDb() {
		return db;
	}
	public void setDb(SimpleJDBCWrap db) {
		this.db = db;
	}
	public IDao getDao() {
		return dao;
	}
	public void setDao(IDao dao) {
		this.dao = dao;
	}
	public Node getTarget() {
		return target;
	}
	public void setTarget(Node target) {
		this.target = target;
	}
	
	
	


}
