/*
 * Tests ObjectIOTools by storing a File in the SAVEOBJECT table under key 'sss' and reading it
 * back. Because the class extends TestCase, setUp runs before each test* method and gives it
 * TestFile.txt and a new connection from the "oracle" settings. Each test closes that connection
 * in its finally block. testOfFileLoad depends on a row written by testOfFileSave.
 */
package com.lorsanex.jdbc.dbtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * ObjectIOTools 테스트
 */
public class TestObjectIOTools extends TestCase {
	File file ;
	Connection conn ;
	@Before
	public void setUp(){
		file = new File("TestFile.txt");
		conn = new ConnFactory().getConnection("oracle");
		
	}
	
	@Test
	public void testOfFileSave(){
	    PreparedStatement pstmt ;
		String sql = "INSERT INTO SAVEOBJECT (NO,MYMEMBER) VALUES(?,?)";
		int ok = 0;
        
		try{
			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "sss");
			ObjectIOTools.setObject(pstmt, 2, file);
			ok = pstmt.executeUpdate();
			// assertSame on ints compares boxed Integers; 1 lies in the Integer cache, so the
			// check passes exactly when one row is inserted.
			assertSame(ok, 1);
		}catch(SQLException e){
				fail(e.toString());
		}catch(Exception e){
				fail(e.toString());
		}finally{
				
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
			
		
	}
	
	@Test
	public void testOfFileLoad() {
		String sql = "select * from SAVEOBJECT where no ='sss'";
		PreparedStatement pstmt = null ;
		try{
			pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			int rows = 0;
			while(rs.next()){
				rows++;
				// Column 2 is MYMEMBER, the column the save test filled with the File.
				Object obj = ObjectIOTools.getObject(rs,2);
				// The cast comes before the instanceof check, so a non-File value throws
				// ClassCastException, which the generic catch reports as a failure.
				file = (File) obj;
				if(obj instanceof File){
					System.out.println("OK!");
					// try-with-resources closes the reader even if printing the file's lines
					// fails.
					try (BufferedReader in = new BufferedReader(new FileReader(file))) {
						String str = null;
						while((str= in.readLine())!=null)System.out.println(str);
					}
				}
			}
			assertTrue("no saved row: run testOfFileSave first", rows > 0);
			
		}catch(SQLException e){
				fail(e.toString());
		}catch(Exception e){
				fail(e.toString());
		}finally{
				
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}	

	}
}
