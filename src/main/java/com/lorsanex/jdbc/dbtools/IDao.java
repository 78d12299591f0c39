package com.lorsanex.jdbc.dbtools;

import java.util.List;

/**
 * IDao<static 다형성 적용하기!>
 * 
 * Dao 객체가 되기위한 일반적인 자질 정의
 * CRUD 로직을 처리하는 추상화 레벨 다형성만을 위한 인터페이스
 * 
 *<T> : 모델 클래스명이 들어올 수 있음(Must) - VO 클래스 
 *<k> : 모델클래스의 PK 타입(Reference type 들어올 수 있음)
 * 
 */
public interface IDao<T,K> { // 제네릭 사용 T: 일반 모델, k pk값 타입

	// 데이타 존재 여부
	public abstract boolean isExist(K key) throws Exception;	
	// Create: 데이타 입력 추가
	public abstract boolean insert(T obj) throws Exception;
	// Delete: 데이타 삭제
  public abstract boolean delete(K key) throws Exception;
	// Update: 데이타 갱신/수정
  public abstract boolean update(T obj) throws Exception;
	// Select 여러개 데이타 검색-> 뷰에서 반복문 또는 forEach로 출력하기
	/**
	 * @param cond 폴더의 과일상자에 들어 있는 조건 객체 리스트 	 
	 */
  public abstract List<T> find(MyFindCondition cond) throws Exception;
   // Select 여러개 데이타 검색- select의 뭔가 모델을 구해온다.
  public abstract List<T> find(String query) throws Exception;
  // Select 1개 PK기준 검색
	public abstract T select(K key) throws Exception;
	// Select All
	public abstract List<T> selectAll() throws Exception; 
	// 종료
	public abstract void close() throws Exception; 
	// SimpleJDBCWrap 반환
	public abstract SimpleJDBCWrap getWrap() throws Exception;
	// 쿼리문 초기화 메서드 
	public abstract void setSqlMap();
	
} // end of interface
