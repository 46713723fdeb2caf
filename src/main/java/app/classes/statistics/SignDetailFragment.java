/*
 * Lists the users for one sign-in definition of a class stage in a RecyclerView, 20 per request,
 * using a quick adapter with load-more. classId, stageId and signType come through the constructor
 * and are sent with every request. loadData fetches the first page and the adapter's load-more
 * callback fetches the following ones. Each response is appended to signList, which backs the
 * adapter, and the empty view follows whether that list is empty.
 */
package app.classes.statistics;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserSignVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到详情 / 未签人员
 */
@SuppressLint("ValidFragment")
public class SignDetailFragment extends CancellableFragment {
    public RecyclerView                 recyclerView;
    public View                         emptyView;
    public SignDetailAdapter            adapter;
    public String                       classId;
    public String                       stageId;
    public int                          signType;
    public int                          page = 1;
    public List<UserSignVo>             signList = new ArrayList<>();

    /**
     * Stores the three query values in fields rather than in an arguments Bundle; every later
     * request reads them from these fields.
     */
    @SuppressLint("ValidFragment")
    public SignDetailFragment(String classId, String stageId, int signType) {
        this.classId = classId;
        this.stageId = stageId;
        this.signType = signType;
    }

    public final void loadSigns() {
        ApiRequests.getSignDefineList(classId, stageId, signType, page, 20, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int actionId, String resultMessage) {
                // The loading indicator is dismissed on both success and failure.
                dismissLoading();

                List<UserSignVo> list = JsonUtils.parseArray(responseBody, UserSignVo[].class);
                // A full page of 20 advances page, so the next load-more request asks for the
                // following page; a shorter page leaves page as it is.
                if (list.size() >= 20) {
                    page++;
                    adapter.F();

                } else {
                    adapter.G();
                }

                if (page == 1) {
                    signList.clear();
                }

                signList.addAll(list);
                adapter.notifyDataSetChanged();

                // The empty view is shown only when no rows have been collected, and it is checked
                // after the list has been updated.
                CommonUtils.setVisible(emptyView, signList.isEmpty());
            }

            @Override
            public void onFailure(int actionId, String errorMessage) {
                showToast(errorMessage);
                dismissLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_detail_activity_page_fragment;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyView = findViewById(R.id.mEmptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SignDetailAdapter(signList);
        adapter.i(recyclerView);
        // Load-more reuses loadSigns, which reads the current page field, so that counter alone
        // decides which page is fetched next.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSigns();
            }
        }, recyclerView);
    }

    @Override
    public void loadData() {
        loadSigns();
    }

    /**
     * Uses the fragment's signList as its data; loadSigns appends to that list and then calls
     * notifyDataSetChanged.
     */
    public class SignDetailAdapter extends BaseQuickAdapter<UserSignVo, BaseViewHolder> {
        public SignDetailAdapter(@Nullable List<UserSignVo> data) {
            super(R.layout.sign_detail_activity_page_fragment_item, data);
        }

        /**
         * signType is the enclosing fragment's field, so every row of one list either shows or
         * hides its sign time in the same way.
         */
        @Override
        public void convert(BaseViewHolder helper, UserSignVo item) {
            ImageLoader.displayAvatar((ImageView) helper.getView(R.id.mIvAvatar), item.getAvatarUrl(), item.getGender());

            // 姓名
            helper.setText(R.id.mTvName, item.getNickName());
            // 签到时间，类型 2 不显示
            helper.setText(R.id.mTvTime, signType == 2 ? "" : TimeUtils.formatDotDateTime(item.getSignTime()));
        }
    }
}
