package com.lorsanex.jdbc.dbtools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

/**
 * ConnFactory
 * 
 * 리소스 번들(driver, url, user, password)로 JDBC 커넥션을 만든다.
 * 실패하면 원인을 담은 unchecked 예외를 던진다.
 */
public class ConnFactory {

	/**
	 * DBConfResource 의 resource 키가 가리키는 번들로 연결한다.
	 */
	public Connection getConnection() {
		return getConnection(ResourceBundle.getBundle("DBConfResource").getString("resource"));
	}

	/**
	 * @param dbConfig 데이타베이스 환경정보를 가진 리소스 번들 이름 (ex: h2)
	 */
	public Connection getConnection(String dbConfig) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(dbConfig);
			Class.forName(bundle.getString("driver"));
			return DriverManager.getConnection(bundle.getString("url"),
					bundle.getString("user"), bundle.getString("password"));
		} catch (Exception e) {
			throw SimpleJDBCWrap.convert(e);
		}
	}
}
