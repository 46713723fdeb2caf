/*
 * Serializable category record that pairs an id string with a display name, both exposed read-only
 * through getters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.publicclass;

import java.io.Serializable;

/**
 * 能力分类
 * The id is numeric text; callers turn it into a number with Long.valueOf.
 */
public class CompetencyClassVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String id;// 分类ID
    public String name;// 分类名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
