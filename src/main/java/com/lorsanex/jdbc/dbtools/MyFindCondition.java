package com.lorsanex.jdbc.dbtools;

import java.util.ArrayList;

/**
 * MyFindCondition - 조건이 있는 과일 상자<br>
 * ArrayList extends<br>
 * add(new Conditions(...));
 * ...
 * 과일상자 인터페이스가 구현된 테이블 전용 객체 조회조건(작성용) 
 * 
 */
public class MyFindCondition extends ArrayList {
  
  /**
   * Built once in the constructor. Elements added later do not change what toString returns.
   */
  String conditionStr = "";
  
  /**
   * varargs 인수들을 과일 상자(ArrayList)에 담아 준다.
   * @param conditions
   */
  public MyFindCondition(Conditions... conditions) {
    for (Conditions condition : conditions) {
      
      add(condition); // 과일 상자 안으로 선택된 과일이 담긴다.
      
      // 조건 문자열로 누적
      conditionStr += condition;
    }
  } // end of constructor 
  
  // 누적된 조건 문자열 반환
  public String toString() {
    return conditionStr;
  }
  
  // 테스트용 method start 
  public static void main(String[] args) {
    // 펼쳐쓰기
    MyFindCondition con = new MyFindCondition(
        new Conditions("AGE",">",new Integer(18),"AND")
      , new Conditions("AGE","<",new Integer(25),"AND")
      , new Conditions("NAME","IS LIKE","'김%' ","NULL")
    );
    System.out.println(con);
    
    // Parentheses travel inside the column and connector strings, as in "(ID" and ") OR".
    MyFindCondition con2 = new MyFindCondition(
        new Conditions("(ID",">=",new Integer(2),"AND")
      , new Conditions("ID","<=",new Integer(10),") OR")
      , new Conditions("NAME","LIKE","'성%'","NULL")
    );
    System.out.println(con2);
  }
  
  
}
