/*
 * Shows a paged, pull-to-refresh list of users for one submission, fetched with queryPagedSubmit
 * with the type argument fixed at 0. initView reads submitId and the anonymous flag, binds the
 * adapter to userList and wires refresh and load-more. Unlike the read-user lists, it sends its
 * first request from loadData rather than from initView. The callbacks share page and userList
 * with the adapter and either replace or append rows. In anonymous mode rows show a generated
 * avatar and "***".
 */
package app.workstation.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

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

public class NoScoreUserListFragment extends CancellableFragment {

    @BindView(id = R.id.mXListView)
    public RefreshListView listView;

    public NoScoreUserAdapter adapter;
    public int page = 1;
    public int pageSize = 20;
    public List<ScoreUserInfoVo> userList = new ArrayList<ScoreUserInfoVo>();

    public long submitId;
    /**
     * Read once in initView; the adapter checks it on every bind.
     */
    public boolean anonymous = false;   // 是否匿名 ; 默认非匿名

    /**
     * Page 1 clears userList before adding rows; later pages append to it.
     */
    public final void requestScoreUsers() {
        // The type argument is always 0 here, so the list cannot be filtered from the arguments.
        ApiRequests.queryPagedSubmit(page, pageSize, submitId, 0, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Rolls back the increment that load-more made, so a retry asks for the same page
                // again.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int total, String tag) {
                List<ScoreUserInfoVo> tmpList = JsonUtils.parseArray(content,
                        ScoreUserInfoVo[].class);
                if (page == 1) {
                    userList.clear();
                }
                // A page shorter than pageSize (20) turns load-more off; a full page keeps it on.
                listView.setLoadMoreAble(tmpList.size() >= pageSize);
                userList.addAll(tmpList);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * Stops both indicators whichever one is active, then rechecks the empty view against the new
     * list size.
     */
    public final void finishLoading() {
        dismissLoading();
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        // No arguments leaves submitId at 0 and anonymous off.
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0);
            anonymous = getArguments().getBoolean("isAnonymous", false);   // 是否匿名
        }

        adapter = new NoScoreUserAdapter(context, userList);

        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Resets to the first page so the success callback clears the old rows instead of
                // appending to them.
                page = 1;
                showLoading();
                requestScoreUsers();
            }

            @Override
            public void onLoadMore() {
                // Increments before the request; onFailure undoes this step.
                page++;
                requestScoreUsers();
            }
        });
    }

    @Override
    public void loadData() {
        // The initial request starts here; initView only sets up the list.
        showLoading();
        requestScoreUsers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.no_score_fragment;
    }

    /**
     * Non-static, so it can use the fragment's anonymous flag and getString.
     */
    public class NoScoreUserAdapter extends BaseViewHolderAdapter<ScoreUserInfoVo> {

        public NoScoreUserAdapter(Context context, List<ScoreUserInfoVo> list) {
            super(context, list, R.layout.lv_no_score_item);
        }

        @Override
        public void bindItem(ViewHolder holder, ScoreUserInfoVo noScoreUserInfoVo, int position) {

            ImageView mHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mUserName = (TextView) holder.findView(R.id.mTvUserName);

            if (anonymous) {
                // In anonymous mode the avatar is looked up from AnonymousNames by the id as a
                // string, and no real name or photo is shown.
                mHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + noScoreUserInfoVo.getId()).getAvatarResId());
                mUserName.setText("***");
            } else {
                ImageLoader.displayAvatar(mHeadPortrait, noScoreUserInfoVo.getAvatar(), noScoreUserInfoVo.getSex());
                // Covers both null and empty names with the fallback string resource.
                if (TextUtils.isEmpty(noScoreUserInfoVo.getRealName())) {
                    mUserName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mUserName.setText(noScoreUserInfoVo.getRealName());
                }
            }
        }


    }

}
