/*
 * A ListView that grows a header as the user pulls down from the top, reports pull progress to the
 * subclass, and locks the header open once it is released past its natural height; it also calls
 * startLoading when a scroll nears the end of the list or the footer is clicked. init wraps the
 * header and footer layouts that the subclass inflates and installs an internal scroll listener
 * that forwards to any listener given to setOnScrollListener. The down, move and up handlers share
 * startY, dragging, headerExpanded and headerHeight across one gesture. Nested scrolling calls are
 * forwarded to a NestedScrollingChildHelper.
 */
package app.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新（含动画）、下拉到尾部自动加载更多的ListView
 * 使用时需继承这个自定义View，在onPullProgress()中更新下拉过程中的“下拉刷新”文本，
 * 在startLoading()中加入从网络加载数据的业务代码
 */
public abstract class PullRefreshListView extends ListView implements NestedScrollingChild {

    /**
     * 是否激活下拉将刷新功能
     */
    public boolean pullEnabled;
    /**
     * 是否激活加载更多功能
     */
    public boolean loadMoreEnabled;
    /**
     * 头部布局
     */
    public LinearLayout headerLayout;
    /**
     * 底部布局
     */
    public LinearLayout footerLayout;
    /**
     * 头部布局的层级集合
     */
    public List<View> headerViews = new ArrayList<>();
    /**
     * 底部布局的层级集合
     */
    public List<View> footerViews = new ArrayList<>();
    /// 用来记录原始Y坐标位置
    public float startY = -1;
    /**
     * 在执行下拉操作
     */
    public boolean dragging;
    /**
     * 是否处于刷新或加载中
     */
    public boolean loading;
    /**
     * 滚动状态
     */
    public int scrollState;
    /**
     * 滚动监听
     */
    public OnScrollListener onScrollListener;
    /**
     * 头部是否展开
     */
    public boolean headerExpanded;
    /**
     * 是否锁定头部高度
     */
    public boolean headerLocked;
    /**
     * 头部高度
     */
    public int headerHeight;
    /**
     * 触发移动事件最短的距离，如果小于这个距离就不触发移动控件
     */
    public int touchSlop;
    /**
     * Created at the start of init; setNestedScrollingEnabled and every other nested scrolling
     * override dereference it.
     */
    public NestedScrollingChildHelper nestedHelper;

    /**
     * init runs inside this constructor, so a subclass's getHeaderLayout, getFooterLayout and
     * initLayouts are called before that subclass's own field initializers and constructor body
     * run.
     */
    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Routes through the three-argument overload so the footer is recorded in footerViews and is
     * not selectable.
     */
    @Override
    public void addFooterView(View v) {
        this.addFooterView(v, null, false);
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footerViews.add(v);
    }

    /**
     * Routes through the three-argument overload so the header is recorded in headerViews and is
     * not selectable.
     */
    @Override
    public void addHeaderView(View v) {
        this.addHeaderView(v, null, false);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        headerViews.add(v);
    }

    /**
     * @return 要求的头部布局
     */
    public abstract int getHeaderLayout();

    /**
     * @return 要求的底部布局
     */
    public abstract int getFooterLayout();

    /**
     * 初始化
     */
    public final void init() {
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        // The wrapper fills the width and wraps its content; bottom gravity here and on
        // headerLayout keeps the inflated header content anchored to the bottom edge while its
        // height grows from zero.
        LinearLayout wrapLayout = new LinearLayout(getContext());
        AbsListView.LayoutParams wrapLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wrapLayout.setLayoutParams(wrapLayoutParams);
        wrapLayout.setGravity(Gravity.BOTTOM);

        headerLayout = new LinearLayout(getContext());
        headerLayout.setGravity(Gravity.BOTTOM);
        LayoutInflater.from(getContext()).inflate(getHeaderLayout(), headerLayout);
        // The header starts at height 0, which hides it; setHeaderViewHeight changes this height
        // during pulls and animations.
        LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0);
        wrapLayout.addView(headerLayout, lpa);
        // The wrapper becomes the first entry in headerViews.
        addHeaderView(wrapLayout, null, false);

