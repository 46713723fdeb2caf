/*
 * Event holding one flag that tells receivers whether to reload.
 */
package base.lib.core.module.project.event;

/**
 * 项目班级变动事件（加入班级或签到后，班级页据此刷新）
 */
public class ProjectClassEvent {

    /** 是否需要刷新 */
    public boolean refresh;

    public ProjectClassEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
