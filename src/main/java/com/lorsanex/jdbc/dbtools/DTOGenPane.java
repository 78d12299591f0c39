/*
 * Builds a JavaFX panel that connects to a database named by a properties config, lists its tables
 * in a drag-and-drop panel, and generates DTO source for each table the user selects. Connect
 * opens a new SimpleJDBCWrap, picks a table-listing query by DBMS product name and fills the left
 * list. Create hands each selected table, the db field and the path text to DTOGenEngine and
 * appends the returned code to the result area, so Connect must succeed first. Cancel closes the
 * wrapper and ends the JVM.
 */
package com.lorsanex.jdbc.dbtools;

import com.lorsanex.fx.displayui.DragNDropPanel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * DTOGenPane
 * 
 * #JavaFX UI 부품
 * DB 테이블들을 읽어 DbTableVO(DTO) 클래스로 작성하는 생성 도구
 * 
 */
public class DTOGenPane extends VBox { // 메뉴 전용 JavaFX Element
	/**
	 * Replaced on each Connect and shared by connect, cancel and create.
	 */
	private  SimpleJDBCWrap db;
	private  DragNDropPanel ddp;
	
	private Label lblTitle = new Label("★DTO(VO) Class Generator ver1.0 ★");
	private Label lblConfig = new Label("ConfigFile:");  
	private TextField txtConfig = new TextField();
	private Label lblProp = new Label(".properties");
	private Button btnConnect = new Button("Connect");
	private Button btnCancel = new Button("Cancel");
	private Button btnCreate = new Button("Create");
	private TextField txtPackage = new TextField();
	private TextArea txtArea  ;
	
	private String[] selectedTables; // 선택된 테이블 이름들 
	private HBox confBox; 
	private HBox menuBox;
		
	public DTOGenPane(){
		txtPackage.setPromptText("ex) 절대경로로 f:\\java\\work\\gentest");
		txtPackage.setPrefWidth(400);
		txtArea = new TextArea("Created Result:\n"); 
		confBox = new HBox(); menuBox = new HBox();
		
		lblTitle.setFont(new Font(20));
		setPadding(new Insets(5));
		setSpacing(10);
		setAlignment(Pos.CENTER);
		
		confBox.setPadding(new Insets(5));
		confBox.setSpacing(10);
		confBox.setAlignment(Pos.CENTER_RIGHT); 		
		menuBox.setPadding(new Insets(5));
		menuBox.setSpacing(20);
		menuBox.setAlignment(Pos.CENTER); 
		
		// 레이블 라인
		confBox.getChildren().addAll(lblConfig, txtConfig, lblProp, btnConnect);
		menuBox.getChildren().addAll(btnCancel, btnCreate, txtPackage);
	
		ddp = new DragNDropPanel();
		// The table list starts empty and is filled only by Connect.
		ddp.listviewA.getItems().clear();
		getChildren().addAll(lblTitle, confBox,ddp, menuBox, txtArea); // 부품넣기        	
	
		btnConnect.setOnAction(event->connect(event)); // 이벤트 등록 
		btnCancel.setOnAction(event->cancel(event)); // 이벤트 등록		
		btnCreate.setOnAction(event->create(event)); // 이벤트 등록	
	}
	
	// 커넥션
	public void connect(ActionEvent event) {
		// 리스트뷰 초기화
		ddp.value.clear();
		ddp.value2.clear();
		// 디비연결
		try {
			// The old wrapper is closed only after the new connection opens; if opening throws, db
			// is not reassigned and the previous wrapper stays in use.
			SimpleJDBCWrap old = db;
			db = new SimpleJDBCWrap(new ConnFactory().getConnection(txtConfig.getText())); 
			if (old != null) old.getUseConnection().close(); // 이전 연결은 닫는다
		} catch (Exception e) {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("알림");alert.setHeaderText("데이타베이스 구동시키거나, 환경파일을 지정하세요");
			alert.setContentText("문의 ☎ 010-0000-0000" + e.getMessage());
			alert.showAndWait();
			return;
		}
		System.out.println("연결된 DBMS 제품명:" + db.getDBMSName()); // Oracle
		List<Map<String, Object>> tables;
		
		// 해당 dbms에 맞는 sql 선택
		if(db.getDBMSName().equals("Oracle")) {
			txtArea.appendText("Oracle DB 가 선택되었습니다.\n");
			tables =	db.queryForMapList("SELECT TNAME FROM TAB"); // 오라클용 
		}	else if(db.getDBMSName().equals("H2")) {
			txtArea.appendText("H2 DB 가 선택되었습니다.\n");
			tables = db.queryForMapList("SHOW TABLES"); // H2용
		} else if(db.getDBMSName().equals("MySQL")){
			txtArea.appendText("MySQL DB 가 선택되었습니다.\n");
			tables = db.queryForMapList("SHOW TABLES"); // MysSQL용
			System.out.println(tables);
		} else {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("알림");alert.setContentText("이 dbms는 지원하지 않습니다.");
			alert.showAndWait(); return;
		}
		
		// 테이블 이름 얻기 (각 행의 첫 번째 값)
		String[] tableNames = new String[tables.size()];		
		// Each row is a column-to-value map and only its first value is taken as the table name; a
		// row with no values aborts the whole listing.
		for (int i = 0; i < tables.size(); i++) {
			Iterator<Object> it = tables.get(i).values().iterator();
			if(!it.hasNext()) {
				Alert alert = new Alert(Alert.AlertType.ERROR);
				alert.setTitle("알림");alert.setContentText("찾는 테이블 들이 없습니다. 테이블부터 만들고 사용하세요");
				alert.showAndWait(); return;
			}
			tableNames[i] = (String) it.next();
		}
		
		// Fresh lists replace both views, and value and value2 are pointed at them so the clears
		// at the start of the next Connect act on the shown items.
		ddp.listviewA.setItems(FXCollections.observableArrayList(tableNames)); 
		ddp.value = ddp.listviewA.getItems(); // 동일
		ddp.listviewB.setItems(FXCollections.observableArrayList()); // 리셋
		ddp.value2 = ddp.listviewB.getItems();	// 동일	
	}
	
	// 작업 종료
	public void cancel(ActionEvent event) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("작업종료 ");alert.setContentText("데이타베이스를 통한 DTO클래스 생성작업을 종료합니다.");
		alert.showAndWait();
		// The exit follows the if on the same line, so it runs whether or not db is set.
		if (db != null) db.close(); System.exit(0); 
	}
	
	// DTO클래스 VO만들기
	public void create(ActionEvent event) {
		selectedTables = ddp.getSelectedItems();
		
		String voName, lower, first, rest;		
		for (String table : selectedTables) {
			// The class name lowercases the table name and uppercases its first letter, e.g.
			// "EMP_INFO" gives "Emp_info"; an empty name would fail at substring(0, 1).
			lower = table.toLowerCase();
			int len = lower.length();
			first = lower.substring(0, 1); first = first.toUpperCase();
			rest = lower.substring(1, len);
			voName = first + rest;
			// The engine gets the original table name, while the package field text is passed as
			// the output path.
			DTOGenEngine gen = new DTOGenEngine(table , db, this.txtPackage.getText(),voName);
			txtArea.appendText(gen.code + "\n\n");
		}
	}	
}
