package com.lorsanex.jdbc.dbtools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * MyResources
 * 
 * SQL 정의 파일 같은 자원을 읽는다. SQLIOPane 이 저장한 경로의 파일을 먼저 찾고,
 * 없으면 클래스패스의 같은 이름 자원을 찾는다.
 */
public class MyResources {

	public static InputStream getResourceAsStream(String resource) throws IOException {
		File file = new File(resource);
		if (file.isFile()) {
			return new FileInputStream(file);
		}
		InputStream in = MyResources.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("자원을 찾을 수 없습니다: " + resource);
		}
		return in;
	}

	public static Properties getResourceAsProperties(String resource) throws IOException {
		Properties p = new Properties();
		try (InputStream in = getResourceAsStream(resource)) {
			p.load(in);
		}
		return p;
	}
}
