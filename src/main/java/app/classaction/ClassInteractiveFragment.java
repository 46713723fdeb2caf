/*
 * Shows a class's discussion subjects as a paged, pull-to-refresh list and offers a chooser for
 * posting either a vote or a topic. initView reads classId from the arguments and wires the
 * buttons, adapter and refresh listener, and loadData then calls registerEventBus and fetches page
 * one. Every fetch goes through loadDiscussList, whose callbacks share pageIndex and the subjects
 * list with the adapter, and both callbacks end in finishLoading. A ClassRefreshEvent reloads from
 * page one.
 */
package app.classaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostVoteActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.classes.model.ClassRefreshEvent;
import app.classroom.adapter.DiscussSubjectAdapter;
import app.util.JsonUtils;
import app.workstation.submit.PostQuestionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级活动页面的“互动”子Fragment
 */
public class ClassInteractiveFragment extends CancellableFragment implements View.OnClickListener{
	
	@BindView(id=R.id.mHeaderIvLeft)
	public ImageView backIcon;
	@BindView(id=R.id.mTvPost)
	public TextView postButton;
	@BindView(id=R.id.mListView)
	public RefreshListView listView;
	
	public long classId;
	public DiscussSubjectAdapter adapter;
	public int pageIndex = 1;
	public int pageSize = 20;
	/**
	 * Holds every page loaded so far: a page-1 result replaces the contents and later pages are
	 * appended.
	 */
	public List<DiscussSubject2MiniVo> subjects = new ArrayList<DiscussSubject2MiniVo>();

	@Override
	public int getLayoutId() {
		return R.layout.class_interactive_fragment;
	}

	@Override
	public void initView() {
		if(getArguments() != null){
			// A missing "classId" argument leaves classId at 0.
			classId = getArguments().getLong("classId", 0);
		}

		backIcon.setOnClickListener(this);
		postButton.setOnClickListener(this);
		
		// Built after classId is read because the adapter receives it.
		adapter = new DiscussSubjectAdapter(context, classId, subjects);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onLoadMore() {
				// The index is advanced before the request, and onFailure steps it back so the
				// next load-more asks for the same page again.
				pageIndex++;
				loadDiscussList();
			}
			@Override
			public void onRefresh() {
				showLoading();
				pageIndex = 1;
				loadDiscussList();
			}
		});
	}

	@Override
	public void loadData() {
		registerEventBus();
		
		showLoading();
		loadDiscussList();
	}

	@Override
	public void onClick(View v) {
		//返回
		if(v == backIcon){
			if(getActivity() != null){
				getActivity().finish();
			}
		}
		//发表
		else if(v == postButton){
			showPostDialog();
		}
	}
	
	/**
	 * 显示发表选择对话框
	 */
	public final void showPostDialog(){
		new PostQuestionDialog(context, new PostQuestionDialog.PostQuestionListener() {
			@Override
			public void onVote() {
				ClassPostVoteActivity.launch(context, classId);
			}
			@Override
			public void onTopic() {
				ClassPostQuestionActivity.start(context, classId);
			}
		}).show();
	}
	
	
	public final void loadDiscussList(){
		ApiRequests.fetchClassTypePage(classId, 0, pageIndex, pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				// Example: if page 3 fails, pageIndex drops back to 2, so the next load-more
				// requests 3 again; page 1 is never decremented.
				if (pageIndex > 1) {
					pageIndex--;
				}
				finishLoading();
				showToast(msg);
			}
			@Override
			public void onSuccess(String t, int errorCode, String msg) {
				if (pageIndex == 1) {
					subjects.clear();
				}
				
				List<DiscussSubject2MiniVo> results = JsonUtils.parseArray(t, DiscussSubject2MiniVo[].class);
				// A short page ends paging. For example, 12 results against a pageSize of 20
				// disables load-more, while a full 20 keeps it enabled.
				listView.setLoadMoreAble(results.size() < pageSize ? false : true);
				subjects.addAll(results);
				adapter.notifyDataSetChanged();
				finishLoading();
			}
		});
	}
	
	/**
	 * Both callbacks call this, so the spinner and the list's refresh and load-more states are
	 * reset on success and failure alike.
	 */
	public final void finishLoading() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}
	
	//-------------EventBus----------------
	
	public void onEventMainThread(ClassRefreshEvent event) {
		// 收到刷新事件，重新加载第一页
		if (event != null) {
			// Going back to page 1 makes onSuccess clear the list before adding the fresh results.
			pageIndex = 1;
			loadDiscussList();
		}
	}
}
