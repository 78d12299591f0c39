package com.lorsanex.jdbc.dbtools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * IUnitTest.java
 * IDao 인터페이스 관련 단위 테스트 - 정석 장치
 * 각 모델별 Dao 다형성에 대한 TUnit(정석용)
 * IDaoTest 참고하여 추가로 예외 테스트해보기. 
 * 
 */
public interface IUnitTest {
  /**
   * JUnit 4 runs setUp before and tearDown after every test method, so each test starts from the
   * same state.
   */
  @Before
  public void setUp() throws Exception;
  
  @After
  public void tearDown() throws Exception;
  
  /**
   * Each operation has an Ok and a Fail case; select all has only Ok.
   */
  @Test 
  public void testInsertOk() throws Exception;
  
  @Test 
  public void testInsertFail() throws Exception;
    
  @Test
  public void testSelectAllOk() throws Exception;
  
  @Test
  public void testSelectOk() throws Exception;
  
  @Test 
  public void testSelectFail() throws Exception;
  
  @Test
  public void testDeleteOk() throws Exception;
  
  @Test
  public void testDeleteFail() throws Exception;
  
  @Test
  public void testUpdateOk() throws Exception;
  
  @Test
  public void testUpdateFail() throws Exception;

} // end of Interface
