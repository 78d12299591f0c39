package com.lorsanex.jdbc.dbtools;

/**
 * IDaoTest 
 * IDao 테스트 정석 장치
 * IDao를 Client에서 테스트할 때 필요한 CRUD 검증 관련 인터페이스
 * 
 * <T> : 실제 Business Model을 거쳐 모든 테스트 메서드에 전달되게함
 * (example<T> Homebook) 
 * 
 */
public interface IDaoTest<T> {
  /**
   * A shared reporting hook. Each test below takes the model object of type T.
   */
  public void alert(String title, String header, String message);
	public abstract void insertTest(T obj); // 삽입 테스트
	public abstract void selectAllTest(T obj); // 전체출력 테스트
	public abstract void selectTest(T obj); // 선택 테스트
	public abstract void deleteTest(T obj); // 삭제 테스트	
	public abstract void updateTest(T obj); // 수정 테스트	
}
