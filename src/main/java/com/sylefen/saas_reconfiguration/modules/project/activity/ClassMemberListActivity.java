/*
 * Shows a paged list of a class's members and opens a person's profile when a row is tapped.
 * pageIndex is the shared paging cursor: refresh sets it to 1, load-more increments it, and a
 * failed request rolls it back. loadMembers fetches that page, replaces the list on page 1 and
 * appends otherwise, and turns load-more off after a short page. The inner adapter binds an avatar
 * and real name for each member and builds the intent for the profile screen.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassUserVo;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目 - 班级成员列表
 */
public class ClassMemberListActivity extends BaseActivity{

    @BindView(id = R.id.mHeaderIvLeft)                  public ImageView headerBackIcon;

    @BindView(id = R.id.mListView)                  public RefreshListView listView;

    public List<ClassUserVo> memberList = new ArrayList<>();
    public ClassMemberAdapter adapter;

    public long classId;
    /**
     * This index is 1-based and is the page that the next loadMembers call requests.
     */
    public int pageIndex = 1;
    /**
     * Also used to detect the last page: a response shorter than this disables load-more.
     */
    public int pageSize = 20;

    @Override
    public void initContentView(){
        setContentView(R.layout.class_member_list_activity);
    }

    /** 跳转该页面 */
    public static void start(Context context, long classId) {
        Intent intent = new Intent(context, ClassMemberListActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /** 加载成员 */
    public final void loadMembers(){
        showLoading();
        ApiRequests.getClassPagedList(classId, pageIndex, pageSize, new JsonCallback(){

            @Override
            public void onSuccess(String msg, int code, String rowCount){
                // A refresh or the first load replaces the members instead of appending to them.
                if(pageIndex == 1){
                    memberList.clear();
                }

                List<ClassUserVo> members = JsonUtils.parseArray(msg, ClassUserVo[].class);
                // For example, with 45 members pages 1 and 2 return 20 each and load-more stays
                // on; page 3 returns 5 and load-more turns off.
                if(members.size() < pageSize){
                    listView.setLoadMoreAble(false);
                }
                else{
                    listView.setLoadMoreAble(true);
                }
                memberList.addAll(members);

                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int code, String msg){
                // Undoing the increment from onLoadMore means a retry asks for the same page, and
                // page 1 is never decremented.
                if(pageIndex > 1){
                    pageIndex--;
                }
                stopRefreshing();
                showToast(msg);
            }

        });
    }

    /** 初始化界面 */
    public final void initViews(){
        // header component
        headerBackIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                finish();
            }

        });

        // list
        adapter = new ClassMemberAdapter(activityContext, memberList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener(){

            @Override
            public void onRefresh(){
                pageIndex = 1;
                loadMembers();
            }

            @Override
            public void onLoadMore(){
                pageIndex++;
                loadMembers();
            }

        });
    }

    /** 停止列表加载 */
    public final void stopRefreshing(){
        // This runs after both success and failure, so the loading, refresh and load-more
        // indicators never stay active.
        dismissLoading();
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", 0);

        // The adapter must exist before loadMembers, because its success callback notifies it.
        initViews();

        loadMembers();
    }

    /** 成员适配器 */
    public class ClassMemberAdapter extends BaseViewHolderAdapter<ClassUserVo>{

        public ClassMemberAdapter(Context context, List<ClassUserVo> items) {
            super(context, items, R.layout.lv_class_member_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final ClassUserVo item, int position){
            ImageView icAvatar = (ImageView)holder.findView(R.id.mIvAvatar);
            TextView tvUserName = (TextView)holder.findView(R.id.mTvUserName);

            // Gender is passed along with the URL for avatar display.
            ImageLoader.displayAvatar(icAvatar, item.getAvatarUrl(), item.getGender());
            tvUserName.setText(item.getRealName());

            // A new listener is set on every bind so that a reused row opens the member it
            // currently shows.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // The user id is sent as a string, made by concatenation with an empty string,
                    // and the name sent is the nickname, not the real name shown in the row.
                    intent.putExtra("userId", item.getUserId() + "");
                    intent.putExtra("name", item.getNickName());
                    context.startActivity(intent);
                }
            });
        }

    }

}
