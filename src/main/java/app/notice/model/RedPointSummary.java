/*
 * Event pairing a kind code with red points. The constructor stores both as given, and the fields
 * stay public and writable besides their getters.
 */
package app.notice.model;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

/**
 * 红点汇总事件。total 为 1 表示有红点被清除，各页面据此刷新红点；为 2 时 redPoints 为刚被标记已读的消息红点。
 */
public class RedPointSummary {

    public int total;

    public List<RedPointVo> redPoints;

    public RedPointSummary(int total, List<RedPointVo> redPoints) {
        this.total = total;
        this.redPoints = redPoints;
    }

    public int getTotal() {
        return total;
    }

    public List<RedPointVo> getRedPoints() {
        return redPoints;
    }
}
