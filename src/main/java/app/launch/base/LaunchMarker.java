package app.launch.base;

/**
 * 学习事件标记：不带数据，类型本身即信号。
 */
public class LaunchMarker {
}
