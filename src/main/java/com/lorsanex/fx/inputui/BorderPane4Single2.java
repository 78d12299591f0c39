/*
 * A JavaFX CRUD screen for one value-object class, with an input form above a table in a vertical
 * split pane. A radio button picks the mode: DB mode sends insert, update and delete to the DAO
 * and mirrors them in the shared row list `data`, while Object mode edits only that list. Clicking
 * a row copies its column values into the form, and makeVo builds a new row from the form for
 * insert and update. The find, selectAll and dbConnect methods replace the table's items and then
 * rebind `data` to them, so later edits work on the rows that are shown.
 */
package com.lorsanex.fx.inputui;

import com.lorsanex.fx.displayui.ExceptionDialog;
import com.lorsanex.jdbc.dbtools.IDao;
import com.lorsanex.jdbc.dbtools.SimpleJDBCWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.Image;
import javafx.scene.layout.Border;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

public class BorderPane4Single2<T extends I4Tableview> extends AFXCRUDService<T> {
	
	
	/**
	 * Mode codes stored in `work`, which picks the branch in insert, delete and update.
	 */
	public final static int DB = 1;
	public final static int OBJECT = 2 ;
	
	/**
	 * Starts at 0, which matches neither mode, so the switches in insert, delete and update do
	 * nothing until a radio button is chosen.
	 */
	public  int work = 0;    
	
	public Class voClass;
	public MyTableView<T> table;
	/**
	 * Column index whose value delete passes to the DAO as the row key.
	 */
	public int keyIndex;
	public ChoiceBox<T> choiceID = null;
	public MyInputMBox inputs;
	public MyInputUnit[] units;
	
	public MyCRUDButtons crudBtns;
	
	
	/**
	 * Taken from the DAO after settings; fillCombo needs it to load foreign-key choices and leaves
	 * the combo empty while it is null.
	 */
	private SimpleJDBCWrap  wrap;
	boolean res = false;

