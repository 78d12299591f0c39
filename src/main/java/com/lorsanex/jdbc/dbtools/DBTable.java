package com.lorsanex.jdbc.dbtools;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) // 클래스에서만 사용하겠다는 의미 : class Memvo {}
@Retention(RetentionPolicy.RUNTIME) //RUNTIME 일 때만 Reflection을 사용할 수 있음
@Documented
public @interface DBTable {
	String name() default "";
}
