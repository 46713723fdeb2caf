package app.ui.markers;

/**
 * 任务刷新事件：不带数据，类型本身即信号。
 */
public class TaskRefreshEvent {
}
