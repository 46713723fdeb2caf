/*
 * Serializable pair of a template attribute code and its value, read only through the two getters;
 * there are no setters, so values arrive by direct field access or deserialization.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 模板属性配置实体：属性编码和属性值
 */
public class AppAttributeConfigVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String attrCode;// 属性编码
    public String attrValue;// 属性值

    public String getAttrCode() {
        return attrCode;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