        LinearLayout footerWrapLayout = new LinearLayout(getContext());
        AbsListView.LayoutParams footerWrapLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerWrapLayout.setLayoutParams(footerWrapLayoutParams);

        footerLayout = new LinearLayout(getContext());
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(getContext()).inflate(getFooterLayout(), footerLayout);
        footerWrapLayout.addView(footerLayout);
        addFooterView(footerWrapLayout, null, false);
        // The footer starts GONE, and this class never makes it visible again.
        footerLayout.setVisibility(GONE);

        // Installed through super because the public setOnScrollListener override only stores its
        // listener; calls go to that stored listener first, then the loading check runs.
        super.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PullRefreshListView.this.onScrollListener != null) {
                    PullRefreshListView.this.onScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Kept so onScroll triggers loading only during a touch scroll or a fling, not
                // from scrolling done by code.
                PullRefreshListView.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PullRefreshListView.this.onScrollListener != null) {
                    PullRefreshListView.this.onScrollListener.onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                        scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    if (loadMoreEnabled && !loading) {
                        // Fires when fewer than about eight items remain past the visible window,
                        // counting header and footer wrappers: first 40, 10 visible and total 57
                        // give 58 > 57, so loading starts, while a total of 58 does not.
                        if ((firstVisibleItem + visibleItemCount + 8) > totalItemCount) {
                            PullRefreshListView.this.startLoading();
                        }
                    }
                }
            }
        });
        // A footer click triggers the same load as scrolling near the end, with the same guards.
        footerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadMoreEnabled && !loading) {
                    PullRefreshListView.this.startLoading();
                }
            }
        });
        // Minimum finger travel before handleTouchMove starts dragging the header.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Runs last, so the subclass can already reach headerLayout, footerLayout and the
        // installed listeners.
        initLayouts();
    }

    /**
     * 初始化头部和底部布局，在此方法中设置头部和底部布局的内容
     */
    public abstract void initLayouts();

    /**
     * 下拉距离的进度，可用来更新头部布局的文本
     *
     * @param progress 从0逐渐增长，progress等于1时表示下拉距离超过了headerHeight，可触发刷新
     */
    public abstract void onPullProgress(float progress);

    /**
     * 开始加载数据
     */
    public void startLoading() {
        // The base version only sets loading, which blocks further triggers from scrolling and
        // footer clicks; this class never sets it back to false.
        loading = true;
    }

    /**
     * 锁定头部高度，使其保持展开状态，不允许再被下拉隐藏
     */
    public void lockHeader() {
        // Once set, the touch handlers stop resizing the header, so it stays at its height; this
        // class never clears the flag.
        headerLocked = true;
    }

    /**
     * 使头部的高度从初始值以动画的方式平滑过渡到目标值
     */
    public void animateHeaderHeight(long millis, final int srcHeight, final int destHeight,
                                    final AnimatorListenerAdapter listener) {
        // Each intermediate int goes to setHeaderViewHeight, and the decelerate interpolator slows
        // the change as it nears destHeight; the optional listener receives start and end
        // callbacks.
        ValueAnimator heightAnim = ValueAnimator.ofInt(srcHeight, destHeight);
        heightAnim.setDuration(millis);
        heightAnim.setInterpolator(new DecelerateInterpolator());
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderViewHeight((int) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            heightAnim.addListener(listener);
        }
        heightAnim.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // CANCEL and OUTSIDE are treated like UP so the drag state resets; any other action goes
        // straight to ListView, and every handler also passes the event to ListView so normal
        // scrolling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return handleTouchDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return handleTouchMove(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            return handleTouchUp(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            return handleTouchUp(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return handleTouchUp(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 手指按下事件处理
     *
     * @return true表示此事件被消费，不再处理，false表示此事件被忽略
     */
    public final boolean handleTouchDown(MotionEvent ev) {
        if (!headerLocked) {
            // The origin is recorded only while the first position is showing; otherwise
            // handleTouchMove records it once the top is reached.
            if (startY == -1) {
                // 第一个item位置
                if (PullRefreshListView.this.getFirstVisiblePosition() == 0) {
                    startY = ev.getRawY();
                }
            }
            if (headerHeight == 0) {
                // Measures the inflated header content, since the wrapper itself starts at height
                // 0; while this reads 0, later events retry it.
                headerHeight = headerLayout.getChildAt(0).getHeight();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指移动事件处理
     *
     * @return true表示此事件被消费，不再处理，false表示此事件被忽略
     */
    public final boolean handleTouchMove(MotionEvent ev) {
        // A pull applies only while the first position is showing, pulling is enabled and the
        // header is not locked.
        if (PullRefreshListView.this.getFirstVisiblePosition() == 0 && pullEnabled && !headerLocked) {
            if (startY == -1) {
                // 重新获取原始Y坐标
                startY = ev.getRawY();
            }
            if (headerHeight == 0) {
                headerHeight = headerLayout.getChildAt(0).getHeight();
            }
            // With no measured height there is no threshold, so the header is left alone.
            if (headerHeight > 0) {
                float currentY = ev.getRawY();
                float distance = currentY - startY;
                // Upward movement gives a negative distance, which leaves the header unchanged and
                // lets ListView scroll.
                if (distance >= 0) {
                    // Until a drag starts, movements shorter than touchSlop pass to ListView, so
                    // taps and small jitters do not open the header.
                    if (!dragging && distance < touchSlop) {
                        return super.onTouchEvent(ev);
                    }
                    dragging = true;
                    // The header grows at 40% of finger travel: moving 250 px gives a height of
                    // 100, which passes a headerHeight of 80.
                    float damp = 0.4f;
                    distance *= damp;
                    // Keeps the list pinned at its first item while the header grows.
                    setSelection(0);
                    setHeaderViewHeight((int) distance);
                    // 达到激活刷新的条件
                    if (distance > headerHeight) {
                        // onPullProgress(1) fires only on the change into the expanded state, not
                        // on every move.
                        if (!headerExpanded) {
                            headerExpanded = true;
                            onPullProgress(1);
                        }
                    } else {
                        if (headerExpanded) {
                            headerExpanded = false;
                        }
                        // Progress is the damped distance over headerHeight, for example 40 / 80 =
                        // 0.5; in this branch it never exceeds 1.
                        onPullProgress(distance / headerHeight);
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指抬起事件处理，可在这里处理动画
     *
     * @return true表示此事件被消费，不再处理，false表示此事件被忽略
     */
    public final boolean handleTouchUp(MotionEvent ev) {
        // Setting startY back to -1 lets the next down or move record a fresh origin.
        dragging = false;
        startY = -1;
        if (!headerLocked) {
            // Released past the threshold: the header animates to its natural height over 300 ms
            // and is locked when the animation ends, so it stays open.
            if (headerExpanded) {
                headerExpanded = false;
                int currentHeaderHeight = headerLayout.getHeight();
                animateHeaderHeight(300, currentHeaderHeight, headerHeight, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        PullRefreshListView.this.lockHeader();
                    }
                });
            } else {
                // Released short of the threshold: the header collapses back to 0 over 300 ms.
                int currentHeaderHeight = headerLayout.getHeight();
                animateHeaderHeight(300, currentHeaderHeight, 0, null);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置头部的高度
     */
    public void setHeaderViewHeight(int height) {
        // Changes and reapplies the header's LinearLayout params so the new height in pixels takes
        // effect on the next layout pass.
        ViewGroup.LayoutParams sampleLp = headerLayout.getLayoutParams();
        sampleLp.height = height;
        headerLayout.setLayoutParams(sampleLp);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only stores the listener, so the internal listener from init stays attached and forwards
        // each call to this one; null stops the forwarding.
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    /**
     * This and the remaining nested scrolling methods forward unchanged to nestedHelper, which
     * tracks the nested scrolling parent for this view.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
