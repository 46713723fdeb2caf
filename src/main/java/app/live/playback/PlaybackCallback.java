package app.live.playback;

/**
 * Lets a caller decide whether to intercept an action, and runs the action if it is not
 * intercepted.
 */
public interface PlaybackCallback {

    /**
     * 是否需要拦截
     *
     * @return true->拦截
     */
    boolean isInterceptable();

    /**
     * 执行方法
     */
    void onAction();
}
