package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * InitSequence::시퀀스 초기화장치
 *
 * 인수로 받은 시퀀스를 삭제한 뒤 1부터 시작하도록 다시 생성한다.
 * 
 * 사용 예)
 * InitSequence.start("SEQ", "oracle");
 *
 */

public class InitSequence {	
	public static void start(String seqTableName,String dbConfig) {		 	  
		Connection conn = new ConnFactory().getConnection(dbConfig);
		PreparedStatement pstmt = null;	
		
		String sql = ""; // 쿼리문 변수
		
		try (conn) {
			// 시퀀스 테이블 삭제 
			sql = "DROP SEQUENCE " + seqTableName ;
			pstmt = conn.prepareStatement(sql);
			// The drop has its own try, so a missing sequence does not stop the create that
			// follows.
			try {
					pstmt.executeUpdate(); // dropsql
					System.out.println("기존 시퀀스 테이블이 있어 지웠습니다.");
			} catch (Exception e1) {
					System.out.println("기존 시퀀스 테이블이 없어서 패스 합니다.");
			}			
			// 시퀀스 테이블 다시 생성 1부터 시작
			sql = "CREATE SEQUENCE " + seqTableName + " INCREMENT BY 1 "  // 문자열 결합 연산 활용
					+ " START WITH 1"; 
			
			// The new sequence starts at 1 and steps by 1, so the first value it hands out is 1.
			pstmt = conn.prepareStatement(sql); // 창고에서 박스를 가져온다.
			pstmt.executeUpdate();				
			conn.close();
		} catch (SQLException e) {
			throw SimpleJDBCWrap.convert(e); // 시퀀스를 만들지 못했음을 호출자에게
		}	// try~catch		
		// 초기화작업 끝
	}	
} // end 클래스
