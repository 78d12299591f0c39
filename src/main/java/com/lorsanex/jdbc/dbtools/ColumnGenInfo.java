/*
 * Collects a field's column definition, such as its name, SQL type, length, key, null, unique,
 * auto, ignore, file-path and foreign-key settings, from its TableCol annotation. Fields without
 * the annotation get default values. toString prints every attribute.
 */
package com.lorsanex.jdbc.dbtools;

import java.lang.reflect.Field;

public class ColumnGenInfo {
	String name;
	String type;
	int length;
	boolean primaryKey;
	boolean allowNull;
	boolean unique;
	boolean auto;
	boolean ignore;
	boolean isFilePath;
	boolean foreignKey;
	String  foreignReffrence;

	public ColumnGenInfo(Field field) {
		TableCol tc = field.getAnnotation(TableCol.class);	
		setInfor(tc, field);
	}
	public void setInfor(TableCol tc, Field field) {
		// Without an annotation the column uses the upper-cased field name, VARCHAR2 of length 50,
		// allows null, and has every flag false with an empty foreign reference.
		if(tc==null) {
			this.name=field.getName().toUpperCase(); //오라클의 물리적 컬럼명은 모두 대문자 변환해서 저장됨.
			this.type="VARCHAR2";
			this.length=50;
			this.primaryKey=false;
			this.allowNull=true;
			this.unique=false;
			this.auto=false;
			this.ignore=false;
			this.isFilePath=false;
			this.foreignKey=false;
			this.foreignReffrence="";
			return; //field에 TableCol 어노테이션이 없으면 아래 부분이 실행되면 안되므로 return해야 함.
		}
		// An empty annotation name or type falls back to the upper-cased field name or to
		// VARCHAR2, and every other attribute is copied as given.
		if(!tc.name().equals("")) {
			this.name=tc.name();
		}else {
			this.name=field.getName().toUpperCase(); //오라클의 물리적 컬럼명은 모두 대문자 변환해서 저장됨.
		}		
		
		if(!tc.type().equals("")) {
			this.type=tc.type();
		}else {
			this.type="VARCHAR2";
		}		
		
		this.length=tc.length();
		this.primaryKey=tc.primaryKey();
		this.allowNull=tc.allowNull();
		this.unique=tc.unique();
		this.auto=tc.auto();
		this.ignore=tc.ignore();
		this.isFilePath=tc.isFilePath();
		this.foreignKey=tc.foreignKey();
		this.foreignReffrence=tc.foreignRefferences();
	}
	@Override
	public String toString() {
		return "TableColumnInfor [name = "+this.name+" type=" + this.type + ", length=" + this.length + ", primaryKey=" + this.primaryKey + ", allowNull="
				+ this.allowNull + ", unique=" + this.unique + ", auto=" + this.auto + ", ignore=" + this.ignore
				+ ", isFilePath=" + this.isFilePath + ", foreignKey=" + this.foreignKey + ", foreignRefference=" + this.foreignReffrence +"]";
	}	
	

}
