/*
 * Shows circles the user has not joined in a paged pull-to-refresh list, 20 rows per page. The
 * `page` field is shared by pull-to-refresh (reset to 1), load-more (incremented) and the
 * MyCircleDetailArgs event (reset to 1). requestCirclePage clears the list only when it fetches
 * page 1, and steps `page` back when a later page fails. Each row's button reflects the circle's
 * join status. Joining calls the server, and the numeric result decides whether the row is
 * removed, marked as status 1, or left with a toast.
 */
package app.circle.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.circle.model.MyCircleDetailArgs;
import app.image.ViewHolder;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未加入的圈子Fragment
 */

public class NotJoinedCircleFragment extends CancellableFragment {
    @BindView (id = R.id.mListView)
    private RefreshListView         listView;
    /**
     * One-based; it is changed before a request is sent, so a failed request has to undo the
     * change.
     */
    private int                     page     = 1;                           //页码
    private int                     pageSize = 20;                          //页展示数
    private List<MyCircleVo>        circles;                                //数据集合
    private NotJoinedCircleAdapter  adapter;                                //适配器

    /**
     * 构造方法
     */
    public NotJoinedCircleFragment() {
        circles = new ArrayList<>();
    }

    /**
     * 展现圈子分页数据
     * 网络请求
     */
    private void requestCirclePage() {
        // Pages after the first are appended to the list, while page 1 replaces its contents.
        addTask(ApiRequests.listPaged(page, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String json, int totalItems, String extraData) {
                if (page == 1) {
                    circles.clear();
                }
                List<MyCircleVo> array = JsonUtils.parseArray(json, MyCircleVo[].class);
                // Load-more stays on only for a full page: 20 rows keep it on, 13 turn it off. If
                // the last page has exactly 20 rows, one more request is made and returns an empty
                // page.
                listView.setLoadMoreAble(array.size() < pageSize? false : true);
                circles.addAll(array);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
                showToast(message);
            }
        }));
    }

    /**
     * 完成刷新，隐藏加载动画，控件状态复位
     */
    private void finishRefresh() {
        // Both the refresh and load-more indicators are reset, since the request may have come
        // from either gesture.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.not_joined_circle_fragment;
    }

    @Override
    public void initView() {
        adapter = new NotJoinedCircleAdapter(context, circles);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                page = 1;
                requestCirclePage();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestCirclePage();
            }
        });
    }

    @Override
    public void loadData() {
        registerEventBus();
        showLoading();
        requestCirclePage();
    }

    @Override
    public void initData() {
        super.initData();
        if (listView != null) {
            CommonUtils.resetListView(listView);
        }
    }

    /**
     * 事件订阅与处理
     */
    public void onEventMainThread(MyCircleDetailArgs event) {
        // Restarts from page 1 so the first response replaces the whole list; unlike onRefresh, no
        // loading indicator is shown here.
        if (event != null) {
            page = 1;
            requestCirclePage();
        }
    }

    /**
     * 未加入圈子适配器类
     */
    private class NotJoinedCircleAdapter extends  BaseViewHolderAdapter<MyCircleVo> {
        /**
         * 构造方法
         */
        public NotJoinedCircleAdapter(Context context, List<MyCircleVo> list) {
            super(context, list, R.layout.lv_not_joined_circle_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final MyCircleVo circle, int position) {
            // Null entries are hidden rather than bound.
            if (circle == null) {
                holder.getConvertView().setVisibility(View.GONE);
                return;
            }

            ImageView iconImg = (ImageView) holder.findView(R.id.mIvIcon);
            TextView titleText = (TextView) holder.findView(R.id.mTvTitle);
            TextView descText = (TextView) holder.findView(R.id.mTvDesc);
            ColorTextView joinText = (ColorTextView) holder.findView(R.id.mTvJoin);

            /* 加载圈子图标 */
            ImageLoader.displayWithOptions(iconImg, circle.getIconURL(), R.drawable.pic_load_ing, R.drawable.circle_defaultpic);

            titleText.setText(circle.getName());

            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.circle_list_adapter_001) + circle.getSubjectsCount() + "　");
            if ("AT00".equals(circle.getGroupType())) {
                builder.append(context.getString(R.string.circle_list_adapter_002));
            } else {
                builder.append(context.getString(R.string.circle_list_adapter_003) + circle.getMembersCount());
            }
            descText.setText(builder.toString());

            /* 设置主题 */
            ViewStyler.applyColor(joinText, ThemeUtils.getAccentColor(), false);

            // Only statuses 0, 1 and 3 keep the row. Any other value hides the row and returns
            // before the visibility reset below; the case order does not change this.
            switch (circle.getJoinStatus()) {
                case 0:
                    joinText.setText(context.getString(R.string.circle_list_adapter_008));
                    joinText.setEnabled(true);
                    joinText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinCircle(circle);
                        }
                    });
                    break;

                case 1:
                    joinText.setText(context.getString(R.string.circle_list_adapter_004));
                    joinText.setEnabled(false);
                    break;

                default:
                    holder.getConvertView().setVisibility(View.GONE);
                    return;

                case 3:
                    joinText.setText(context.getString(R.string.circle_list_adapter_006));
                    joinText.setEnabled(false);
                    break;
            }

            // Needed because recycled row views may have been hidden by an earlier bind.
            holder.getConvertView().setVisibility(View.VISIBLE);
        }

        /**
         * 加入圈子
         * 网络请求
         */
        private void joinCircle(final MyCircleVo circle) {
            // The row's button shows the pending state only after notifyDataSetChanged rebinds the
            // row from the updated circle.
            showLoading();
            addTask(ApiRequests.joinDiscussGroup(circle.getGroupId(), new JsonCallback() {
                @Override
                public void onSuccess(String json, int totalItems, String extraData) {
                    dismissLoading();
                    // The body is read as an integer result code; non-numeric text makes
                    // Integer.parseInt throw NumberFormatException inside this callback.
                    int res = Integer.parseInt(json);
                    if (res == 2) {
                        // Removes by object, not by position, so the right row is removed even if
                        // positions shifted while the request was in flight.
                        items.remove(circle);
                        notifyDataSetChanged();
                        EventPoster.postCircleUpdateEvent(circle);
                        return;
                    }

                    // Result 1 sets the join status to 1, so the rebound row shows the disabled
                    // label for status 1; any other code except 2 only shows a toast.
                    if (res == 1) {
                        circle.setJoinStatus(1);
                        notifyDataSetChanged();
                    } else {
                        showToast(getString(R.string.circle_list_adapter_007));
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    dismissLoading();
                    showToast(message);
                }
            }));
        }
    }
}