	/**
	 * Reloads every row from the database through selectAll, passing a new event because the
	 * handler needs one.
	 */
	public void refresh(){
		selectAll(new ActionEvent()); 
	}
	
	
    /**
     * The form and the table are both built from voClass, and their columns line up by index: the
     * row-click handler and makeVo both rely on that.
     */
    public BorderPane4Single2(Class voClass, IDao dao, int keyIndex,  Stage stage) {
    	
    	inputs = new MyInputMBox(voClass);
    	table = new MyTableView(voClass);
        
        
       
        // The buttons and input units belong to the form, so the mode handlers and width setters
        // change the form's own controls.
        crudBtns = inputs.crudBtns;
        units = inputs.inputUnits;
        this.keyIndex = keyIndex;
        this.voClass = voClass;
        this.dao = dao;

        try {
			// If settings or getWrap throws, wrap stays null and every foreign-key combo below is
			// left empty.
			super.settings(inputs,table,dao,stage);
			wrap = dao.getWrap();
		} catch (Exception e1) {
		    ExceptionDialog.display(e1);
		}

	    try {
	    	data.setAll(dao.selectAll());
	    }catch(Exception e) {
	    	// data stays the table's empty list, so both modes still work.
	    	ExceptionDialog.display(e);
	    }
	    ScrollPane scrollPane = new ScrollPane();
	    scrollPane.setBorder(Border.EMPTY);
	    scrollPane.setContent(inputs);
	    
        SplitPane splitPane = new SplitPane();
        splitPane.setOrientation(Orientation.VERTICAL);
        splitPane.getItems().addAll(scrollPane, table);
        setCenter(splitPane);
        
        
       
        // DB mode enables all buttons except the ones for commit and object files, since rows go
        // straight to the DAO.
        crudBtns.radioDB.setOnAction(event-> {
        	
        	if(data != null ){
        		data.clear();
        	}
        	work = DB;
            if(crudBtns.radioDB.isSelected()) {
        		for(Button x:crudBtns.btns) {
        			x.setDisable(false);
        		}
        		crudBtns.btnDBCommit.setDisable(true);
        		crudBtns.btnSaveObject.setDisable(true);
        		crudBtns.btnLoadObject.setDisable(true);
        		return ;
        	}
        	
        });
      	      
        // Object mode turns the database lookups (Find, SelectAll, DBConnect) off and keeps commit
        // and the object buttons on.
        inputs.crudBtns.radioObject.setOnAction(event-> {
        	
        	data.clear();
        	work = OBJECT;
        	if(crudBtns.radioObject.isSelected()) {
        		for(Button x:crudBtns.btns) {
        			x.setDisable(false);
        		}
        		crudBtns.btnFind.setDisable(true);
        		crudBtns.btnSelectAll.setDisable(true);
        		crudBtns.btnDBConnect.setDisable(true);
        		return ;
        	}
        	
        });
        
      
        
        // A click with no selected row (index -1) returns, so the form keeps its current values.
        table.setOnMouseClicked(event -> {
        	
        	if(table.getSelectionModel().getSelectedIndex() <0) {
        		return ;   
        	}
        	
        	T vo = table.getSelectionModel().getSelectedItem();
            
            // Loops over the table's column count and assumes the form has an input at each of
            // those indexes.
            int cnt = table.getColumns().size();
            for (int i = 0; i < cnt; i++) {
            	
            	
            	inputs.setText(i,vo.getValue(i));
            	
            	// Only inputs that have an image view try to load the cell text as a path with a
            	// "file:/" prefix, and a failure clears the picture.
            	if(inputs.imageViews[i] != null ) {
            		Image img = null;
            		try {
            			img = new Image("file:/"+ vo.getValue(i));
            			inputs.imageViews[i].setImage(img);
            		}catch(Exception e) {
            			System.out.println("유효 이미지 없음!");
            			inputs.imageViews[i].setImage(null);
            		}
            	}
            }
        }); 
        
        
        
        
            		  

        
        
       
        // For each input index, a date picker or combo box fills that index's text field, and
        // makeVo then reads the value from that field.
        if(inputs.datePickers != null) {
    		 for(int i=0;i<inputs.datePickers.length;i++) {
    			if(inputs.datePickers[i] != null) {
    				int index = i;
	    		    inputs.datePickers[index].setOnAction(event->{
			    			inputs.tempTextField = inputs.inputUnits[index].textField;
			    			DatePicker picker = (DatePicker)event.getTarget();
			    			// Dots become dashes and spaces are removed, so editor text shaped
			    			// like "yyyy. MM. dd" is stored as "yyyy-MM-dd".
			    			inputs.tempStr = picker.getEditor().getText().replace(".","-").replace(" ","");
			    			inputs.tempTextField.setText(inputs.tempStr);
			    	});
    			}
    			// This check sits inside the date-picker loop, so comboBoxes is read at the same
    			// indexes and is assumed to be at least as long.
    			if(inputs.comboBoxes[i] != null) {
    				int index = i;
    				fillCombo(inputs.comboBoxes[i], index);
    				
    				inputs.comboBoxes[index].setOnAction(event->{
		    			inputs.tempTextField = inputs.inputUnits[index].textField;
		    			ComboBox comboBox = (ComboBox)event.getTarget();
		    			inputs.tempStr = comboBox.getSelectionModel().getSelectedItem().toString();
		    			inputs.tempTextField.setText(inputs.tempStr); 
    					
		    		});
    			}
    		}
        	
        }
        
        
	}
    
    
    /**
     * The column and table names come from the unit at `pos` and are joined into "SELECT field
     * FROM table", and each value returned becomes one combo item.
     */
    private void fillCombo(ComboBox comboBox,int pos) {
    	String refFieldName = units[pos].refField;
    	String refTableName = units[pos].refTableName;
        if(wrap == null) {
        	System.out.println("포린키에 해당하는 컴보박스에 데이타를 링크하기위한 BorderPane4Single2의 세터인 \nsetDbWrap()을 호출하여 simpleWrap을 세팅시켜 사용하세요");
        	return ;
        }
       	String sql = "SELECT "+refFieldName+" FROM "+refTableName;
       	List<Map<String,Object>> list = wrap.queryForMapList(sql);
       	List<String> comboData = new ArrayList<String>();
       	if(list != null ) {for(Map<String, Object> x:list) {
       		// Number values are turned into text by string concatenation and other values by
       		// toString, so the combo holds strings in both cases.
       		if(x.get(refFieldName) instanceof Number) {
       			comboData.add(x.get(refFieldName)+"");
       		}else {
       			comboData.add(x.get(refFieldName).toString());
       		}
       		
       	}
       	comboBox.getItems().addAll(comboData);
       	}
    }
    
