/*
 * Lists the topics of one group, filtered by a class chosen in a horizontal picker, in a paged
 * pull-to-refresh list. initListener sets up the header, where search opens
 * CircleSearchContentActivity with type 1010 and refresh scrolls to the top, plus the
 * post-question button and the list, then calls loadClasses. When getGroupInfo succeeds,
 * setupClassPicker fills the picker, selects the class whose id matches the incoming typeId and
 * resets typeId to -1. loadSubjects requests pages for the current typeId. page, typeId and
 * subjects are shared between the listeners and callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.common.UserPrefs;
import app.base.BaseActivity;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class EncyclopediasActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions headerView;
    @BindView(id = R.id.mHorizontalPickerViewFirst)
    public V4_HorizontalPickerView_First classPicker;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvPostQA)
    public ImageView postQuestionButton;

    public String groupId = "0";
    /**
     * -1 when no typeId extra is passed; setupClassPicker uses it to choose the initial class and
     * then resets it to -1, and afterwards it holds the class id picked in the picker.
     */
    public long typeId = -1;
    public int page = 1;
    public int pageSize = 20;
    public List<DiscussSubject2MiniVo> subjects = new ArrayList<>();
    /**
     * Null until getGroupInfo succeeds.
     */
    public List<DiscussClassMiniVo> classes;
    public DiscussSubjectAdapter adapter;

    @Override
    public void initContentView() {
        setContentView(R.layout.encyclopedias_activity);
    }

    public static void start(Context context, String groupId, long typeId) {
        Intent intent = new Intent(context, EncyclopediasActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        this.groupId = this.getIntent().getStringExtra("groupId");
        this.typeId = this.getIntent().getLongExtra("typeId", -1);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The title string is chosen by whether groupId equals "0".
        headerView.setupHeaderWithAction(
                this.getString(groupId.equals("0") ? R.string.home_circle_fragment_007 : R.string.home_circle_fragment_010),
                R.drawable.v4_pic_theme_icon_search,
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onSearch() {
                        super.onSearch();
                        // searchType 1010 makes CircleSearchContentActivity search through
                        // fetchGroupPage within this groupId.
                        CircleSearchContentActivity.start(activityContext,groupId,1010);
                    }

                    @Override
                    public void onRefresh() {
                        super.onRefresh();
                        // The header's refresh only scrolls the list to the top; it requests no
                        // data.
                        refreshList();
                    }
                });
        this.postQuestionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // When UserPrefs.isUvkEnabled() returns true the login screen opens instead of the
                // question form.
                if(UserPrefs.isUvkEnabled()){
                    LoginActivity.start(activityContext, true);
                } else {
                    PostQuestionActivity.startForGroup(activityContext,groupId);
                }
            }
        });

        adapter = new DiscussSubjectAdapter(activityContext, subjects);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the class currently held in typeId.
                page = 1;
                showLoading();
                loadSubjects();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure lowers it again so the same page is retried
                // next time.
                page++;
                loadSubjects();
            }
        });

        // The loading dialog shown here is dismissed by loadClasses on both success and failure.
        this.showLoading();
        this.loadClasses();
    }

    public final void refreshList(){
        if(this.listView != null){
            CommonUtils.scrollToTop(this.listView);
        }
    }

    /**
     * 加载当前分类的话题数据
     */
    public final void loadSubjects() {
        ApiRequests.getGroupClassList(this.groupId, this.typeId, page, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int totalCount, String responseTimestamp) {
                // Page 1 replaces the list and later pages append; load-more stays enabled only
                // when a full page of at least 20 items arrived.
                if (page == 1) {
                    subjects.clear();
                }
                List<DiscussSubject2MiniVo> list = JsonUtils.parseArray(result, DiscussSubject2MiniVo[].class);
                listView.setLoadMoreAble(list.size() >= pageSize);

                subjects.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * 加载话题的所有分类
     */
    public final void loadClasses() {
        ApiRequests.getGroupInfo(groupId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int totalCount, String responseTimestamp) {
                dismissLoading();
                // setupClassPicker closes the screen when CommonUtils.isEmpty reports this list
                // empty.
                classes = JsonUtils.parseArray(result, DiscussClassMiniVo[].class);
                setupClassPicker();
            }
        });
    }

    /**
     * 初始化分类选择器
     */
    public final void setupClassPicker() {
        // With no classes there is nothing to filter by, so an error toast is shown and the
        // activity finishes.
        if (CommonUtils.isEmpty(this.classes)) {
            dismissLoading();
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        this.classPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Tapping the class that is already loaded does nothing; any other class becomes
                // typeId and its page 1 is requested.
                if (classes.get(id).getClassId() == typeId) {
                    return;
                }
                typeId = classes.get(id).getClassId();
                page = 1;
                showLoading();
                loadSubjects();
            }
        });

        // 设置数据
        int initIndex = 0;
        // E.g. class ids 5, 8, 12 with incoming typeId 8 give initIndex 1; if no id matches, index
        // 0 is selected.
        for (int i = 0; i < classes.size(); i++) {
            this.classPicker.addItem(classes.get(i).getName());
            if (classes.get(i).getClassId() == typeId) {
                initIndex = i;
            }
        }
        // 初始选中项已确定，清除typeId
        typeId = -1;
        // typeId was reset to -1 just above, so if this selection reaches onItemClick, the class
        // id differs from typeId and the first page loads instead of being skipped.
        classPicker.selectItem(initIndex, true);
    }

    // 数据加载结束
    public final void finishLoading() {
        // Stops both list indicators regardless of which one started the request, then updates the
        // empty view.
        this.dismissLoading();
        this.listView.onRefreshFinished();
        this.listView.onLoadMoreFinished();
        this.listView.updateEmptyViewLayout();
    }
}
