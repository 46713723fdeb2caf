/*
 * Shows a paged, pull-to-refresh list of users for one submission, fetched with
 * listSubmitDetailPage and filtered by the type from the fragment arguments. initView reads
 * submitId, type and the anonymous flag, binds the adapter to userList and wires refresh and
 * load-more. loadData then sends the first request. Each response either replaces the rows (page
 * 1) or appends to them, and finishLoading ends whichever indicator is active. In anonymous mode
 * rows show a generated avatar and "***" in place of the name.
 */
package app.workstation.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.circle.util.AnonymousNames;
import app.image.ViewHolder;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadUserListFragment extends CancellableFragment {

    @BindView(id = R.id.mXListView)
    public RefreshListView listView;
    public ReadUserAdapter adapter;
    /**
     * Passed unchanged to listSubmitDetailPage as the filter; defaults to 0 when it is absent from
     * the arguments.
     */
    public int type = 0;
    public boolean anonymous = false;   // 是否匿名 ; 默认非匿名
    /**
     * One-based; onLoadMore raises it before the request and onFailure lowers it again, but never
     * below 1.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * The adapter keeps this same list instance, so rows are changed in place and then
     * notifyDataSetChanged is called.
     */
    public List<ReadUserInfoVo> userList = new ArrayList<ReadUserInfoVo>();

    public long submitId;

    public final void requestReadUsers() {
        ApiRequests.listSubmitDetailPage(page, pageSize, submitId, type,
                new JsonCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Load-more has already advanced the page, so undoing it lets the next
                        // scroll retry that page.
                        if (page > 1) {
                            page--;
                        }
                        finishLoading();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(String content, int totalPage, String tag) {
                        List<ReadUserInfoVo> tmpList = JsonUtils.parseArray(content,
                                ReadUserInfoVo[].class);
                        if (page == 1) {
                            userList.clear();
                        }
                        // Same as tmpList.size() >= pageSize: 20 rows keep load-more on, fewer
                        // turn it off.
                        listView.setLoadMoreAble(tmpList.size() < pageSize ? false : true);
                        userList.addAll(tmpList);
                        adapter.notifyDataSetChanged();
                        // Called after the adapter is notified, so updateEmptyViewLayout sees the
                        // new list contents.
                        finishLoading();
                    }
                });
    }

    /**
     * Used by both callbacks; it stops refresh and load-more together and recomputes the empty
     * view.
     */
    public final void finishLoading() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        // Missing arguments leave submitId 0, type 0 and anonymous false.
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0);
            type = getArguments().getInt("type", 0);
            anonymous = getArguments().getBoolean("isAnonymous", false);   // 是否匿名
        }

        adapter = new ReadUserAdapter(context, userList);

        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Only a refresh shows the loading indicator; load-more relies on the list's own
                // footer.
                showLoading();
                page = 1;
                requestReadUsers();
            }

            @Override
            public void onLoadMore() {
                // Raises the page before the request so the callback appends the next page.
                page++;
                requestReadUsers();
            }
        });
    }

    @Override
    public void loadData() {
        // The first page is requested here, after initView has set up the adapter and listeners.
        showLoading();
        requestReadUsers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.read_user_list_fragment;
    }

    /**
     * An inner class, so binding reads the fragment's anonymous flag and resources.
     */
    public class ReadUserAdapter extends BaseViewHolderAdapter<ReadUserInfoVo> {

        public ReadUserAdapter(Context context, List<ReadUserInfoVo> list) {
            super(context, list, R.layout.workstation_read_user_item2);
        }

        @Override
        public void bindItem(ViewHolder holder, ReadUserInfoVo item, int position) {
            ImageView mHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mUserName = (TextView) holder.findView(R.id.mTvUserName);

            if (anonymous) {
                // The avatar comes from AnonymousNames, keyed by the item id as a string, and the
                // name is masked.
                mHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + item.getId()).getAvatarResId());
                mUserName.setText("***");
            } else {
                ImageLoader.displayAvatar(mHeadPortrait, item.getAvatar(), item.getSex());
                // A null or empty real name falls back to the string resource.
                if (TextUtils.isEmpty(item.getRealName())) {
                    mUserName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mUserName.setText(item.getRealName());
                }
            }
        }
    }
}
