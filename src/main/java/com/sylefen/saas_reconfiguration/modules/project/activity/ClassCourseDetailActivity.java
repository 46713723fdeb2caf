/*
 * Shows one course's details inside a list view. The course id comes from the intent; a missing id
 * yields -1, which makes initListener show an error toast and close the page before any view is
 * wired. Otherwise the adapter is attached with refresh and load-more turned off, and loadCourse
 * fetches the course and appends it to the list backing the adapter.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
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
 * 班级课程详情
 */
public class ClassCourseDetailActivity extends BaseActivity{

    @BindView(id = R.id.mHeaderIvLeft) public ImageView headerBackIcon;

    @BindView(id = R.id.mListView) public RefreshListView  listView;

    public long courseId;

    public List<ClassCourseVo> courseList = new ArrayList<>();
    public ClassCourseAdapter adapter;

    @Override
    public void initContentView(){
        setContentView(R.layout.class_course_detail_activity);
    }

    /** 跳转该页面 */
    public static void start(Context context, long courseId) {
        Intent intent = new Intent(context, ClassCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v == headerBackIcon){
            finish();
        }
    }

    @Override
    public void initData(){
        super.initData();
        // -1 marks a missing extra, and initListener checks it.
        courseId = getIntent().getLongExtra("courseId", -1);
    }

    @Override
    public void initListener(){
        super.initListener();
        // The return keeps the page from wiring views and starting a request after finish has been
        // called.
        if(courseId < 0){
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        // header component
        headerBackIcon.setOnClickListener(this);

        // list
        adapter = new ClassCourseAdapter(activityContext, courseList);
        listView.setAdapter(adapter);
        // Only a single record is shown, so pull-to-refresh and paging are both off.
        listView.setLoadMoreAble(false);
        listView.setRefreshAble(false);

        // The indicator shown here is dismissed in either callback of loadCourse.
        showLoading();
        loadCourse();
    }

    /** 加载课程详情 */
    public final void loadCourse(){
        ApiRequests.getCourseDetail(courseId, new JsonCallback(){

            @Override
            public void onSuccess(String msg, int code, String rowCount){
                dismissLoading();

                ClassCourseVo course = JsonUtils.fromJson(msg, ClassCourseVo.class);
                // The list holds just this one record, because loadCourse is called only once
                // here.
                courseList.add(course);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg){
                dismissLoading();
                showToast(msg);
            }

        });
    }

}
