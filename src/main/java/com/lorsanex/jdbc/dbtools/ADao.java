/*
 * Gives generic CRUD operations for a value-object type whose SQL text is loaded from a per-class
 * properties resource into sqlMap. Rows are read as column-name maps and turned into objects by
 * creating voClass reflectively and passing them an array of strings. Writes turn off auto-commit,
 * then commit only when execution reports success and roll back otherwise, restoring auto-commit
 * in every case. setSqlMap must run before any query method; otherwise the SQL looked up from the
 * map is null.
 */
package com.lorsanex.jdbc.dbtools;

import com.lorsanex.fx.displayui.ETCTools;
import com.lorsanex.fx.inputui.I4Tableview;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

public abstract class ADao<T extends I4Tableview, K extends Object> implements IDao<T, K>{
	/**
	 * Keyed by the seven names that setSqlMap fills: EXIST_SQL, DELETE_SQL, INSERT_SQL,
	 * UPDATE_SQL, FIND_SQL, SELECT_SQL and SELECT_ALL_SQL.
	 */
	protected Map<String,String> sqlMap = new HashMap<String,String>();
	
	protected SimpleJDBCWrap jdbcWrapper;
	protected Class voClass; // 객체타입을 따로 적지 않고, 동적으로 연결해주기 위해 사용함.

	/**
	 * Each method reassigns this before binding parameters, so its value belongs only to the call
	 * that is running.
	 */
	protected SimpleJDBCWrap.RepresentPrepared pre;
	
	protected Connection conn;
	
	public ADao(SimpleJDBCWrap jdbcWrapper,Class voClass) {
		this.jdbcWrapper = jdbcWrapper;
		this.conn = jdbcWrapper.getUseConnection();		
		this.voClass = voClass;
	}
	/**
	 * Reads the "resource" key from the DBConfResource bundle and passes that value to
	 * SimpleJDBCWrap. Any failure, including a missing bundle or key, is rethrown as an
	 * IllegalStateException that keeps the cause.
	 */
	public ADao(Class voClass) {
		try {				
			ResourceBundle x= ResourceBundle.getBundle("DBConfResource");
			String dbConfigFileName=x.getString("resource");
			this.jdbcWrapper= new SimpleJDBCWrap(dbConfigFileName);
			this.conn = jdbcWrapper.getUseConnection();			
			this.voClass = voClass;
		} catch (Exception e) {
			throw new IllegalStateException("DBConfResource.properties 파일이 없거나 연결하지 못했습니다.\n'resource = mysql' 과 같이 편집하여 \nDBConfResource.properties 파일로 저장합니다.", e);
		}
	}	
		
	@Override
	public boolean isExist(K key) throws Exception{
		// Reports true when EXIST_SQL, bound with the key, returns at least one row.
		pre = jdbcWrapper.prepare(sqlMap.get("EXIST_SQL"));
		pre.set(key);	
		List<Map<String, Object>> list = jdbcWrapper.queryForMapList(pre);
		if(list.size()>0) { //key가 같은 튜플이 테이블에 저장되어 있으면
			return true;
		}else{
			return false;
		}	
	}

	@Override
	public boolean insert(T vo) throws Exception{
		boolean ok=false;
		try {
			pre= jdbcWrapper.prepare(sqlMap.get("INSERT_SQL"));
			// Values are bound in field order, and fields marked TableCol auto=true are skipped,
			// so the INSERT_SQL placeholders must line up with the non-auto fields. For example,
			// fields id(auto), name and age bind getValue(1) and getValue(2).
			Field [] fields= ETCTools.getValidateFields(vo.getClass());		
			
			int len= fields.length;

			for(int i=0;i<len;i++) {					
				TableCol dbkey=fields[i].getAnnotation(TableCol.class);
				if(dbkey==null || !dbkey.auto()) {
					pre.set(vo.getValue(i));
				}	
			}	
			jdbcWrapper.setAutoCommit(false); // 트랜잭션 관리를 위해서 auto커밋 사용하지 않음.
			ok= pre.executePstmt();	
		}finally {
			// ok is still false if execution threw, so a failed or exceptional insert is rolled
			// back before the exception leaves the method.
			if(ok) {
				jdbcWrapper.commit();
			}else {
				jdbcWrapper.rollback();
			}
			jdbcWrapper.setAutoCommit(true);
		}
		return ok;
	}
	

