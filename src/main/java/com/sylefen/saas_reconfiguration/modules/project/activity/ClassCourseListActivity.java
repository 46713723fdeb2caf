/*
 * Shows a paged list of a class's courses with pull-to-refresh and load-more. pageIndex is the
 * shared cursor: refresh resets it to 1, load-more increments it, and a failed request rolls it
 * back. loadCourses fetches the page it points to. Page 1 replaces the list and later pages append
 * to it, and a short page turns load-more off. stopRefreshing ends every loading state after each
 * response.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import app.base.BaseActivity;
import app.classroom.adapter.ClassCourseAdapter;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级课程列表
 */
public class ClassCourseListActivity extends BaseActivity{

    @BindView(id = R.id.mHeaderIvLeft)              public ImageView headerBackIcon;

    @BindView(id = R.id.mListView)                  public RefreshListView listView;

    public List<ClassCourseVo> courseList = new ArrayList<>();
    public ClassCourseAdapter adapter;

    public long classId;
    /**
     * This index is 1-based and is the page that the next loadCourses call requests.
     */
    public int pageIndex = 1;
    /**
     * Also the threshold that decides whether another page may exist.
     */
    public int pageSize = 20;

    @Override
    public void initContentView(){
        setContentView(R.layout.class_course_list_activity);
    }

    /** 跳转该页面 */
    public static void start(Context context, long classId) {
        Intent intent = new Intent(context, ClassCourseListActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /** 加载课程 */
    public final void loadCourses(){
        showLoading();
        ApiRequests.getClassPageByOrg(classId, pageIndex, pageSize, new JsonCallback(){

            @Override
            public void onSuccess(String msg, int code, String rowCount){
                // A refresh or the first load replaces the list instead of appending to it.
                if(pageIndex == 1){
                    courseList.clear();
                }

                List<ClassCourseVo> courses = JsonUtils.parseArray(msg, ClassCourseVo[].class);
                // A page shorter than pageSize means the data is exhausted. For example, with 35
                // courses page 1 returns 20 and load-more stays on, then page 2 returns 15 and
                // load-more turns off.
                if(courses.size() < pageSize){
                    listView.setLoadMoreAble(false);
                }
                else{
                    listView.setLoadMoreAble(true);
                }
                courseList.addAll(courses);

                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int code, String msg){
                // Rolling back lets the next load-more request the same page again; for example,
                // if page 3 fails, pageIndex goes back to 2 and the next load-more asks for 3
                // again.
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
        adapter = new ClassCourseAdapter(activityContext, courseList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener(){

            @Override
            public void onRefresh(){
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore(){
                pageIndex++;
                loadCourses();
            }

        });
    }

    /** 停止列表加载 */
    public final void stopRefreshing(){
        // Both the refresh and the load-more states are ended whichever one started the request,
        // and the empty view is updated for the new list size.
        dismissLoading();
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", 0);

        // initViews must run before loadCourses because the success callback uses the adapter and
        // the list view.
        initViews();

        loadCourses();
    }

}