    /**
     * makeVo throws when the VO rejects form data, and the catch below shows the error without
     * adding a row.
     */
    @Override
	public void insert(ActionEvent e) {
    	try {
    	switch(work) {
    	case DB: dao.insert(makeVo());
    	data.add(makeVo());
    	 break; 
    	case OBJECT:
    		data.add(makeVo());
    		break;
    	}
    	}catch(Exception e1) {
			ExceptionDialog.display(e1);
		}
	}

    @Override
	public void delete(ActionEvent event) {
    	
    	// The header warns that deleting a parent row can leave orphan rows in a child table.
    	Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle("삭제 확인");
		alert.setHeaderText("하위 테이블과 연결되어 있고 하위테이블의 자료가 있어, \n고아레코드가 생길 수 있는지 고려해야 합니다.");
		alert.setContentText("삭제할까요?");
		
		Optional<ButtonType> result = alert.showAndWait();
		if(result.get() == ButtonType.CANCEL) {
			return ;
		}
    	try {     
      		// The index is read before the switch, so the same row is removed from `data` once the
      		// DAO call succeeds.
      		int index = table.getSelectionModel().getSelectedIndex();
    		switch(work) {
    		case DB: try {
    			            // The key is the selected row's value at keyIndex, and if the DAO call
    			            // fails the method returns without removing the row.
    			            Object obj = table.getSelectionModel().getSelectedItem().getValue(keyIndex);
    		     		    dao.delete(obj);
    		     		} catch (Exception e1) {
    		     			ExceptionDialog.display("dao의 삭제명령 매개변수 타입이 틀립니다.");
    		     			return;
    		     		}
    			        System.out.println("데이타베이스에서 "+index + " 라인 자료 삭제~");
    		   		     data.remove(index);
    		   		     break;
    		case OBJECT: System.out.println("Object 화면상 자료에서 "+index+" 라인 삭제~");
    			            data.remove(index);
    			          break;
    		}
    	}catch(NumberFormatException e1) {
    		ExceptionDialog.display(e1);
    	}catch(Exception e1) {
    		ExceptionDialog.display(e1);
    	}
	}
	
	@Override
	public void update(ActionEvent e) { 

		// The selection is read before the dialog, and that index picks the row that set replaces.
		int index = table.getSelectionModel().getSelectedIndex();
		
    	Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle("수정 확인");
		alert.setHeaderText("데이타를 수정합니다.");
		alert.setContentText("확실합니까 ?");
		
		Optional<ButtonType> result = alert.showAndWait();
		if(result.get() == ButtonType.CANCEL) {
			return ;
		}
		try { 
			switch (work) {
			
			case DB: 
					T vo = makeVo();
		     		// The row in `data` is replaced only when the DAO reports success; otherwise
		     		// the list keeps the old values.
		     		boolean ok = dao.update(vo);
		     		
		     		if(ok) {
		     			data.set(index, vo);
		     			System.out.println("DB수정완료");
		     		}else {
		     			ExceptionDialog.display("DB수정실패");
		     		}
		     	    break;
		     	    
		     case OBJECT:
		        	
		        	data.set(index, makeVo());
		        	break;
		        
			}
		}catch(Exception e1) {
			ExceptionDialog.display(e1);
		}
	}
	
	
	@Override
    public void find(ActionEvent e) {

        try {
        	// The text field holds a where-clause fragment that goes unchanged to dao.find.
        	String wherePharase = inputs.crudBtns.txtWhere.getText();
        	if(wherePharase.equals("") || wherePharase.equals(null)) {
        		Alert alert = new Alert(Alert.AlertType.INFORMATION);
        		alert.setTitle("검색조건에 대해...");
        		alert.setHeaderText(null);
        		alert.setContentText("검색조건을 똑바로 넣어야 합니다.");
        		alert.showAndWait();
				return ;
        	}
        	ArrayList<T> list = (ArrayList) dao.find(wherePharase);
            // A new VO acts as the Comparator, because I4Tableview extends Comparator, and sets
            // the order of the rows that are found.
            T vo = (T) voClass.newInstance();
            Collections.sort( list ,vo ); 
            table.setItems(FXCollections.observableArrayList(list));
            // `data` is rebound to the table's new item list, so insert, update and delete work on
            // the rows now shown.
            data = table.getItems();
            
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
           e1.printStackTrace();              
        }
        
       
	}
    
    
    @Override
	public void selectAll(ActionEvent e) {
        try {
        	ArrayList<T> list = (ArrayList<T>)dao.selectAll();
        	T vo = null;
            // If the comparator instance cannot be made, the error is shown and the rows are still
            // displayed, unsorted.
            try {
                vo = (T) voClass.newInstance();
                Collections.sort( list ,vo ); 
            } catch (InstantiationException e1) {
            	ExceptionDialog.display(e1);
            } catch (IllegalAccessException e1) {
            	ExceptionDialog.display(e1);
            }
            
            table.setItems(FXCollections.observableArrayList(list));
            data = table.getItems();
      
        } catch (Exception e1) {
        	ExceptionDialog.display(e1);
        }
    }
    
    