	@Override
	public boolean delete(K key) throws Exception{
		boolean ok=false;
		// Returns false without running DELETE_SQL when no row matches the key.
		if(!isExist(key)) {			
			return ok;
		}
		try {
			pre = jdbcWrapper.prepare(sqlMap.get("DELETE_SQL"));
			pre.set(key);				
			jdbcWrapper.setAutoCommit(false); // 트랜잭션 관리를 위해서 auto커밋 사용하지 않음.			
			ok= pre.executePstmt(); 		
		}catch(Exception dupEx) {
			// The exception goes to SimpleJDBCWrap.convert; because ok stays false, the finally
			// block rolls back.
			SimpleJDBCWrap.convert(dupEx);
		}finally {
			if(ok) {
				jdbcWrapper.commit();
			}else {
				jdbcWrapper.rollback();
			}
			jdbcWrapper.setAutoCommit(true);
		}
		return ok;
	}
	//pk값을 인자로 받지 않음. vo 최초 편집시 pk가 변경되면 안됨.
	@Override
	public boolean update(T vo) throws Exception{
		// Binds fields 1 through the last field as SET values, then binds the key from field 0, so
		// UPDATE_SQL must place its key placeholder after every SET placeholder.
		boolean ok=false;
		try {
			pre= jdbcWrapper.prepare(sqlMap.get("UPDATE_SQL"));
			Field [] fields= ETCTools.getValidateFields(vo.getClass());
			//pk는 [0]에 위치한다. 가변sql이므로 가장 나중에 세팅된다. 따라서 아래 반복문은 i=1로 시작해야 함.
			int max = fields.length-1;
			for(int i=1;i<=max;i++) {
				// The type is read from the SELECT_ALL_SQL metadata at column i+1, because JDBC
				// columns are 1-based and field 0 is column 1; field 2, for example, is matched
				// with column 3.
				String colType=SimpleJDBCWrap.getColumnTypeName(sqlMap.get("SELECT_ALL_SQL"), i+1);
				// A non-empty value is bound as an int for NUMBER, as its first 10 characters for
				// DATE, and as a string otherwise. A non-integer NUMBER value or a DATE string
				// shorter than 10 characters throws here, and the update is rolled back.
				if(vo.getValue(i)!=null && !"".equals(vo.getValue(i))) {
					//오라클에서는 날짜자료형 설정을 해줘야 함.
					switch(colType) {
						case "NUMBER":	pre.set(Integer.parseInt(vo.getValue(i))); System.out.println("NUMBER로 setting");break;
						case "DATE": 	pre.set(vo.getValue(i).substring(0, 10));  System.out.println("DATE로 setting"); break;
						default : pre.set(vo.getValue(i)); System.out.println("기타 TYPE으로 setting");
					}
				}else {
					// A null or empty value binds an SQL NULL of the matching java.sql.Types
					// constant, using Types.NULL for unlisted column types.
					System.out.println(colType+" null처리");
					switch(colType) {
						case "NUMBER":	pre.setNull(java.sql.Types.NUMERIC); break;
						case "DATE": 	pre.setNull(java.sql.Types.DATE); break;
						case "VARCHAR2": pre.setNull(java.sql.Types.VARCHAR); break;
						case "CHAR": 	pre.setNull(java.sql.Types.CHAR); break;
						case "BLOB": 	pre.setNull(java.sql.Types.BLOB); break;
						case "CLOB": 	pre.setNull(java.sql.Types.CLOB); break;
						default: pre.setNull(java.sql.Types.NULL ); break;
					}
				}	
			}			
			pre.set(vo.getValue(0)); //최초 객체와 편집할 객체의 키값이 변경됬을 경우를 대비해 필드 배열을 이용하여 키값을 가져와야 함.	
			jdbcWrapper.setAutoCommit(false); // 트랜잭션 관리를 위해서 auto커밋 사용하지 않음.			
			ok= pre.executePstmt();					
		} catch (Exception e) {
			throw e; // 원인을 호출자에게 (finally에서 rollback)
		}finally {
			if(ok) {
				jdbcWrapper.commit();
			}else {
				jdbcWrapper.rollback();
			}
			jdbcWrapper.setAutoCommit(true);
		}
		return ok;
	}	
	//pk값을 인자로 받음.
	public boolean update(T vo, K key) throws Exception{
		// The loop limit here comes from the count of declared fields minus 2, so 5 declared
		// fields bind fields 1 to 3. The caller's key, not field 0, is bound last.
		boolean ok = false;
		try {
			pre= jdbcWrapper.prepare(sqlMap.get("UPDATE_SQL"));			
			int max = vo.getClass().getDeclaredFields().length -2;
			for(int i=1;i<=max;i++) {
				String colType=SimpleJDBCWrap.getColumnTypeName(sqlMap.get("SELECT_ALL_SQL"), i+1);
				if(vo.getValue(i)!=null && !"".equals(vo.getValue(i))) {
					//오라클에서는 날짜자료형 설정을 해줘야 함.
					switch(colType) {
						case "NUMBER":	pre.set(Integer.parseInt(vo.getValue(i))); System.out.println("NUMBER로 setting");break;
						case "DATE": 	pre.set(vo.getValue(i).substring(0, 10));  System.out.println("DATE로 setting"); break;
						default : pre.set(vo.getValue(i)); System.out.println("기타 TYPE으로 setting");
					}
				}else {
					System.out.println(colType+" null처리");
					switch(colType) {
						case "NUMBER":	pre.setNull(java.sql.Types.NUMERIC); break;
						case "DATE": 	pre.setNull(java.sql.Types.DATE); break;
						case "VARCHAR2": pre.setNull(java.sql.Types.VARCHAR); break;
						case "CHAR": 	pre.setNull(java.sql.Types.CHAR); break;
						case "BLOB": 	pre.setNull(java.sql.Types.BLOB); break;
						case "CLOB": 	pre.setNull(java.sql.Types.CLOB); break;
						default: pre.setNull(java.sql.Types.NULL ); break;
					}
				}	
			}				
			pre.set(key);
			jdbcWrapper.setAutoCommit(false); // 트랜잭션 관리를 위해서 auto커밋 사용하지 않음.
			ok= pre.executePstmt();		
		} catch (Exception e) {
			throw e; // 원인을 호출자에게 (finally에서 rollback)
		}finally {
			if(ok) {
				jdbcWrapper.commit();
			}else {
				jdbcWrapper.rollback();
			}
			jdbcWrapper.setAutoCommit(true);
		}
		return ok;
	}	

