/*
 * Starts threads endlessly, each taking a pooled connection and printing DustDCP.getFrees().
 */
package com.lorsanex.jdbc.dbtools;

public class TestDCP {

	// keeps starting threads that each take a pooled connection
	public static void main(String[] args) {
		Runnable r = new Runnable() {
			
			
			@Override
			public void run() {
				DustDCP x = DustDCP.getInstance();
				x.getConnection();
				System.out.println(DustDCP.getFrees());
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		// No thread returns its connection and the loop never pauses, so it runs until stopped.
		while (true){
			new Thread(r).start();
		}
		
		

	}

}
