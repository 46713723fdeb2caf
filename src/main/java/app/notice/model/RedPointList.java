/*
 * Event object carrying a list of red points. The list is stored as passed and can be read both
 * directly and through the getter.
 */
package app.notice.model;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

/**
 * 新红点列表事件：轮询或下载服务拿到的红点，保存后发给各页面。
 */
public class RedPointList {

    public List<RedPointVo> redPoints;

    public RedPointList(List<RedPointVo> redPoints) {
        this.redPoints = redPoints;
    }

    public List<RedPointVo> getRedPoints() {
        return redPoints;
    }
}
