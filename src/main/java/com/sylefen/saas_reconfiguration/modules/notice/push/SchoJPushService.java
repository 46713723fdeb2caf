package com.sylefen.saas_reconfiguration.modules.notice.push;

import cn.jpush.android.service.JCommonService;

/**
 * 推送服务
 */
public class SchoJPushService extends JCommonService {
}
