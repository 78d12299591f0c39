/*
 * Generates the Java source of a value-object class for one database table and writes it to a file
 * under the working directory. The constructor builds the source in a StringBuffer in this order:
 * the package line, the imports, a class header annotated with the table name, one String field
 * per column from fillField, a setter and getter per column from fillGetterSetter, a no-argument
 * constructor, and stub overrides of compare, setData, getValue and toString. Both fill methods
 * take column names from the metadata of a SELECT * on the table, so the field names match the
 * accessor names. The finished source is kept in the public field code and printed.
 */
package com.lorsanex.jdbc.dbtools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class DTOGenEngine {
	private String tableName;
	private SimpleJDBCWrap db;
	public  String code;
	/**
	 * With no package name the class goes straight under src, and it is named after the table plus
	 * "VO", e.g. "ORDER3" gives ORDER3VO.
	 */
	public DTOGenEngine(String tableName, SimpleJDBCWrap db) {
		this(tableName, db, "",  tableName+"VO");
	}
	
	public DTOGenEngine(String tableName, SimpleJDBCWrap db, String packageName, String voClassName) {
		this.tableName = tableName;
		this.db = db;
		String uDir = System.getProperty("user.dir");
		String []tokens = null;
		String caption = "";
		String packageDir = "";
		String jointDir = "";
		// Only "/"-separated names are split, e.g. "a/b/c" gives packageDir "a\b\c" and caption
		// "a.b.c". Backslash names such as main's "test\\test\\test" are kept as they stand.
		if(packageName.contains("/")){
			tokens = packageName.split("/");
			packageDir="";
			int i = 0;
			for(i=0;i<tokens.length-1;i++){
				packageDir+=tokens[i] + "\\";
				caption+=tokens[i] + ".";
			}
			packageDir+=tokens[i];
			caption+=tokens[i];
		}else{
			packageDir=packageName;
		}
		jointDir = "src\\" + packageDir;
		StringBuffer sbf = new StringBuffer();

		
		// Backslashes become dots, so "test\test\test" gives the declaration "package
		// test.test.test;".
		// With no package name the class is left in the default package.
		if(!packageDir.isEmpty()) sbf.append("package "+packageDir.replace('\\', '.')+";\n\n");
		sbf.append("import com.lorsanex.fx.inputui.I4Tableview;\n" + 
				"import com.lorsanex.jdbc.dbtools.DBTable;\n" + 
				"import com.lorsanex.jdbc.dbtools.TableCol;\n\n");
		sbf.append("@DBTable(name=\""+tableName+"\")\n");
		sbf.append("public class "+voClassName +"  implements I4Tableview<"+voClassName+"> {\n" + 
				"\n" + 
				"	@TableCol(ignore=true)// 키도 아니고 정식 db컬럼과도 관계없는 필드임을 나타냄 \n" + 
				"	private static final long serialVersionUID = 1L;// 필수 \n\n");
		sbf.append("	//===============================\n");
		sbf.append("	//필드의 타입 수정이 필요하면 수정하세요\n");
		sbf.append("	//Getters,Setters에 비지니스 로직이 필요하면 추가하세요.\n");
		sbf.append("	//오버라이딩 된 부분은 코드를 적절하게 추가해 넣으세요\n");
		sbf.append("	//===============================\n");
		// fillField and fillGetterSetter each fetch the table metadata on their own. Both walk
		// columns 1 to count in the same order, so the fields and accessors line up.
		sbf.append(fillField()+"\n\n");
		sbf.append(fillGetterSetter()+"\n\n");
		sbf.append("	public "+voClassName+"(){}\n\n");

		sbf.append("	@Override\n");
		sbf.append("	public int compare("+voClassName+" o1, "+voClassName+" o2){ \n");
		sbf.append("		// here coding\n");
		sbf.append("		return 0;//modify here~\n");
		sbf.append("	}\n\n");
		
		sbf.append("	@Override\n");
		sbf.append("	public void setData(String ... datum){\n");
		sbf.append("		// here coding\n");
		sbf.append("	}\n\n");
		
		
		sbf.append("	@Override\n");
		sbf.append("	public String getValue(int x) {\n");
		sbf.append("		String[] values = new String[]{\n");
		sbf.append("			// here coding\n");
		sbf.append("		};\n");
		sbf.append("		return values[x];\n");
		sbf.append("	}\n\n");
		
		sbf.append("	@Override\n");
		sbf.append("	public String toString(){\n");
		sbf.append("		// here coding\n");
		sbf.append("		return null;\n");
		sbf.append("	}\n\n");
		

		sbf.append("}\n");
		
		
		// The path is joined with backslashes, e.g. user.dir\src\test\test\test\Order3.java for
		// main's arguments. FileWriter does not create folders, so the package folder must already
		// exist, or the IOException is printed and no file is written.
		jointDir = uDir +"\\"+ jointDir +"\\";
		String filePath = jointDir ;
		filePath+=voClassName+".java";
		PrintWriter pw = null;
		try {
			File f = new File(filePath);
			pw = new PrintWriter(new BufferedWriter(new FileWriter(f)));
			pw.println(sbf.toString());

		} catch (IOException e) {			e.printStackTrace();		}
		// Closing flushes the BufferedWriter; without it the file can be left empty. On
		// IOException pw stays null, and a failed write sets checkError, so no file is announced.
		if(pw != null) pw.close();
		if(pw != null && !pw.checkError()) System.out.println(filePath+" \n 파일이 생성되었습니다. <f5>로 반영시키세요 ");
		code = sbf.toString();
		System.out.println("생성소스:\n\n"+code);
	        
	}
	
	/**
	 * Every column becomes a private String field, whatever its SQL type, named by the lowercased
	 * column name; e.g. ORDER_NO gives "private String order_no;". On SQLException the trace is
	 * printed and the fields built so far are returned.
	 */
	public String fillField(){
		String sql = "SELECT * FROM " + tableName;
		ResultSetMetaData rsmd =SimpleJDBCWrap.getRSMD(sql);
		String fieldString = "";
		int columnCnt = 0;
		try {
			columnCnt = rsmd.getColumnCount();
			String type = "";
			String fieldName = "";
			for(int i=1;i<=columnCnt;i++){
				type = "String";
				fieldName = rsmd.getColumnName(i).toLowerCase();
				fieldString += "	private " + type + " " + fieldName + ";\n";
			}
		} catch (SQLException e1) {			e1.printStackTrace();		}
	
		return fieldString;
	}
	
	public String fillGetterSetter(){
		String sql = "SELECT * FROM " + tableName;
		ResultSetMetaData rsmd =SimpleJDBCWrap.getRSMD(sql);
		String getSetString = "";
		String temp = "";
		int columnCnt = 0;
		try {
			columnCnt = rsmd.getColumnCount();
			String type = "";
			String methodName = "";
			for(int i=1;i<=columnCnt;i++){
				type = "String";
				temp = rsmd.getColumnName(i).toLowerCase();				
				int len = temp.length();
				// Only the first letter is upper-cased, so order_no yields setOrder_no and
				// getOrder_no, while the body still refers to the lowercase field name.
				String ap = temp.substring(0,1).toUpperCase();
				String dui = temp.substring(1,len);
				methodName = ap+dui;
				
				getSetString += "	public  void set"+methodName+"("+type+" str){\n";
				getSetString += "		this."+temp+" = str; \n";
				getSetString += "	}\n";

				getSetString += "	public  "+type +" get"+methodName+"(){\n";
				getSetString += "		return "+temp+"; \n";
				getSetString += "	}\n";
			}
		} catch (SQLException e1) {			e1.printStackTrace();		}
	
		return getSetString;
	}
    public static void main(String[] args) {
    	// Generates Order3.java for table ORDER3 in package test.test.test.
    	new DTOGenEngine("ORDER3",new SimpleJDBCWrap("SqlMapConfig"), "test\\test\\test", "Order3");
    }
}
