package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * 模板对象关联的活动实体
 */
public class ActivityInfoOfObjectVo extends ActivityInfoVo {
}
