/*
 * Runs one query through the DustDCP pool built from the "h2" settings. It borrows a connection,
 * prints the first three columns of every GESIM_MEMBER row, and prints the free count while the
 * connection is held. The finally block closes the result set and statement and returns the
 * connection before closeAll, so the free counts printed before and after closing can be compared.
 */
package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TestDustDCP {

	public static void main(String[] args) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		DustDCP cp = null;
		try{
			cp = DustDCP.getInstance("h2") ;
			con = cp.getConnection();
			pstmt = con.prepareStatement("select * from GESIM_MEMBER");
			rs = pstmt.executeQuery();
			while(rs.next()){
				System.out.print("id "+rs.getString(1) +",");
				
				System.out.print("name : "+rs.getString(2) +",");
				System.out.println("password : "+rs.getString(3));
			}
			System.out.println("작업중: "+DustDCP.getFrees()+"개 널널함");
		}catch(SQLException sqle){sqle.printStackTrace();}
		finally{
			try{
				if(rs!=null)rs.close();
				if(pstmt!=null)pstmt.close();
				// The connection is returned only if one was borrowed.
				if(con!=null)cp.releaseConnection(con);
			}catch(SQLException sqle){sqle.printStackTrace();}
		}
		System.out.println("dcp닫기전: "+DustDCP.getFrees()+"개 널널함");
		cp.closeAll();
		System.out.println("dcp닫은후: "+DustDCP.getFrees()+"개 널널함");
	}

}
