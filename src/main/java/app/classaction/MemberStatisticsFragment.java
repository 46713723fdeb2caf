/*
 * Lists the members of a class event page by page through ApiRequests.getClassEvents; each row
 * shows an avatar and real name and opens PersonInfoActivity when tapped. initView reads classId,
 * eventRefId and type from the arguments and stops with a toast if classId is below 1. Otherwise
 * it adds a 10dp divider-colored header, attaches MemberAdapter over the members list and makes
 * the first request. Refresh resets pageIndex to 1 and load-more increments it. Each reply
 * replaces or extends members and reports totalCount to the host activity's tab for this type, and
 * stopRefresh closes the dialog and both spinners after success or failure.
 */
package app.classaction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.MemberCompleteStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishUserVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberStatisticsFragment extends CancellableFragment {

    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    private MemberAdapter adapter;

    private long classId;
    private long eventRefId;
    /**
     * Sent to the server to pick which member set is returned, and reused as the tab index when
     * the count is reported to the host activity.
     */
    private int type;

    private int pageIndex = 1;
    private int pageSize = 20;
    private List<ClassEventFinishUserVo> members = new ArrayList<>();

    private void loadMembers() {
        ApiRequests.getClassEvents(classId, eventRefId, type, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String dataObj, int totalCount, String msg) {
                if (pageIndex == 1) {
                    members.clear();
                }

                List<ClassEventFinishUserVo> list = JsonUtils.parseArray(dataObj, ClassEventFinishUserVo[].class);
                // Load-more stays on only for a full page: with pageSize 20, a reply of 20 keeps
                // it on and a reply of 19 turns it off.
                listView.setLoadMoreAble(list.size() < pageSize ? false : true);
                members.addAll(list);
                adapter.notifyDataSetChanged();

                FragmentActivity activity = getActivity();
                // Only a MemberCompleteStatisticalActivity host receives the count, so the
                // fragment can also sit in other activities without a cast failure.
                if (activity != null && activity instanceof MemberCompleteStatisticalActivity) {
                    ((MemberCompleteStatisticalActivity) activity).updateTabTitle(type, totalCount);
                }
                stopRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Undoes the increment from onLoadMore so the same page is requested again on the
                // next load-more; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
                showToast(errorMsg);
            }
        });
    }

    private void stopRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0);
            eventRefId = getArguments().getLong("eventRefId", 0);
            type = getArguments().getInt("type", 0);
        }

        // The 0 default from a missing argument lands here too. Returning early leaves the list
        // without an adapter or listener, and no request is made.
        if (classId < 1) {
            showToast(getString(R.string.scho_data_error));
            return;
        }

        adapter = new MemberAdapter(context, members);
        View headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 10)));
        headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_divider_f5f7f9));

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Only a pull refresh shows the loading dialog; load-more relies on the list's own
                // footer.
                showLoading();
                pageIndex = 1;
                loadMembers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadMembers();
            }
        });
        showLoading();
        loadMembers();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.initListView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistical_member_list_fragment;
    }

    @Override
    public void loadData() {
    }

    private class MemberAdapter extends BaseViewHolderAdapter<ClassEventFinishUserVo> {

        public MemberAdapter(Context context, List<ClassEventFinishUserVo> datas) {
            super(context, datas, R.layout.lv_class_member_item);
        }

        @Override
        public void convert(ViewHolder holder, final ClassEventFinishUserVo item, int position) {
            ImageView mIvAvatar = holder.findView(R.id.mIvAvatar);
            TextView mTvUserName = holder.findView(R.id.mTvUserName);

            ImageLoader.displayAvatar(mIvAvatar, item.getAvatarUrl(), item.getGender());
            mTvUserName.setText(item.getRealName());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // The id is sent as a String, so 42 becomes "42". The name extra is the
                    // nickname, while the row shows the real name.
                    intent.putExtra("userId", "" + item.getUserId());
                    intent.putExtra("name", item.getNickName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
