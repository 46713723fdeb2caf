/*
 * Binds each UserLibraryVo to a list row showing its icon, title, time since creation, type name
 * and three formatted counts. Tapping a row opens DataInfoActivity, and tapping the operation icon
 * opens a two-entry bottom menu. The selected entry and the item's state decide which one of three
 * ApiRequests calls is sent. Each request callback hides the loading indicator when it finishes
 * and toasts the error message on failure. On success it asks whichever owner was passed in to
 * reload, then shows a success toast.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.data.list.MyDataFragment;
import app.dialog.BottomMenuDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.List;

public class MyDataAdapter extends BaseListAdapter<UserLibraryVo>{
	/**
	 * Set only by the fragment constructor. When non-null, success callbacks call
	 * reloadFromFirstPage on it.
	 */
	public  MyDataFragment refreshListener;
	/**
	 * Set only by the search constructor. When non-null, success callbacks call resetAndSearch on
	 * it. Each constructor leaves the other owner field null.
	 */
	public  SearchDataActivity searchActivity;
	
	public MyDataAdapter(Context context, List<UserLibraryVo> items,
			MyDataFragment refreshListener){
		super(context, items);
		this.refreshListener = refreshListener;
	}
	
	public MyDataAdapter(Context context, List<UserLibraryVo> items,
			SearchDataActivity searchActivity){
		super(context, items);
		this.searchActivity = searchActivity;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// A new row is inflated only when no recycled view is passed in. A recycled row keeps its
		// old contents, so every view below must be rewritten on each call.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_my_data_item, null);
		}
		
		ImageView iv_icon_left = (ImageView)ViewFinder.findView(convertView, R.id.iv_icon_left);
		TextView item_title = (TextView)ViewFinder.findView(convertView, R.id.item_title);
		
		TextView tv_time = (TextView)ViewFinder.findView(convertView, R.id.tv_time);
		TextView tv_comments = (TextView)ViewFinder.findView(convertView, R.id.tv_comments);
		TextView tv_browse = (TextView)ViewFinder.findView(convertView, R.id.tv_browse);
		TextView tv_up = (TextView)ViewFinder.findView(convertView, R.id.tv_up);
		TextView tv_award = (TextView)ViewFinder.findView(convertView, R.id.tv_award);
		
		ImageView iv_operation = (ImageView)ViewFinder.findView(convertView, R.id.iv_operation);
		
		UserLibraryVo item = items.get(position);
		
		ImageLoader.displayWithLoading(iv_icon_left, item.getSmallIcon());
		item_title.setText(item.getTitle());
		tv_time.setText(TimeUtils.formatTimeAgo(context, item.getCreateDate()));
		
		tv_comments.setText(item.getResTypeName());
		// The same formatCount call with argument array {1} is used for views, appraisals and
		// coins, so all three counts share one format.
		tv_browse.setText(CommonUtils.formatCount(context, item.getViewNum(), new Object[]{1}));
		tv_up.setText(CommonUtils.formatCount(context, item.getAppraiseNum(), new Object[]{1}));
		tv_award.setText(CommonUtils.formatCount(context, item.getCoinNum(), new Object[]{1}));
		
		// Both listeners are created on each bind and hold the position, not the item. They look
		// the item up in items only when clicked, so that index must still be valid at that time.
		iv_operation.setOnClickListener(new MyDataMenuListener(position));
		
		convertView.setOnClickListener(new MyDataItemListener(position));
		
		return convertView;
	}
	
	/**
	 * Opens DataInfoActivity with the library id turned into a string by concatenation, plus the
	 * extra fromWhere set to 1.
	 */
	public class MyDataItemListener implements View.OnClickListener{
		public int position;
		
		public MyDataItemListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, DataInfoActivity.class);
			intent.putExtra("libraryId", items.get(position).getLibraryId()+"");
			intent.putExtra("fromWhere", 1);
			
			context.startActivity(intent);
		}
	}
	
	/**
	 * Forwards the click, with its captured position, to showOperationDialog.
	 */
	public class MyDataMenuListener implements View.OnClickListener{
		public int position;

		public MyDataMenuListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			showOperationDialog(position, v);
		}
	}

	/**
	 * Builds two menu labels from the item at position. The first is my_data_adapter_002 when the
	 * state is 1 and my_data_adapter_001 otherwise; the second is always my_data_adapter_003. The
	 * color array pairs one color with each label by index.
	 */
	public final void showOperationDialog(final int position, View v) {
		String dialogs[] = new String[2];;
		String action = context.getString(R.string.my_data_adapter_001);
		if(items.get(position).getState() == 1){
			action = context.getString(R.string.my_data_adapter_002);
		}
		String remove = context.getString(R.string.my_data_adapter_003);
		dialogs[0] = action;
		dialogs[1] = remove;
		final BottomMenuDialog dialog = new BottomMenuDialog(context, 
				dialogs, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new BottomMenuDialog.ItemClickListener() {
					
					@Override
					public void onItemSelected(int which) {
						// The item is read again when an entry is picked, so if the list changes
						// while the dialog is open, the request uses whatever item now sits at
						// that index.
						final UserLibraryVo item = items.get(position);
						
						// The loading indicator is shown before the request starts and is hidden
						// only in that request's onFinish.
						MessageUtils.showLoading(context);
						// first entry toggles the item's state, second one deletes it
						switch (which) {
						case 0:
							// A state of 1 takes the removeLibraryEntry branch, and any other
							// state calls queryLibrary. This matches the first label chosen above.
							if(item.getState() != 1){
								ApiRequests.queryLibrary(item.getLibraryId(), new LegacyJsonCallback() {
									@Override
									public void onFinish() {
										super.onFinish();
										
										MessageUtils.dismissDialog();
									}
									
									@Override
									public void onError(int errorCode, String errorMessage) {
										super.onError(errorCode, errorMessage);
										
										MessageUtils.showToast(errorMessage);
									}
									
									@Override
									public void onStringResult(String result) {
										super.onStringResult(result);
										
										// On success, whichever owner is set is refreshed before
										// toasting my_data_adapter_004.
										if(refreshListener != null){
											refreshListener.reloadFromFirstPage();
										}
										if(searchActivity != null)
											searchActivity.resetAndSearch();
										MessageUtils.showToast(context.getString(R.string.my_data_adapter_004));
									}
								});
							}else{
								ApiRequests.removeLibraryEntry(item.getLibraryId(), new LegacyJsonCallback() {
									@Override
									public void onFinish() {
										super.onFinish();
										
										MessageUtils.dismissDialog();
									}
									
									@Override
									public void onError(int errorCode, String errorMessage) {
										super.onError(errorCode, errorMessage);
										
										MessageUtils.showToast(errorMessage);
									}
									
									@Override
									public void onStringResult(String result) {
										super.onStringResult(result);
										
										// Same refresh as the other branch, but the success toast
										// is my_data_adapter_005.
										if(refreshListener != null){
											refreshListener.reloadFromFirstPage();
										}
										if(searchActivity != null)
											searchActivity.resetAndSearch();
										MessageUtils.showToast(context.getString(R.string.my_data_adapter_005));
									}
								});
							}
							break;
						// The second entry calls removeLibrary whatever the item's state, and
						// toasts my_data_adapter_006 on success.
						case 1:
							ApiRequests.removeLibrary(item.getLibraryId(), new LegacyJsonCallback() {
								@Override
								public void onFinish() {
									super.onFinish();
									
									MessageUtils.dismissDialog();
								}
								
								@Override
								public void onError(int errorCode, String errorMessage) {
									super.onError(errorCode, errorMessage);
									
									MessageUtils.showToast(errorMessage);
								}
								
								@Override
								public void onStringResult(String result) {
									super.onStringResult(result);
									
									if(refreshListener != null){
										refreshListener.reloadFromFirstPage();
									}
									if(searchActivity != null)
										searchActivity.resetAndSearch();
									MessageUtils.showToast(context.getString(R.string.my_data_adapter_006));
								}
							});
							break;

						default:
							break;
						}
						
					}
				});
		
		dialog.show();
	}
}
