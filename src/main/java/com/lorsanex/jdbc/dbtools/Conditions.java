package com.lorsanex.jdbc.dbtools;

/**
 * Conditions - MyFindCondition 에 담기는 조건 하나<br>
 * 컬럼 연산자 값 연결어 (ex: AGE > 18 AND)<br>
 * 연결어가 NULL 이면 체인의 마지막 조건으로 보고 연결어를 붙이지 않는다.
 */
public class Conditions {
	private String column;
	private String operator;
	private Object value;
	private String connector;

	public Conditions(String column, String operator, Object value, String connector) {
		this.column = column;
		this.operator = operator;
		this.value = value;
		this.connector = connector;
	}

	// 다음 조건과 이어 붙일 수 있도록 연결어 뒤에 공백을 둔다.
	@Override
	public String toString() {
		String str = column + " " + operator + " " + value;
		if (connector == null || connector.equalsIgnoreCase("NULL")) {
			return str;
		}
		return str + " " + connector + " ";
	}
}
