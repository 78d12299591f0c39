package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Database Connection Pool <br>
 * db와 연결시에는 이 객체로부터 커넥션을 얻습니다  <br>
 * 얻은 커넥션은 사용한 후 반드시 <code>releaseConnection()</code>로 반납해야 합니다 <br>
 * 기본 연결수는 <code>(기본20개/최대50개)</code> 입니다 <br>
 */

public final class TestDustDCP$ {

	private static TestDustDCP$ dcp =null;
	public  static boolean isLoaded = false;
    public static ArrayList<Connection> free;  //비어있는 Connection 리스트
    public static ArrayList<Connection> used;  //사용되고있는 Connection 리스트
    private static String url;                       //ojdbc:driver:host:port:sid 또는 jdbc:h2:shape;....
    private static String user;                      //소유자 아이디
    private static String password;                  //비번
    private static String driver;                    //드라이버  oracle또는 h2
    private static String dbConfig;
    private static ResourceBundle bundle;

    // 클래스 로딩시 풀을 생성한다 (아래 카운터 초기화보다 먼저 실행됨)
    static {
    	try{
    		dcp = new TestDustDCP$();
    	}catch(SQLException e){e.printStackTrace();}
    }

	/**
	 * These have no initializers: an initializer would run after the static block above and reset
	 * the counts that building the pool set.
	 */
	private static int initialCons;              //초기접속버퍼의 개수   //20
	private static int maxCons;                  //최대값.                  //50
	private static int numCons; 

	/**
	 * TestDustDCP$ 객체얻기 
	 */
	public static TestDustDCP$ getInstance(){
		return TestDustDCP$.dcp;
	}
	
	/**
	 * TestDustDCP$ 객체얻기 
	 */
	public static TestDustDCP$ getInstance(int initialCons, int maxCons){
		// The static block normally has already set dcp, so a new pool is built only if that
		// failed. The sizes apply where the settings bundle names none.
		try{
			if(TestDustDCP$.dcp == null){
				synchronized(TestDustDCP$.class){
					TestDustDCP$.dcp = new TestDustDCP$(initialCons, maxCons);
				}
			}
		}catch(SQLException sqle){sqle.printStackTrace();}
		return TestDustDCP$.dcp;
	}
	/**
	 * TestDustDCP$ 객체얻기 
	 * @param dbConfig 데이터베이스 환경구축 정보를 가진 리소스 번들 이름
	 */
	public static TestDustDCP$ getInstance(String dbConfig, int initialCons, int maxCons){
		try{
			if(TestDustDCP$.dcp == null){
				synchronized(TestDustDCP$.class){
					TestDustDCP$.dcp = new TestDustDCP$(dbConfig, initialCons, maxCons);
				}
			}
		}catch(SQLException sqle){sqle.printStackTrace();}
		return TestDustDCP$.dcp;
	}
	
    private TestDustDCP$() throws SQLException{
    	this(20, 50);
    }
    
	private TestDustDCP$(int initialCons, int maxCons) throws SQLException{
		// The "resource" key of DBConfResource names the bundle that holds the connection
		// settings.
		String dbConfig = ResourceBundle.getBundle("DBConfResource").getString("resource");
		bundle = ResourceBundle.getBundle(dbConfig);
		composeDcp(initialCons, maxCons);
	}
	
	private TestDustDCP$(String dbConfig, int initialCons, int maxCons) throws SQLException{
		bundle = ResourceBundle.getBundle(dbConfig);
		composeDcp(initialCons, maxCons);
	}
	
	private static void composeDcp(int initial, int max) throws SQLException{
        
		driver=bundle.getString("driver"); 
		url= bundle.getString("url");
		user=bundle.getString("user");
		password=bundle.getString("password");
		
	    // If either count is missing or not a number, both fall back to the requested sizes together.
	    try{
	    	initialCons=Integer.parseInt(bundle.getString("initialCons"));
	    	maxCons=Integer.parseInt(bundle.getString("maxCons"));
	    }catch (Exception e){
	    	initialCons=initial;
	    	maxCons=max;
	    }
		isLoaded = true;
		
		free = new ArrayList<Connection>(initialCons);
		used = new ArrayList<Connection>(initialCons);
		
		// numCons rises only after a connect succeeds; a failing connect ends the build with its cause.
		while(numCons<initialCons){
			  try{
				free.add(getNewConnection());
			  }catch(Exception e){throw new SQLException(e);}
		}
	}
	
	private static Connection getNewConnection() throws Exception{
		Connection conn = new ConnFactory().getConnection();
		System.out.println("About to connect to "+conn);
		numCons++;
		return conn;
	}
	
	public synchronized Connection getConnection() throws SQLException{
		
		// When free is empty, new connections are opened until numCons reaches maxCons; with all
		// maxCons in use the borrower waits for a release.
		if (free.isEmpty()) {
			while(numCons<maxCons){
				try{
					free.add(getNewConnection());
				}catch(Exception e){throw new SQLException(e);}
			}
		}
		while (free.isEmpty()) {
			try{
				wait();
			}catch(InterruptedException e){throw new SQLException(e);}
		}
		// Takes the last element, so the free list works as a stack.
		Connection conn = free.get(free.size()-1);
		free.remove(conn);
		used.add(conn); 

		return conn;
	}
	
	public synchronized Connection releaseConnection(Connection conn)throws SQLException{
	  boolean flag = false;
	  // A connection not in used causes an exception and is left open.
	  if (used.contains(conn)) {
          
			used.remove(conn);
			// The decrement here and the increment below leave numCons unchanged after a
			// successful release.
			numCons--;
			flag=true;
	  }else{
			throw new SQLException("ConnectionPool에 있지않네요!!");
	  }

	  try{
		if(flag){
			free.add(conn);
			numCons++;
			notifyAll();
		}else{
			conn.close();
		}
	  }catch (SQLException e)  {
		try{
			conn.close();
		}catch (SQLException sqle){
			sqle.printStackTrace();
		}
	  }
	  return conn;
	}
	
	public synchronized void closeAll() {
		// i-- after remove keeps the index at 0, so each pass removes the head until the list is
		// empty.
		for (int i=0;i<used.size();i++) {
			Connection conn = used.get(i);
			used.remove(i--);
			try{
				conn.close();
			}catch (SQLException sqle){
				sqle.printStackTrace();
			}
		}
        
		for (int i=0;i<free.size();i++) {
			Connection conn = free.get(i);	
			free.remove(i--);
			try{
				conn.close();
			}catch (SQLException sqle){
				sqle.printStackTrace();
			}
		}
	}

	/**
	 * 현재 최고 커넥션 버퍼크기 리턴
	 */
	public int getMaxCons(){	 		return maxCons;	}
	
	/**
	 * 현재 커넥션수 리턴
	 */
	public int getNumCons(){   return numCons;}
	
	/**
	 * 사용자 없는 커넥션수 리턴
	 */
    public static int getFrees(){
    	return free.size();
    }
    
	/**
	 * 사용자 있는 커넥션수 리턴
	 */
    public static int getUseds(){
    	return used.size();
    }
}
