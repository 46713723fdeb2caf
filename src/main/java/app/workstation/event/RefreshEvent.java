package app.workstation.event;

/**
 * 工作台列表刷新事件类
 */
public class RefreshEvent {
}
