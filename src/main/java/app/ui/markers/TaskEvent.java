package app.ui.markers;

import app.platform.core.module.base.event.SwitchScreenEvent;

/**
 * 任务事件：不带数据，类型本身即信号。
 */
public class TaskEvent extends SwitchScreenEvent {
}
