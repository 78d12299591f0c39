package com.lorsanex.jdbc.dbtools;

/**
 * TestDCPFreeCheck 스레드들이 함께 쓰는 커넥션 풀을 담는 공유 영역
 */
public class DCPShareArea {
	public DustDCP dcp;
}
