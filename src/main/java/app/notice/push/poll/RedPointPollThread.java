/*
 * Does the same poll loop as the notification thread but for red-point badge data: each queued
 * signal with an access token present triggers a request from the stored sync version. A non-empty
 * result has its extras initialised, is saved through RedPointManager and is posted on the default
 * EventBus as a RedPointList. The version is persisted per user under its own key, separate from
 * the notification poller's.
 */
package app.notice.push.poll;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.UserPrefs;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 红点拉取线程
 *
 */
public class RedPointPollThread extends Thread {
    public static LinkedBlockingQueue<Integer> pendingQueue;             //消息队列
    public volatile long syncVersion;                                    //同步记录ID

    @Override
    public void run() {
        pendingQueue = new LinkedBlockingQueue<>();
        // Falls back to -1 when no version is stored for the current user.
        syncVersion = UserPrefs.getLongValue("V4U044" + UserPrefs.getUserId(), -1);
        while (true) {
            try {
                pendingQueue.take(); // 只要有拉取信号就拉取一次
                if (TextUtils.isEmpty(UserPrefs.getAccessToken())) { // Token不可用则不进行同步拉取
                    continue;
                }
                // 轮询请求
                final long requestedVersion = syncVersion;
                ApiRequests.downloadAttachment(requestedVersion, new JsonCallback() {
                    @Override
                    public void onSuccess(String content, int code, String msg) {
                        List<RedPointVo> redPointVos = JsonUtils.parseArray(content, RedPointVo[].class);
                        if (!CommonUtils.isEmpty(redPointVos)) {
                            // 初始化红点附加数据
                            for (RedPointVo vo : redPointVos) {
                                vo.initExtrasData();
                            }
                            // 处理红点数据并发送事件
                            EventBus.getDefault().post(new RedPointList(RedPointManager.saveRedPoints(redPointVos)));
                        }
                        // 缓存已拉取的记录ID
                        UserPrefs.putUserLong("V4U044" + UserPrefs.getUserId(), syncVersion = requestedVersion + 1);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
