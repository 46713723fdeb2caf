/*
 * Shows one user's profile header and their resource list, taken from a UserLibraryCelebrityVo
 * passed in the intent. initData extracts the user, and initListener builds the title bar, header
 * view and adapter in initHeader before running loadData, which fetches the user's resources page
 * by page. The shared page and items fields drive paging: refresh resets page to 1 and clears
 * items, load-more raises page and appends, and failed requests lower it again. The search icon
 * opens SearchDataActivity scoped to this user.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.course.adapter.PersonalDataAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StudentInfoActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    private V4_HeaderViewDark headerView;

    @BindView(id = R.id.lv_data)
    private RefreshListView listView;

    private View           studentHeaderView;
    private LinearLayout   userHeaderLayout;
    private ImageView      userIcon;
    private TextView       usernameText;
    private TextView       dataNumText;
    private TextView       dataUpText;
    private TextView       dataAwardText;
    private PersonalDataAdapter adapter;
    
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so
     * notifyDataSetChanged sees each update.
     */
    private List<UserLibraryVo>             items           = new ArrayList<>();
    private UserLibraryCelebrityVo celebrity;
    private User user;
    // 页数
    private int                     page            = 1;
    private int                     pageSize        = 20;
    
    @Override
    public void initContentView() {
        setContentView(R.layout.student_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves celebrity and user null, which the later methods check for.
        celebrity = (UserLibraryCelebrityVo) getIntent().getSerializableExtra("user");
        if(celebrity!=null){
            user=celebrity.getUser();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // initHeader must run first because it creates the adapter that loadData's callback
        // notifies; with no user both return early, so no request is sent.
        initHeader();
        loadData();
    }

    private void loadData() {
        if (user == null) {
            return;
        }
        // The request that follows uses search type 1, status -1, an empty keyword and sort "new",
        // filtered by this user's id; onFinish dismisses the dialog.
        MessageUtils.showLoading(activityContext);
        LegacyJsonCallback listener = new LegacyJsonCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                page--;
                finishRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
                finishRefresh();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                page--;
                finishRefresh();
            }

            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
                if (page == 1) {
                    items.clear();
                }
                List<UserLibraryVo> list = JsonUtils.parseArray(result.toString(), UserLibraryVo[].class);
                int size = list.size();
                // With pageSize 20, 12 rows turn load-more off, 20 turn it on, and any count above
                // 20 leaves the previous setting unchanged.
                if (size < pageSize) {// 如果总页数只有一页
                    listView.setLoadMoreAble(false);
                } else if (size == pageSize) {// 还有下一页
                    listView.setLoadMoreAble(true);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        };
        // 构造查询条件


        ApiRequests.searchResources(page, pageSize, 1, -1, "", user.getUserId(), "new", "", listener);
    }

    private void initHeader() {
        // Without a user the toast is the only feedback; the title bar, header view, adapter and
        // refresh listener are not set up.
        if(user==null){
            showToast(getString(R.string.student_info_activity_001));
            return;
        }
        headerView.setTitleWithRightIcon(getString(R.string.student_info_activity_002, user.getNickName()), R.drawable.v4_pic_theme_icon_search, new HeaderActions.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                Intent intent = new Intent(activityContext, SearchDataActivity.class);
                // fromWhere 2 makes SearchDataActivity use search type 1 and UserLibraryAdapter,
                // and the userId limits its results to this user.
                intent.putExtra("fromWhere", 2);
                intent.putExtra("userId", user.getUserId());
                startActivity(intent);

            }
        });

        studentHeaderView=getLayoutInflater().inflate(R.layout.header_students_info, null);
        userHeaderLayout=  (LinearLayout) studentHeaderView.findViewById(R.id.ll_user_header);
        userIcon=(ImageView)studentHeaderView.findViewById(R.id.iv_user_icon);
        usernameText=(TextView)studentHeaderView.findViewById(R.id.tv_username);
        dataNumText=(TextView)studentHeaderView.findViewById(R.id.tv_data_num);
        dataUpText=(TextView)studentHeaderView.findViewById(R.id.tv_data_up);
        dataAwardText=(TextView)studentHeaderView.findViewById(R.id.tv_data_award);

        userHeaderLayout.setBackgroundColor(ThemeUtils.getAccentColor());
        // Each count is wrapped in a font tag and rendered through Html.fromHtml, so only the
        // number is colored inside the localized sentence.
        dataNumText.setText(Html.fromHtml(getString(R.string.student_info_activity_003,"<font color=#168be1>"+CommonUtils.formatCount(activityContext, celebrity.getShareCount(), 1)+"</font>")));
        dataUpText.setText(Html.fromHtml(getString(R.string.student_info_activity_004,"<font color=#168be1>"+CommonUtils.formatCount(activityContext, celebrity.getAppraiseCount(), 1)+"</font>")));
        // getCoinCount returns a String and is parsed as a long. A null or non-numeric value
        // is shown as 0.
        dataAwardText.setText(Html.fromHtml(getString(R.string.student_info_activity_005,"<font color=#168be1>"+CommonUtils.formatCount(activityContext, CommonUtils.parseLong(celebrity.getCoinCount(), 0), 1)+"</font>")));

        ImageLoader.displayAvatar(userIcon, user.getAvasterURL(), user.getSex());

        usernameText.setText(user.getNickName());

        // The adapter shares items, so loadData's callback only has to fill the list and notify.
        adapter = new PersonalDataAdapter(activityContext, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // The profile view is added as a list header, so it scrolls together with the resource
        // rows.
        listView.addHeaderView(studentHeaderView);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one was active, then lays out
     * the empty view again for the current item count.
     */
    private void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();

    }
}
