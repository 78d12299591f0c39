/*
 * The row contract the table screens use: setData fills a row from strings, getValue reads a
 * column as text, and the Comparator part orders rows for sorting.
 */
package com.lorsanex.fx.inputui;

import java.io.Serializable;
import java.util.Comparator;

public interface I4Tableview<T>  extends Comparator<T>,Serializable {
	
	public void setData(String... data);
	
	public  String getValue(int index);
	
}
