/*
 * Sends a course-view heartbeat, which is a stored behavior record plus
 * ApiRequests.postCourseView, either on a fifteen-minute handler loop or on demand. scheduleNext
 * must be called once to start the loop. Each message then queues the next one before sending, and
 * it sends only when no IdleCheck is set or the check reports idle. heartbeatIfDue is a separate,
 * time-throttled path.
 */
package app.course.util;

import android.os.Handler;
import android.os.Message;

import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.common.UserPrefs;
import app.util.AppDatabase;

/**
 * 定时心跳工具，默认15分钟，承载看课心跳接口。
 * 可选提供业务状态判定接口，非空闲时自动不发送。
 */
public class CourseHeartbeat {

    /**
     * 用于判定当前是否空闲的接口。
     */
    public interface IdleCheck {
        boolean isIdle();
    }

    public String courseId;
    public IdleCheck idleCheck;
    public Handler handler;
    public long lastBeatTime = 0L;

    public CourseHeartbeat(String courseId) {
        this(courseId, null);
    }

    public CourseHeartbeat(String courseId, IdleCheck idleCheck) {
        this.courseId = courseId;
        this.idleCheck = idleCheck;
        lastBeatTime = System.currentTimeMillis();
        // Handler() binds to the looper of the constructing thread, so the object must be built on
        // a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                scheduleNext();
                if (CourseHeartbeat.this.idleCheck == null || CourseHeartbeat.this.idleCheck.isIdle()) {
                    sendHeartbeat();
                }
            }
        };
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void scheduleNext() {
        // Clearing pending messages first keeps at most one heartbeat queued.
        cancelPending();
        handler.sendEmptyMessageDelayed(1001, 15 * 60 * 1000);
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 发送心跳记录
     */
    public void sendHeartbeat() {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }
        AppDatabase.saveBehavior(new Behavior("看课心跳", ""));
        ApiRequests.postCourseView(courseId);
    }

    public void heartbeatIfDue() {
        long now = System.currentTimeMillis();
        // 900000 ms is fifteen minutes. lastBeatTime starts at construction, and sends made by the
        // timer loop do not update it.
        if (now - lastBeatTime < 15 * 60 * 1000) {
            return;
        }
        lastBeatTime = now;
        sendHeartbeat();
    }
}