	@Override
	public List<T> find(MyFindCondition condition) throws Exception{
		// condition.toString() is appended directly to FIND_SQL. Each row fills the declared
		// fields after the first by their upper-cased names; for fields id, name and age the array
		// is [NAME, AGE]. A column missing from the row becomes the string "null" through the
		// string concatenation.
		List<T> res = new ArrayList<T>();
		List<Map<String, Object>> list = jdbcWrapper.queryForMapList(
				sqlMap.get("FIND_SQL")+
					condition.toString());
		for(Map<String, Object> x:list) {
			T vo = (T) this.voClass.newInstance();
			Field [] fields = vo.getClass().getDeclaredFields();
			int len=fields.length-1; //pk필드값 제외시킴
			String [] values = new String[len];
			for(int i=0; i<len;i++) {
				values[i]=""+x.get(fields[i+1].getName().toUpperCase()); //필드이름값은 대문자로 변환해야함.
			}
			vo.setData(values);
			res.add(vo);
		}
		return res;
	}
	@Override
	public List<T> find(String wherePhrase) throws Exception{
		// Unlike the condition overload, the value array follows the SELECT_ALL_SQL column list,
		// key included; that metadata is fetched again for every row.
		List<T> res = new ArrayList<T>();
		List<Map<String, Object>> list = jdbcWrapper.queryForMapList(
				sqlMap.get("FIND_SQL")+" "+wherePhrase);
		for(Map<String, Object> x:list) {
			T vo = (T) this.voClass.newInstance();
			ResultSetMetaData rsmd = SimpleJDBCWrap.getRSMD(sqlMap.get("SELECT_ALL_SQL"));
			int len=rsmd.getColumnCount(); //pk필드값 포함
			String [] values = new String[len];
			for(int i=0; i<len;i++) {
				values[i]=""+x.get(rsmd.getColumnName(i+1)); //필드이름값은 대문자.
			}
			vo.setData(values);
			res.add(vo);
		}
		return res;
	}	

