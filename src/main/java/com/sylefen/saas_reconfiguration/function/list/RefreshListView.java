/*
 * Adds pull-to-refresh, load-more and an empty-state view to PullRefreshListView by overriding its
 * layout and state hooks. lockHeader and startLoading first show their loading state, then call
 * RefreshListener.onRefresh and onLoadMore. The caller must later call onRefreshFinished or
 * onLoadMoreFinished to put the header and footer back. The empty view sits in a non-selectable
 * footer, and updateEmptyViewLayout shows and sizes it when the adapter is empty.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.modules.base.view.LoadingView;

import app.util.CommonUtils;
import app.image.PullRefreshListView;

/**
 * 类描述：可加载更多的ListView
 */
public class RefreshListView extends PullRefreshListView {

    /** Listener */
    public interface RefreshListener {

        /**
         * Called from lockHeader after the header switches to its loading state.
         */
        void onRefresh();

        /**
         * Called from startLoading after the footer shows its progress view.
         */
        void onLoadMore();
    }

    /** 加载更多布局 */
    public View progressView;

    /** 下拉刷新加载动画 */
    public LoadingView headerLoadingView;

    /** “正在加载” 提示文本 */
    public TextView headerTips;

    /** 底部提示 */
    public TextView footerTips;

    /** 没数据时展示的 布局 */
    public EmptyView emptyView;

    /** 下拉刷新 Listener */
    public RefreshListener refreshListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.refresh_list_view_header;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.refresh_list_view_footer;
    }

    @Override
    public void initLayouts() {
        // These ids must be in the header or footer layouts above; otherwise findViewById leaves
        // the fields null, and later calls such as startLoading would throw.
        headerLoadingView = (LoadingView) findViewById(R.id.mHeaderLoadingView);
        headerTips = (TextView) findViewById(R.id.mTvHeaderTips);
        progressView = findViewById(R.id.mLayoutProgress);
        footerTips  = (TextView) findViewById(R.id.mTvFooterTips);

        // 数据为空时候所加载的View
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emptyView = new EmptyView(getContext());
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView, new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added with isSelectable false, so the empty-state footer is not selectable as a list
        // item.
        addFooterView(layout, null, false);
    }

    @Override
    public void startLoading() {
        super.startLoading();

        // Shows progress and hides the footer text; onLoadMoreFinished reverses both.
        progressView.setVisibility(View.VISIBLE);
        footerTips.setVisibility(View.GONE);

        if(refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void lockHeader() {
        super.lockHeader();

        headerTips.setText(R.string.scho_loading);
        headerLoadingView.startWave();

        if(refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onPullProgress(float progress) {
        // At progress 1.0 or more the second header text shows; below that the first text shows,
        // so the text flips back if the user pulls back up.
        if(progress >= 1.0f) {
            headerTips.setText(R.string.x_list_view_header_002);
        } else {
            headerTips.setText(R.string.x_list_view_header_001);
        }

        // The wave only starts growing after 70% of the pull: progress 0.7 gives 0, 0.85 gives 0.5
        // and 1.0 gives 1. p is not capped, so 1.3 gives 2.
        float p = (progress - 0.7f) / 0.3f;
        p = p < 0 ? 0 : p;
        headerLoadingView.setAnimationHeight(headerLoadingView.getTotalHeight() * p);
    }

    //隐藏emptyView
    public void hideEmptyView() {
        if (emptyView != null) {
            // Posted so the visibility change runs later on the UI thread, after the current pass.
            post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                }
            });
        }
    }

    /** 更新 空布局 的高度*/
    public void updateEmptyViewLayout() {

        post(new Runnable() {
            @Override
            public void run() {

                if (getAdapter() != null && getAdapter().isEmpty()) { // 列表显示空白页
                    // 获取headerView的高度
                    int headHeight = 0;
                    // Skips header index 0 and footers 0 and 1, summing only the rest. With a list
                    // height of 1600 px, extra headers of 200 px and extra footers of 100 px, the
                    // empty view gets 1300 px, unless 300dp in px is larger.
                    int headerSize = headerViews.size();
                    if (headerSize > 1) {
                        for (int i = 1; i < headerSize; i ++) {
                            headHeight += headerViews.get(i).getHeight();
                        }
                    }

                    // 获取footerView的高度
                    int footHeight = 0;
                    int footerSize = footerViews.size();
                    if (footerSize > 2) {
                        for (int i = 2; i < footerSize; i ++) {
                            footHeight += footerViews.get(i).getHeight();
                        }
                    }
                    // getHeight指的是当前view在父控件中展示的高度
                    int height = getHeight() - headHeight - footHeight;
                    // 最小高度为300dp
                    int minHeight = CommonUtils.dp2px(getContext(), 300.0f);
                    if (height < minHeight) {
                        height = minHeight;
                    }
                    // Reuses the existing LayoutParams object and changes only its height.
                    ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                    params.height = height;
                    emptyView.setLayoutParams(params);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载更多完成
     * */
    public void onLoadMoreFinished() {
        // Resets the inherited loading flag and swaps the progress view back for the footer text.
        loading = false;
        progressView.setVisibility(View.GONE);
        footerTips.setVisibility(View.VISIBLE);
    }

    /***
     * 刷新完成
     */
    public void onRefreshFinished() {
        // Only a locked header is collapsed. When the first row is visible, its height is animated
        // from headerHeight to 0; otherwise it is set to 0 at once and redrawn.
        if (headerLocked) {
            if (getFirstVisiblePosition() == 0) {
                animateHeaderHeight(200, headerHeight, 0, null);
            } else {
                setHeaderViewHeight(0);
                this.invalidate();
            }
        }
        // Runs whether or not the header was locked, so the header always ends unlocked with the
        // wave stopped.
        headerLocked = false;
        headerLoadingView.stopWave();
        headerTips.setText(R.string.x_list_view_header_001);
    }

    /**
     * 设置 emptyView 类型
     */
    public void setEmptyView(int type) {
        // No null check here, so it needs initLayouts to have created emptyView.
        emptyView.setContentType(type);
    }

    /** 设置 emptyView 背景颜色*/
    public void setEmptyViewBackgroundColor(@ColorRes final int colorRes) {
        if (emptyView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
                }
            });
        }
    }

    /** 设置 emptyView 背景颜色*/
    public void setEmptyViewBgColor(@ColorRes int colorRes) {
        if (emptyView != null) {
            emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /** 设置 emptyView 提示语*/
    public void setEmptyViewDesc(String descString) {
        if (emptyView != null) {
            emptyView.setDesc(descString);
        }
    }

    /** 是否允许加载更多*/
    public void setLoadMoreAble(boolean able) {
        // Also shows or hides the inherited footerLayout to match.
        loadMoreEnabled = able;
        if(loadMoreEnabled) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /** 是否允许下拉刷新*/
    public void setRefreshAble(boolean able) {
        pullEnabled = able;
    }

    /** 下拉刷新监听*/
    public void setRefreshListener(RefreshListener refreshListener) {
        // Setting the listener enables pull and disables load more, so setRefreshAble or
        // setLoadMoreAble must be called after this to keep a different choice.
        this.refreshListener = refreshListener;

        pullEnabled = true;
        loadMoreEnabled = false;
    }
}
