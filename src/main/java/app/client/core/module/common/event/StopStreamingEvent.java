package app.client.core.module.common.event;

/**
 * 停止推流事件：不带数据，类型本身即信号；主播端（LivePlayActivity）收到后关闭推流并在稍后发出离开消息。
 */
public class StopStreamingEvent {
}
