/*
 * Carries the layout resource id that BaseMvpActivity inflates in onCreate.
 */
package com.lorletec.ddbase.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解ui资源
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE, ElementType.FIELD })
public @interface LayoutResource {
	// Layout resource id. The annotation is kept at runtime so getAnnotation can read it.
	int value();
}
