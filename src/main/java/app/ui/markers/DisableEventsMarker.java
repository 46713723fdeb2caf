package app.ui.markers;

/**
 * 暂停首页处理标题事件的标记：不带数据，类型本身即信号。
 */
public class DisableEventsMarker {
}
