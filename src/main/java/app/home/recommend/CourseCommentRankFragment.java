/*
 * Shows courses ranked by comment count in a pull-to-refresh list, loading 20 at a time. initView
 * builds the list, the shared items list and the adapter, and routes refresh and load-more to
 * requestCourseList. loadData makes the first request behind a loading dialog. Each response
 * replaces the rows (page 1) or adds to them, and stopRefreshing then closes every indicator, on
 * success or failure.
 */
package app.home.recommend;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.list.CourseRankAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论排行
 */
public class CourseCommentRankFragment extends CancellableFragment {

    public RefreshListView listView;
    public CommentAdapter adapter;
    public List<CourseItemBean> items;
    /**
     * Next page to request, starting at 1; refresh resets it and only a full page moves it on.
     */
    public int page = 1;

    public final void requestCourseList() {
        addTask(ApiRequests.getSearchMoreCommentNum(page, 20, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String result, int returnCodes, String msg) {
                List<CourseItemBean> list = JsonUtils.parseArray(result, CourseItemBean[].class);

                // Page 1 means a first load or a refresh, so the old rows go before the new ones
                // are added.
                if (page == 1) {
                    items.clear();
                }

                // A full page of 20 means more may follow. A first reply of 20 moves page from 1
                // to 2 and keeps load-more on; a second reply of 7 leaves page at 2, turns
                // load-more off and leaves 27 rows.
                if (list.size() >= 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }
        }));
    }

    /**
     * Ends both the refresh and the load-more state because the call may come from either, then
     * updates the empty-view layout for the current rows.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_rank;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mListView);
        items = new ArrayList<>();
        adapter = new CommentAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                requestCourseList();
            }

            @Override
            public void onRefresh() {
                // Set before the request so its reply is handled as page 1 and replaces the list.
                page = 1;
                requestCourseList();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        requestCourseList();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.recycleListView(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is only created in initView, so it may still be null here; re-notifying rebinds
        // the visible rows from items.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the shared course row, then turns its score slot into a comment counter with a comment
     * icon, the comment number and a grey text colour.
     */
    public class CommentAdapter extends CourseRankAdapter {
        /** 灰色 */
        public int textColor;

        public CommentAdapter(Context context, List<CourseItemBean> items) {
            super(context, items);
            textColor = ContextCompat.getColor(context, R.color.v4_text_666666);
        }

        @Override
        public void bindItem(ViewHolder holder, CourseItemBean data, int position) {
            super.bindItem(holder, data, position);
            holder.setImageRes(R.id.mIvScore, R.drawable.v4_pic_circle_icon_comment);
            holder.setText2(R.id.mTvScore, "" + data.getCommentNum());
            holder.setTextColor2(R.id.mTvScore, textColor);
        }
    }
}
