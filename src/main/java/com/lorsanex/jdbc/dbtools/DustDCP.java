package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * DustDCP(Dust Connection Pool)
 * 
 * 개별 커넥션 관리용 싱글톤 클래스!
 * Polling 방법을 사용하는 커넥션 풀
 * 
 * 5단계 싱글톤 패턴 적용
 * 1. 생성자를 만들고 private 접근 제어자 부여 
 * 2. 인스턴스 변수 dcp를 비어있는 상태로 캡슐화(private) 하정의
 * 3. dcp return 해주는 메서드(관문)를 만들고 synchronize를 적용한다.
 * 4. dcp가 null이라면 생성한다.
 * 5. dcp를 반환하는 관문 메서드는 static 메서드로 만든다.
 * @see 디자인 패턴 참고
 */
public final class DustDCP {
  /**
   * There is one pool per JVM. All pool state is static, so the instance only gates access to it.
   */
  private static DustDCP dcp = null;  
  private static String dbConfig; // 매번 DCP 호출시 간결하게 사용하기위하여 항상 설정을 필요로하는 속성들은 클래스변수
  private static ResourceBundle bundle;

  // 커넥션 풀 상태
  public static ArrayList<Connection> free;// 놀고있는 커넥션 저장 리스트
  public static ArrayList<Connection> used;// 일하는 생산공장(커넥션) 저장 리스트
  private static int initialCons = 0; // 초기 생산공장수
  private static int maxCons = 0; // 생산 공장 Max
  private static int numCons = 0; // 현재 생산공장수
  
  // 기본 환경설정(DBConfResource)을 사용하는 관문 메서드
  public static synchronized DustDCP getInstance() {
    if(dcp == null) {
      bundle = ResourceBundle.getBundle("DBConfResource");
      dbConfig = bundle.getString("resource");
      dcp = new DustDCP();
    }
    return dcp; 
  }
  
  // static DCP;환경설정파일명을 인수로 전달받는 관문 메서드
  public static synchronized DustDCP getInstance(String dbConfig) {
    // Once the pool exists, the dbConfig argument is ignored and the existing pool is returned.
    if(dcp == null) {    
      DustDCP.dbConfig = dbConfig;
      dcp = new DustDCP();        
    }
    return dcp;
  } // end of getInstance()

  // 생성자 - 기본 생산공장수 20
  private DustDCP() {
    try { // 정적변수에 값을 담는다. 설정이 없으면 20개의 커넥션 자원 생성
      // bundle is set only by the no-argument getInstance. Via getInstance(String) it is null, the
      // lookup throws, and the defaults 20 and 50 apply.
      initialCons = Integer.parseInt(bundle.getString("initialCons"));
      maxCons = Integer.parseInt(bundle.getString("maxCons"));
    } catch(Exception e) {
      initialCons = 20; maxCons = 50;
    }    
    free = new ArrayList<Connection>(initialCons);
    used = new ArrayList<Connection>(initialCons);     
    // Opens all initialCons connections up front. numCons counts every connection the pool has
    // made.
    while (numCons < initialCons) {
      // 생성된 커넥션을 free 어레이리스트에 추가 저장
      Connection conn = new ConnFactory().getConnection(dbConfig);
      System.out.println("About to connect to " + conn);
      free.add(conn);
      numCons++;
    }
  } // end of 생성자

  // 빌린다(borrow): Connection을 호출하고 찾는다(find)
  public synchronized Connection getConnection() {
    // With no free connection, new ones are opened until numCons reaches maxCons, retrying every
    // second on failure. If numCons already equals maxCons, the borrower waits until a connection
    // is released. The last free entry is then taken.
    if (free.isEmpty()) { // 노는 놈이 없다면
      while (numCons < maxCons) {
        try { // 새 커넥션을 개수채워질때까지 계속 시도
          free.add(getNewConnection());
        } catch (Exception e) {
          try { // 새 conn잡을때까지 지속적으로 시도
            Thread.sleep(1000);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }
      }
    } // end of if    
    while (free.isEmpty()) { // 모두 일하는 중이면 반납될 때까지 기다린다
      try {
        wait();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    
    // Put a Connection into used(우선:rear adaption) 
    Connection conn = free.get(free.size()-1); // 마지막 놈 녹슬테니까
    free.remove(conn); // 일고 있는 장부에서 제거
    used.add(conn); //  사용중인 장부에 추가
    return conn; 
  } // end of getConnection()
  
  // 내부 보조용 private static 메서드
  private static Connection getNewConnection() throws Exception {
    Connection conn = null;
    try { 
      conn = new ConnFactory().getConnection(dbConfig);
    } catch (Exception e) {
      Thread.sleep(1000);
      throw e; // 실패한 연결은 세지도 넣지도 않는다
    }
    System.out.println("DustDCP에 "+ conn + " 추가");
    numCons++;
    return conn;
  } 
  
  // 사용중인 커넥션을 free로 되돌리는 메서드 synchronized
  public synchronized Connection releaseConnection(Connection conn) throws SQLException {
    boolean flag = false;
    if(used.contains(conn)) { // 1 해당 커넥션이 DCP에 있다면
      used.remove(conn); // 장부에서 빼기
      // This decrement and the increment below cancel, so a release leaves numCons unchanged.
      numCons--; // 감소  갯수 
      flag = true;
      try {
          if(flag) {
            free.add(conn);
            numCons++;
            notifyAll(); // 기다리는 borrower를 깨운다
          }
          else {
            conn.close(); // 디비적으로 종료 
          }
        } 
        catch (SQLException e) {
          try {
            conn.close();
          } catch (SQLException e1) {
            e1.printStackTrace();
          }
        }
      return conn; 
    } else { // dcp에 제어하고 있지 않은 Connection객체가 들어왔다면 
      // A connection not handed out by this pool, or already released, is not in used and is
      // rejected here.
      throw new SQLException("DustDCP에없는 Connection객체 입니다!");
    }
  } // end of releaseConnection();
  
  // 일꾼 모두 퇴직 모든데이타베이스 교신 강제 종료, 모든커넥션을 닫는 메서드
  public synchronized void closeAll() {
    // numCons is reset before closing. A connection whose close fails is still dropped from its
    // list.
    numCons = 0;
    // remove(i--) followed by i++ always removes index 0, so the loop drains the list from the
    // head: three entries go in three passes.
    for (int i=0;i< used.size(); i++) {
      Connection conn = used.get(i);
      used.remove(i--); // 먼저 빼내고 나서 순서 변경하면 안됨
      try {
        conn.close();
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }      
    }
    for (int i=0; i < free.size(); i++) {
      Connection conn = free.get(i);
      free.remove(i--); //  i-- 먼저 빼내고 나서 i++ 
      try {
        conn.close();
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      }      
    }
  } // end closeall

  public synchronized int getMaxCons() {
    return maxCons;
  }
  
  public synchronized int getNumCons() {
    return numCons;
  }
  
  public synchronized static int getFrees() {
    return free.size();
  }
  
  public synchronized static int getUseds() {
    return used.size();
  }
} // end class