	@Override
	public void dbCommit(ActionEvent e){

		// Asks through a Swing dialog, and any answer other than yes leaves the database
		// untouched.
		int x = JOptionPane.showConfirmDialog(null,"테이블자료를 데이타베이스로 저정합니다.");
		if(x != JOptionPane.YES_OPTION) return ;
		data = table.getItems();
		

			// Each row is inserted on its own, so a failing row shows its error and the loop goes
			// on to the next row.
			for(T vo : data) {
				try {
					dao.insert(vo);
				} catch (Exception e1) {
					ExceptionDialog.display(e1);
				}
			}
			
		ExceptionDialog.display("잘 저장했습니다.");
		
	}


	@Override
	public T makeVo(){
		T vo = null;
        try {
        	 vo = (T) voClass.newInstance();
        	 // The value count is one less than the VO's declared field count, so a class with 5
        	 // declared fields reads form inputs 0 to 3.
        	 int len = vo.getClass().getDeclaredFields().length-1;
        	 
             String[] values = new String[len];
              
             
             
            for(int i =0 ; i < values.length ;i++){
            	 
            	 
            	 if(inputs.getText(i) == null) {
            		 
            		 values[i] = null;
            	 }else {
            		 values[i] = inputs.getText(i);
            	 }
             }
            
            // Every failure is wrapped in a RuntimeException, which insert and update catch and
            // show.
            vo.setData(values);
            
            
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}catch (Exception e) {
			// A value the VO refuses is thrown to the caller, which shows it and adds nothing.
			throw new RuntimeException(e);
		}
		return vo;
	}
	
	/**
	 * Works like selectAll, but a null list from the DAO gives an empty table instead of an error.
	 */
	@Override
	public void dbConnect(ActionEvent e){
		try {
			ArrayList<T> list = (ArrayList<T>)dao.selectAll();
			
			if(list != null) {
			
				T vo = null;
				try {
					vo = (T) voClass.newInstance();
					Collections.sort( list ,vo ); 
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				table.setItems(FXCollections.observableArrayList(list));
			}else {
				
				 table.setItems(FXCollections.observableArrayList());
			}
				
			data = table.getItems();
			
			
			
			
		}catch(Exception e1) {
			e1.printStackTrace();
		}
	}


	/**
	 * The three arrays are read in parallel, so columnIndexes[i] gets columnLengths[i] and
	 * columnPoses[i], and the other two arrays must be at least as long.
	 */
	public void setColumnModify(MyTableView table,int[] columnIndexes,int[] columnLengths,Pos[] columnPoses) {
		for(int i=0; i<columnIndexes.length ; i++) {
			int x = columnIndexes[i];
			MyTableView.adapterColumn(table.c[x], columnLengths[i],columnPoses[i]);
		}
	}
	
	/**
	 * Sizes the input's text field through the form's helper, while setTextFieldWidth below sets
	 * the preferred width directly.
	 */
	public void setColumn(int index,double width) {
		inputs.setTextFieldWidth(inputs.inputUnits[index].textField,width);
	}
	
	public void setTextFieldWidth(int index,double width) {
		units[index].textField.setPrefWidth(width);
	}
	
	
	
	
	/**
	 * Each width setter works on units, which is the same array as the form's inputUnits.
	 */
	public void setAllTextFieldWidth(double width) {     
		for(MyInputUnit x : units) {
			x.textField.setPrefWidth(width);
		}
	}
	public void setLabelWidth(int index,double width) {
		units[index].label.setPrefWidth(width);   
	}
	public void setAllLabelWidth(double width) {
		for(MyInputUnit x : units) {
			x.label.setPrefWidth(width);
		}
	}
	
	
}
