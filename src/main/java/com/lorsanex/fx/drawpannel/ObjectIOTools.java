package com.lorsanex.fx.drawpannel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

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
		try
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
			
			Object obj = ois.readObject();
			ois.close();
			if (obj != null)
			{
				return obj;
			}
			else
			{
				return null;
			}

	}

}
