/*
 * Lists a class's notices in pages of 20 and clears that class's red-point markers when the page
 * loads. initView reads classId, makes the back icon finish the activity, and wires the adapter
 * and refresh listener. loadData clears the markers first and then requests page one through
 * loadNotices. Its callbacks share pageIndex and the notices list with the adapter, and both end
 * in finishLoading. The inner adapter fills each row with the title, optional content, an optional
 * tappable picture and a relative publish time.
 */
package app.classaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassNoticeVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级通知
 * 
 */
public class ClassNoticeFragment extends CancellableFragment{
	
	@BindView(id=R.id.mHeaderIvLeft)
	public ImageView backIcon;
	
	@BindView(id=R.id.mListView)
	public RefreshListView listView;
	
	public long classId;
	
	public ClassNoticeAdapter adapter;
	public int pageIndex = 1;
	public int pageSize = 20;
	/**
	 * Accumulates the loaded pages: page 1 replaces the contents and later pages append.
	 */
	public List<ClassNoticeVo> notices = new ArrayList<ClassNoticeVo>();
	
	@Override
	public int getLayoutId() {
		return R.layout.class_notice_fragment;
	}
	
	@Override
	public void initView() {
		if(getArguments() != null){
			classId = getArguments().getLong("classId", 0);
		}

		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getActivity() != null){
					getActivity().finish();
				}
			}
		});
		
		adapter = new ClassNoticeAdapter(context, notices);
		listView.setAdapter(adapter);
		listView.setEmptyView(4);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onLoadMore() {
				pageIndex++;
				loadNotices();
			}
			@Override
			public void onRefresh() {
				// Unlike load-more, a refresh resets to page 1, so onSuccess clears the old
				// notices.
				pageIndex = 1;
				loadNotices();
			}
		});
	}

	@Override
	public void loadData() {
		// Runs before the request, so the markers are cleared even if loading fails.
		markNoticesRead();
		showLoading();
		loadNotices();
	}
	
	
	public final void loadNotices(){
		ApiRequests.getClassSessions(classId, pageIndex, pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				// A failed later page steps the index back so a retry asks for the same page; page
				// 1 stays at 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				finishLoading();
				showToast(msg);
			}
			@Override
			public void onSuccess(String t, int errorCode, String msg) {
				if (pageIndex == 1) {
					notices.clear();
				}
				
				List<ClassNoticeVo> results = JsonUtils.parseArray(t, ClassNoticeVo[].class);
				// Load-more stays enabled only after a full page. For example, 20 of 20 keeps it
				// on, while 7 turns it off.
				listView.setLoadMoreAble(results.size() < pageSize ? false : true);
				notices.addAll(results);
				adapter.notifyDataSetChanged();
				finishLoading();
			}
		});
	}

	public final void finishLoading() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		dismissLoading();
		listView.updateEmptyViewLayout();
	}

	public final void markNoticesRead(){
		// 按红点位置类型查询
		List<RedPointVo> redPoints = RedPointManager.queryRedPointsByLocation(262144L);
		for (RedPointVo redPointVo : redPoints) {
			if (redPointVo.getLocation() > 0 && redPointVo.getObjId() == classId) {
				RedPointManager.clearRedPoint(redPointVo);
			}
		}
	}
	
	/**
	 * 班级通知适配器
	 * 
	 */
	public class ClassNoticeAdapter extends BaseViewHolderAdapter<ClassNoticeVo>{

		/**
		 * Rows use the lv_class_notification_item layout.
		 */
		public ClassNoticeAdapter(Context context, List<ClassNoticeVo> list) {
			super(context, list, R.layout.lv_class_notification_item);
		}

		/**
		 * A null or empty image URL hides the picture. Otherwise the image is loaded, and tapping
		 * it opens that URL in the picture viewer.
		 */
		@Override
		public void bindItem(ViewHolder holder, final ClassNoticeVo item, int position) {
			TextView title = (TextView) holder.findView(R.id.mTvTitle);
			TextView content = (TextView) holder.findView(R.id.mTvContent);
			TextView publishTime = (TextView) holder.findView(R.id.mTvTime);
			ImageView imageView = (ImageView) holder.findView(R.id.mIvPicture);
			if(TextUtils.isEmpty(item.getImageUrl())){
				imageView.setVisibility(View.GONE);
			} else{
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.displayWithLoading(imageView, item.getImageUrl());
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PictureViewerActivity.startViewer(context, item.getImageUrl());
					}
				});
			}
			title.setText(item.getTitle());
			// Only null content hides the text; an empty string still leaves the view visible.
			if(item.getContent() != null){
				String contentTmp = item.getContent();
				content.setText(contentTmp);
				content.setText(contentTmp);
				content.setVisibility(View.VISIBLE);
			}
			else{
				content.setVisibility(View.GONE);
			}
			// The publish time is shown relative to now through TimeUtils.formatTimeAgo.
			publishTime.setText(TimeUtils.formatTimeAgo(context, item.getPubTime()));
		}
	}
}
