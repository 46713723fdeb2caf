/*
 * Shows a paged, pull-to-refresh list of the users tied to one submission, fetched with
 * querySubmitPage and filtered by a type taken from the fragment arguments. initView reads the
 * arguments, binds the adapter to userList, wires refresh and load-more, and fires the first
 * request itself. The request callbacks share page and userList with the adapter. On the first
 * page with a positive total, it writes the count into a tab of the hosting CopyUserListActivity:
 * type 0 updates tab 1 and type 1 updates tab 0. In anonymous mode each row gets a generated
 * avatar and "***" in place of the name.
 */
package app.workstation.evaluate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.CopyUserListActivity;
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

public class CopyReadUserListFragment extends CancellableFragment {

    @BindView(id = R.id.mXListView)
    public RefreshListView listView;
    public CopyReadUserAdapter adapter;
    /**
     * Sent to the server as the list filter, and also picks which activity tab gets the count;
     * only 0 and 1 update a tab.
     */
    public int type = 0;
    public boolean anonymous = false ;   // 是否匿名 ; 默认非匿名
    /**
     * One-based page counter. Load-more increments it before requesting and a failure rolls it
     * back, so it always names the page most recently asked for.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * The adapter holds this same list instance, so the callbacks change it in place and then
     * notify the adapter.
     */
    public List<ReadUserInfoVo> userList = new ArrayList<ReadUserInfoVo>();

    public long submitId;

    /**
     * Page 1 replaces the list contents; any later page is appended to them.
     */
    public final void requestUserList() {
        ApiRequests.querySubmitPage(page, pageSize, submitId, type, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Undoes the load-more increment so the next attempt retries the same page; page 1
                // is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int total, String tag) {
                List<ReadUserInfoVo> tmpList = JsonUtils.parseArray(content,
                        ReadUserInfoVo[].class);
                if (page == 1) {
                    userList.clear();
                }
                // Load-more stays on only after a full page: with pageSize 20, 20 rows keep it on
                // and 7 rows turn it off. A last page of exactly 20 leaves it on until the next
                // call returns fewer rows.
                listView.setLoadMoreAble(tmpList.size() >= pageSize);
                userList.addAll(tmpList);
                adapter.notifyDataSetChanged();

                // The response can arrive after the fragment has left its activity, and
                // getActivity() then returns null.
                FragmentActivity mActivity = getActivity() ;
                // Only the first page writes the count, so load-more responses do not rewrite the
                // tab; for example, a total of 12 is formatted into the tab string.
                if (page == 1 && total > 0 && mActivity != null) {
                    if (type == 0) {
                        ((CopyUserListActivity) mActivity).setTabText(1, getString(R.string.copy_read_user_list_fragment_001, total));
                    } else if (type == 1) {
                        ((CopyUserListActivity) mActivity).setTabText(0, getString(R.string.copy_read_user_list_fragment_002, total));
                    }
                }

                finishLoading();
            }
        });
    }

    /**
     * Shared by success and failure. It stops both the refresh and load-more indicators no matter
     * which gesture started the request, then rechecks the empty view.
     */
    public final void finishLoading() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        // With no arguments, submitId stays 0, type stays 0 and anonymous stays false.
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0);
            type = getArguments().getInt("type", 0) ;
            anonymous = getArguments().getBoolean("isAnonymous", false);   // 是否匿名
        }

        adapter = new CopyReadUserAdapter(context, userList);

        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Only a refresh calls showLoading; load-more does not, yet finishLoading still
                // calls dismissLoading afterwards.
                showLoading();
                page = 1;
                requestUserList();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestUserList();
            }
        });

        // The first load happens here because loadData is empty in this class.
        showLoading();
        requestUserList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_read_user_list_fragment;
    }

    @Override
    public void loadData() {
    }

    /**
     * An inner (non-static) class, so bindItem reads the fragment's current anonymous flag each
     * time a row is bound.
     */
    public class CopyReadUserAdapter extends BaseViewHolderAdapter<ReadUserInfoVo> {

        public CopyReadUserAdapter(Context context, List<ReadUserInfoVo> list) {
            super(context, list, R.layout.workstation_read_user_item2);
        }

        @Override
        public void bindItem(ViewHolder holder, ReadUserInfoVo item,
                             int position) {
            ImageView mHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mUserName = (TextView) holder.findView(R.id.mTvUserName);

            if (anonymous) {
                // The avatar comes from AnonymousNames, keyed by the item id turned into a string.
                mHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + item.getId()).getAvatarResId());
                mUserName.setText("***");
            } else {
                ImageLoader.displayAvatar(mHeadPortrait, item.getAvatar(), item.getSex());
                // TextUtils.isEmpty also covers a null name, so both null and "" show the fallback
                // string.
                if (TextUtils.isEmpty(item.getRealName())) {
                    mUserName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mUserName.setText(item.getRealName());
                }
            }
        }
    }
}
