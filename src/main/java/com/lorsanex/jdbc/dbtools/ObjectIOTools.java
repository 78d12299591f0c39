package com.lorsanex.jdbc.dbtools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ObjectIOTools
{

	/**  객체를 주어진 파일 경로에 저장한다.
	 * @param obj {@link Serializable} 객체
	 * @param filePath 파일 경로 지정
	 * @return
	 * 	     <li> <code>true</code> : 성공
	 * 	     <li> <code>false</code> : 실패
	 * @throws FileNotFoundException
	 * @throws IOException
	 */	
	public static boolean saveObject(
			Serializable obj, String filePath) throws FileNotFoundException,
	IOException
	{
		ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(
				new FileOutputStream(new File(filePath))));
		try (oos)
		{
			oos.writeObject(obj);
			oos.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	/** 주어진 주소에서 파일을 읽어와 객체를 돌려준다.
	 * 
	 * @param filePath 파일 주소
	 * @return 읽어 온 객체
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */	
	public static Object loadObject(String filePath)
			throws FileNotFoundException, IOException,
			ClassNotFoundException
	{
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(
					new FileInputStream(new File(filePath))));
			
			Object obj;
			try (ois) {
				obj = ois.readObject();
			}
			if (obj != null)
			{
				return obj;
			}
			else
			{
				return null;
			}

	}

	/** 객체를 직렬화한 바이트로 PreparedStatement의 index 번째 인자(BLOB 등)에 설정한다.
	 * @param pstmt 인자를 설정할 문장
	 * @param index 1부터 시작하는 인자 위치
	 * @param obj {@link Serializable} 객체
	 */
	public static void setObject(PreparedStatement pstmt, int index, Object obj)
			throws SQLException, IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		oos.close();
		pstmt.setBytes(index, bos.toByteArray());
	}

	/** ResultSet의 index 번째 컬럼에 저장된 직렬화 바이트를 객체로 돌려준다.
	 * @param rs 현재 행에 위치한 ResultSet
	 * @param index 1부터 시작하는 컬럼 위치
	 * @return 읽어 온 객체, 값이 NULL이면 null
	 */
	public static Object getObject(ResultSet rs, int index)
			throws SQLException, IOException, ClassNotFoundException
	{
		byte[] bytes = rs.getBytes(index);
		if (bytes == null)
		{
			return null;
		}
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		Object obj = ois.readObject();
		ois.close();
		return obj;
	}

}