	@Override
	public T select(K key) throws Exception{
		// Returns null when no row matches, and otherwise builds the object from the first row
		// only, looking up each validated field under its upper-cased name.
		pre = jdbcWrapper.prepare(sqlMap.get("SELECT_SQL"));
		pre.set(key);
		List<Map<String, Object>> list = jdbcWrapper.queryForMapList(pre);
		if(list.size()<=0) {
			return null;
		}
		Map<String, Object> map = list.get(0);
		T vo =(T) this.voClass.newInstance(); 
		Field [] fields= ETCTools.getValidateFields(this.voClass);
		
		int len = fields.length;
		String [] values = new String[len];
		for(int i=0; i<len;i++) {
			values[i]=""+map.get(fields[i].getName().toUpperCase()); //필드이름값은 대문자.
		}
		vo.setData(values);		
		return vo;
	}

	@Override
	public List<T> selectAll() throws Exception{
		// Metadata is fetched once, before the loop, and each object receives one string per
		// SELECT_ALL_SQL column, key included, in column order.
		List<Map<String, Object>> list = jdbcWrapper.queryForMapList(sqlMap.get("SELECT_ALL_SQL"));
		if(list==null) return null;
		List<T> temp= new ArrayList<T>();
				
		ResultSetMetaData rsmd=SimpleJDBCWrap.getRSMD(sqlMap.get("SELECT_ALL_SQL"));
		int len = rsmd.getColumnCount(); // pk값 포함
		
		for(Map<String, Object> x: list) {
			T vo=null;
			try {
				vo=(T)this.voClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			String [] values= new String[len];
			for(int i=0; i<len;i++) {	
				values[i]=""+x.get(rsmd.getColumnName(i+1));				
			}		
			vo.setData(values);
			temp.add(vo);			
		}			
		return temp;
	}
	
	
	@Override
	public void close() throws Exception{
		// 커넥션 풀에서 사용 중인 연결이면 풀에 반환하고, 아니면 연결을 종료함.
		if(SimpleJDBCWrap.dcp!=null && DustDCP.used.contains(conn)) {			
			SimpleJDBCWrap.dcp.releaseConnection(conn);
		}else {
			conn.close();
		}
	}
	@Override
	public SimpleJDBCWrap getWrap() throws Exception{
		return this.jdbcWrapper;
	}
	@Override
	public void setSqlMap() {
		// For a class named MemVO this loads MemVO_SQL.sql and reads keys such as
		// MemVO.INSERT_SQL. A missing key stores null and prints a message, while a load failure
		// is only printed and leaves the map as it was.
		String voClassName = voClass.getSimpleName();
		//클래스 이름에 맞는 SQL을 sql파일에서 찾아냄.
		String resource = voClassName +"_SQL.sql";
		try {
			Properties p = MyResources.getResourceAsProperties(resource);
			sqlMap.put("EXIST_SQL", p.getProperty(voClassName+".EXIST_SQL"));
			sqlMap.put("DELETE_SQL", p.getProperty(voClassName+".DELETE_SQL"));
			sqlMap.put("INSERT_SQL", p.getProperty(voClassName+".INSERT_SQL"));
			sqlMap.put("UPDATE_SQL", p.getProperty(voClassName+".UPDATE_SQL"));
			sqlMap.put("FIND_SQL", p.getProperty(voClassName+".FIND_SQL"));	
			sqlMap.put("SELECT_SQL", p.getProperty(voClassName+".SELECT_SQL"));	
			sqlMap.put("SELECT_ALL_SQL", p.getProperty(voClassName+".SELECT_ALL_SQL"));	
			if(sqlMap.containsValue(null)) {
				System.out.println("Dao에서 기본적으로 사용될 질의 7개를 정의하여 sqlMap에 넣어세요.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}


}
