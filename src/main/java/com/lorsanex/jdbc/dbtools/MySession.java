package com.lorsanex.jdbc.dbtools;

/**
 * MySession::고객 정보를 보관하는 세션 객체
 * 
 */
public class MySession {
  /**
   * These fields are static, so every MySession shares one id and password. Constructing a new one
   * overwrites them for all.
   */
  public static String id;
  public static String password;
  
  public static String getId() {
    return id;
  }
  
  public static void setId(String id) {
    MySession.id = id;
  }

  public static String getPassword() {
    return password;
  }

  public static void setPassword(String password) {
    MySession.password = password;
  }
  /**
   * 세션의 id와 password를 설정한다.
   * @param id
   * @param password
   */
  public MySession(String id, String password) {
    MySession.id = id;
    MySession.password = password;
  }

  
} // end of MySession class
