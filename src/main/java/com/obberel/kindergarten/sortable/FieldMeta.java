package com.obberel.kindergarten.sortable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段描述元数据
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface FieldMeta {
	
	/** 排序顺序 */
	public int order() default 0;

	/** 属性描述信息 */
	public String desc() default "";
	
	/** value描述信息 */
	public String valuedesc() default "";
	
}
