package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

/**
 * MockTableFactory
 * 
 * 데이타베이스 테이블 구조 복제 장치
 * 테이블 존재시 DROP후 복제 <br>
 * 1. dbms 접속<br>
 * 2. 기존 테이블 삭제 시도 <br>
 * 3. 원본 테이블 구조로 테이블 생성 <br>
 * 오라클 데이타 타입 기준
 * 
 */
public class MockTableFactory {
	
	/**
	 * 실행 메서드, 원본테이블과 같은 구조의 mock테이블(복제본)을 생성되게함<br>
 	 * @param dbConfigName
	 * @param mockTableName
	 * @param originTableName
	 */
	public static void createMockTable(String dbConfigName,String mockTableName,String originTableName) throws Exception {
		ResourceBundle bundle = ResourceBundle.getBundle(dbConfigName);
		try { // 드라이버 로딩-리플렉션 적용
			Class.forName(bundle.getString("driver"));
		} catch (ClassNotFoundException e) {			
			System.out.println("드라이버 로딩 실패!!!");
			e.printStackTrace();
		}
		
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(bundle.getString("url"),bundle.getString("user"),bundle.getString("password"));
		} catch (SQLException e) {
			try {
	      Thread.sleep(1000);
      } catch (InterruptedException e1) {
	      e1.printStackTrace();
      }
			throw e;
		} // db와 접속 - 접속 실패 또는 성공 출력
		// The connection, and with it the statement and result set, is closed on every way out.
		try (Connection c = conn; Statement stmt = conn.createStatement()) {
		String sql = "";
		
		// 기존 테이블 삭제 시도
		sql = "DROP TABLE " + mockTableName;
		
		// Any failure here is treated as there being no table to drop.
		try {
			stmt.executeUpdate(sql);
			System.out.println("기존 목 테이블이 있어 지웠습니다.");
		} catch (Exception e) {
			System.out.println("기존 테이블이 없어서 패스 합니다.");
		}
		
		// 테이블 생성
		// 원본의 생성 SQL을 얻는다. required
		sql = "SELECT * FROM " + originTableName; // 기준 테이블 얻기
		// SELECT * is used only for its metadata; no rows are read.
		ResultSet rs = stmt.executeQuery(sql);
		ResultSetMetaData rsmd = rs.getMetaData();
		int colNum = rsmd.getColumnCount(); 
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE " + mockTableName + " ( ");
		// The first column is written without a leading comma, and later columns get ", " in
		// front. For example, a NUMBER column takes no size, and a VARCHAR2 with display size 20
		// becomes NAME VARCHAR2(20).
		buffer.append(rsmd.getColumnName(1) +" " + rsmd.getColumnTypeName(1) +
									((typeCheck(rsmd.getColumnTypeName(1)))?"":"("+rsmd.getColumnDisplaySize(1)+")"));
		
		for (int i = 2; i <= colNum; i++) {
			buffer.append(", " + rsmd.getColumnName(i) +" " + rsmd.getColumnTypeName(i) + 
					((typeCheck(rsmd.getColumnTypeName(i)))?"":"("+rsmd.getColumnDisplaySize(i)+")"));			
		} // end for
		buffer.append(" )");
		
    sql = buffer.toString();
		System.out.println(sql); // 생성 sql 디버깅
		
		// 생성 쿼리문 실행
	  try {
			// A failed create is reported on the console and thrown to the caller.
			stmt.executeUpdate(sql);
			System.out.println(mockTableName + "테이블을 잘 만들었습니다.");
	  } catch (Exception e) {
	  	System.out.println("테이블을 생성하지 못합니다.(원인: 이미 테이블이 있거나, 다른 오류!");
	  	throw e;
	  }
		}
	
	} // end of create
	
	/**
	 * typeCheck
   * 오라클 dbms 데이타 타입 기준 
   * 크기를 따로 붙이지 않는 타입인지 검증하는 메서드
	 * @param type 컬럼 타입명
	 * @return 크기를 붙이지 않는 타입이면 true
	 */
	private static boolean typeCheck(String type) {
		// Returns true only for the listed type names, which are written without a size. Matching
		// is exact and case-sensitive, so any other spelling gets its display size appended.
		boolean result = false;
		switch (type) {
      case "RAW": result = true;
	    	break;      
      case "NUMBER": result = true;
	    	break;
		  case "CLOB": result = true;
		  	break;
		  case "BLOB": result = true;
		  	break;
		  case "TIMESTAMP": result = true;
		  	break;
		  case "DATE": result = true;
		  	break;
		  default:result = false;
    }		
		return result;
	}
	// 테스트
	public static void main(String[] args) {
		try {
			createMockTable("oracle", "MOCK_HOMEBOOK","MHOMEBOOK");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	} // end 메인
	
} // end of class
