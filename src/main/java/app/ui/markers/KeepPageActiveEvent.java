package app.ui.markers;

/**
 * 保持页面活动的事件：不带数据，类型本身即信号。
 */
public class KeepPageActiveEvent {
}
