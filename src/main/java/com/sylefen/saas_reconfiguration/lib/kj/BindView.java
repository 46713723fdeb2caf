/*
 * Marks a field with a layout view id and a click flag, kept at runtime so the annotation can be
 * read by reflection.
 */
package com.sylefen.saas_reconfiguration.lib.kj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能: 绑定view
 **/
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    public int id();

    public boolean click() default false;//是否注册点击事件
}
