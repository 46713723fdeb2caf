package app.core.kit.modules.course.event;

/**
 * 课程关联活动需要刷新的通知，没有内容，类型本身即信号
 */
public class RelatedActivityRefreshEvent {
}
