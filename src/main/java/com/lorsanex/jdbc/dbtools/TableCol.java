/*
 * Marks a VO field with its column settings, read at runtime by reflection;
 * SQLIOPane.setDbTableNames uses name and primaryKey.
 */
package com.lorsanex.jdbc.dbtools;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableCol {
	public String name() default ""; // column name; empty means the upper-cased field name
	public String type() default "VARCHAR2"; 
	public int length() default 0;
	public String foreignRefferences() default "";
	/**
	 * setDbTableNames takes the last field marked true as the table's key.
	 */
	public boolean primaryKey() default false;
	public boolean allowNull() default true;
	public boolean unique() default false;
	public boolean auto() default false;
	public boolean ignore() default false;
	public boolean isFilePath() default false; 
	public boolean foreignKey() default false;
}
