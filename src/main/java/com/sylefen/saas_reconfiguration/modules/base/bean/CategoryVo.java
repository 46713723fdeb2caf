/*
 * Serializable carrier of a single category id, read through getId; the field is public and has no
 * setter.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 圈子、话题所属的类别
 */
public class CategoryVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String id;// 类别ID

    public String getId() {
        return id;
    }
}
