package app.platform.core.module.base.event;

/**
 * 切屏事件：应用切到后台（考试中切屏）。不带数据，类型本身即信号；
 * 应用到后台时发出的 TaskEvent 即是此事件。
 */
public class SwitchScreenEvent {
}
