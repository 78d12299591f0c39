/*
 * Prints how many connections the DustDCP pool has free while connections are borrowed and none
 * are released. test() fetches the singleton three times and takes two connections after each
 * print. run() loops forever: it prints the free count of the shared area's pool, sleeps one
 * second, borrows two more connections and then calls test().
 */
package com.lorsanex.jdbc.dbtools;

/**
 * ConnectionPool 의 free-Connection 의 수가 사용완료후 다시 free 가 되었는지 확인한다.
*/
public class TestDCPFreeCheck extends Thread {
	public DCPShareArea shareArea;
	public void run() {
		int cnt=0;
		while(true){
			
			System.out.println(cnt++ +". "+getName()+"초 경과후 FreeConnection 수: " + shareArea.dcp.getFrees() +"\n");
			try {				Thread.sleep(1000);
			} catch (InterruptedException e) {				e.printStackTrace();			}
			shareArea.dcp.getConnection();
			shareArea.dcp.getConnection();
			test();
		}
		
		
	}
	public static void main(String[] args){
		test();
	}
	public static void test(){
		DustDCP dcp = DustDCP.getInstance();
		
		System.out.println("------------------------------------"+dcp.getFrees());
		dcp = DustDCP.getInstance();
		dcp.getConnection();
		dcp.getConnection();
		
		System.out.println("------------------------------------"+dcp.getFrees());
		dcp = DustDCP.getInstance();
		dcp.getConnection();
		dcp.getConnection();
		
		System.out.println("------------------------------------"+dcp.getFrees());
		
		
	}
	
}
