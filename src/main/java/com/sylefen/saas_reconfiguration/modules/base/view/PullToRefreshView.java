/*
 * Vertical LinearLayout that places one content view between two spinner indicators and shows or
 * hides them by scrolling itself, not by moving its children. onInterceptTouchEvent checks the
 * drag direction and whether the content can still scroll, and decides whether a pull starts.
 * onTouchEvent then follows the finger at half speed. On release it either enters a refreshing
 * state and calls the matching listener or animates back. The state field is shared by both touch
 * methods, onLayout and the completion methods, and it alone blocks new pulls until a completion
 * call returns it to idle.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载的容器，包裹一个可滚动的内容视图。
 * <p>
 * 内容滚到顶部时下拉，头部完全露出后松手即进入刷新状态并回调 {@link OnHeaderRefreshListener}；
 * 允许上拉（{@link #setEnableFoot(boolean)}）且内容滚到底部时上拉，底部完全露出后松手回调
 * {@link OnFooterRefreshListener}。数据加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete
 * （或 finishHeaderRefresh / finishFooterRefresh / onRefreshComplete）收起头部、底部。
 * <p>
 * 布局上依次为头部、内容、底部；scrollY 为头部高度时只显示内容。
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Pull states follow the finger; refreshing states keep the indicator open and stop
     * interception until a completion method runs.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_HEADER = 1;
    private static final int STATE_PULL_FOOTER = 2;
    private static final int STATE_HEADER_REFRESHING = 3;
    private static final int STATE_FOOTER_REFRESHING = 4;

    /** 手指移动距离与视图移动距离之比 */
    private static final float DAMP = 0.5f;

    /**
     * Header and footer are plain FrameLayouts with a centred ProgressBar; they are built in the
     * constructor and attached in onFinishInflate.
     */
    public View headerView;

    public View footerView;

    /**
     * Height of each indicator in px; it is also the scrollY at which only the content shows, and
     * half the scrollY at which the footer is fully shown.
     */
    public int indicatorHeight;

    public int touchSlop;

    /**
     * Y of the previous handled event, so each move scrolls by the change since then.
     */
    public float lastY;

    /**
     * Y at ACTION_DOWN; the pull threshold is measured from this point, not from the last move.
     */
    public float downY;

    public int state = STATE_IDLE;

    public boolean footEnabled = true;

    public OnHeaderRefreshListener headerRefreshListener;

    public OnFooterRefreshListener footerRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50dp rounded to px, e.g. at density 3.0: (int)(150 + 0.5) = 150.
        indicatorHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context);
        footerView = createIndicator(context);
    }

    private View createIndicator(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is three fifths of the indicator; with h = 150, integer math gives 150 * 3 /
        // 5 = 90 px.
        int size = indicatorHeight * 3 / 5;
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so index 0 puts the header before the content and
        // the plain addView puts the footer last.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
    }

    /** 被包裹的内容视图（头部与底部之间的第一个） */
    public View getContentView() {
        // Returns the first child that is neither indicator, i.e. the first view from XML; null
        // when there is no other child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After normal measuring, the content is measured again at this view's full height, so it
        // fills the visible area while both indicators sit outside it at exactly indicatorHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View content = getContentView();
        if (content != null) {
            content.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        headerView.measure(childWidth, MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY));
        footerView.measure(childWidth, MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Children are stacked by hand: header at 0..h, content at h..h+height, footer below that.
        // So scrollY 0 shows the header, h shows only the content and 2h shows the footer.
        headerView.layout(0, 0, width, indicatorHeight);
        View content = getContentView();
        if (content != null) {
            content.layout(0, indicatorHeight, width, indicatorHeight + height);
        }
        footerView.layout(0, indicatorHeight + height, width, indicatorHeight * 2 + height);
        // Only an idle layout snaps back to the content; during a pull or refresh a relayout keeps
        // the current offset, so the indicator stays visible.
        if (state == STATE_IDLE) {
            scrollTo(0, indicatorHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no touch is taken over, so the content scrolls and receives clicks as
        // usual.
        if (state == STATE_HEADER_REFRESHING || state == STATE_FOOTER_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = getContentView();
                // A downward drag past the slop starts a header pull only when a header listener
                // exists and the content is absent or already at its top.
                if (dy > touchSlop && headerRefreshListener != null
                        && (content == null || !content.canScrollVertically(-1))) {
                    state = STATE_PULL_HEADER;
                    // lastY moves to the current point so the first onTouchEvent move does not
                    // jump by the slop distance already travelled.
                    lastY = ev.getY();
                    return true;
                }
                // The pull-up case mirrors it and also needs footEnabled, a footer listener and
                // content that cannot scroll further down.
                if (dy < -touchSlop && footEnabled && footerRefreshListener != null
                        && (content == null || !content.canScrollVertically(1))) {
                    state = STATE_PULL_FOOTER;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != STATE_PULL_HEADER && state != STATE_PULL_FOOTER) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger movement is applied: a 100px drag downward lowers scrollY by
                // 50.
                float dy = (event.getY() - lastY) * DAMP;
                lastY = event.getY();
                int target = (int) (getScrollY() - dy);
                if (state == STATE_PULL_HEADER) {
                    // Header pulls stay between 0 (header fully shown) and indicatorHeight. E.g. h
                    // = 150, scrollY 150, drag 400px down: 150 - 200 = -50, clamped to 0.
                    target = Math.max(0, Math.min(indicatorHeight, target));
                } else {
                    // Footer pulls stay between indicatorHeight and twice it, so the content never
                    // slides past the footer.
                    target = Math.max(indicatorHeight, Math.min(indicatorHeight * 2, target));
                }
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a release, so an interrupted gesture also either refreshes or
            // snaps back.
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_HEADER) {
                    // Refresh starts only when the header is completely exposed; any partial pull
                    // animates back.
                    if (getScrollY() <= 0) {
                        state = STATE_HEADER_REFRESHING;
                        if (headerRefreshListener != null) {
                            headerRefreshListener.onHeaderRefresh(this);
                        }
                    } else {
                        resetPosition();
                    }
                } else {
                    if (getScrollY() >= indicatorHeight * 2) {
                        state = STATE_FOOTER_REFRESHING;
                        if (footerRefreshListener != null) {
                            footerRefreshListener.onFooterRefresh(this);
                        }
                    } else {
                        resetPosition();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** 收起头部和底部，只显示内容 */
    private void resetPosition() {
        // State becomes idle at once, before the animation ends, so a new pull can be intercepted
        // while the view is still sliding back.
        state = STATE_IDLE;
        if (getScrollY() != indicatorHeight) {
            // Animates the scrollY property for 200 ms; nothing is started when the view is
            // already at rest.
            ObjectAnimator.ofInt(this, "scrollY", getScrollY(), indicatorHeight).setDuration(200).start();
        }
    }

    /** 下拉刷新完成 */
    public void onHeaderRefreshComplete() {
        // Acts only in header states, so a late header completion does not collapse a footer load
        // in progress; onFooterRefreshComplete applies the same rule the other way.
        if (state == STATE_HEADER_REFRESHING || state == STATE_PULL_HEADER) {
            resetPosition();
        }
    }

    /** 上拉加载完成 */
    public void onFooterRefreshComplete() {
        if (state == STATE_FOOTER_REFRESHING || state == STATE_PULL_FOOTER) {
            resetPosition();
        }
    }

    public void finishHeaderRefresh() {
        onHeaderRefreshComplete();
    }

    public void finishFooterRefresh() {
        onFooterRefreshComplete();
    }

    /** 刷新或加载完成（两者都收起） */
    public void onRefreshComplete() {
        // Resets from any state, including idle and either refreshing state.
        resetPosition();
    }

    /** 是否允许上拉加载 */
    public void setEnableFoot(boolean enable) {
        footEnabled = enable;
        // Hiding only makes the footer invisible; footEnabled is what stops pull-up in
        // onInterceptTouchEvent.
        footerView.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }
}
