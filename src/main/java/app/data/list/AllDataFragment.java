/*
 * Shows a paged, filterable list of library resources with three drop-down filters in the header:
 * resource type, classification label and sort order. The filter state lives in fields that every
 * call to loadResourceList passes to searchResources. A filter change or pull-to-refresh resets
 * page to 1 and reloads, while load-more increments page first. Each response reaches appendPage
 * through the callback, which appends the items and decides whether more pages can be loaded. Each
 * popup is built on its first opening and reused after that, and its dismiss listener turns the
 * header arrow back and greys the header text.
 */
package app.data.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.course.adapter.UserLibraryAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AllDataFragment extends CancellableFragment implements OnClickListener {
	// Fragment Layout Resource
	@Override
	public int getLayoutId() {
		return R.layout.frg_all_data;
	}
	
	/**
	 * This is the same list object handed to the adapter in initView, so it is changed in place
	 * with clear and addAll; assigning a new list here would leave the adapter showing the old
	 * one.
	 */
	public List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	public UserLibraryAdapter  adapter;
	
	// Views
	public LinearLayout     typeLayout;
	public LinearLayout     tabLayout;
	public LinearLayout     newLayout;
	public TextView         typeText;
	public TextView         labelText;
	public TextView         newText;
	public ImageView        typeIcon;
	public ImageView        labelIcon;
	public ImageView        newIcon;
	public RefreshListView  listView;
	public View             divider;
	public PopupWindow      typePopup;
	public PopupWindow      labelPopup;
	public PopupWindow      newPopup;
	/**
	 * openAnimation turns a header arrow from 0 to -180 degrees and closeAnimation turns it back;
	 * fillAfter keeps the final angle after the 250 ms run.
	 */
	public RotateAnimation  openAnimation;
	public RotateAnimation  closeAnimation;
	
	// 页码
	public int    page          = 1;
	/**
	 * page is 1-based, and pageSize is both the request size and the threshold appendPage uses to
	 * enable load-more.
	 */
	public int    pageSize      = 20;
	/**
	 * -1 means no filter; the type popup sets typeId to 1 through 9, one value per type button.
	 */
	public int    categoryId    = -1;
	public int    typeId        = -1;
	public String keyword       = "";
	public String author        = "";
	/**
	 * Takes one of "new", "hot", "read", "appraise", "coin" or "collect" from the sort popup; an
	 * empty labelId means all labels.
	 */
	public String sortType      = "new";
	public String labelId       = "";
	/**
	 * Filled by loadClassifies and read only when the label popup is built, so later changes show
	 * only after labelPopup is set to null and the popup is rebuilt.
	 */
	public List<UserLibraryClassifyVo> classifyList = new ArrayList<UserLibraryClassifyVo>();
	
	// Action Functions
	public final void loadClassifies() {
		// The list is replaced only when the response has at least one entry; a null or empty
		// array keeps the previous classifications.
		ApiRequests.getDefaultList(new LegacyJsonCallback() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onError(int errorType, String message) {
				super.onError(errorType, message);
			}
			
			@Override
			public void onArrayResult(JSONArray jArray) {
				super.onArrayResult(jArray);
				if (jArray != null && jArray.length() > 0) {
					classifyList = JsonUtils.parseArray(jArray.toString(), UserLibraryClassifyVo[].class);
				}
			}
		});
	}
	
	public final void loadResourceList() {
		// The blocking loading dialog appears only for the first page, so load-more and later
		// pages load without it.
		if (page == 1) {
			MessageUtils.showLoading(context);
		}
		
		LegacyJsonCallback jsonCallback = new LegacyJsonCallback() {
			@Override
			public void onFailed(int error_no, String error_msg) {
				super.onFailed(error_no, error_msg);
				// Undoes the increment made by onLoadMore, so the next load-more asks for the same
				// page again.
				page--;
				stopRefreshing();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				MessageUtils.dismissDialog();
				stopRefreshing();
			}
			
			@Override
			public void onError(int errorType, String message) {
				super.onError(errorType, message);
				page--;
				stopRefreshing();
			}
			
			@Override
			public void onArrayResult(JSONArray jArray) {
				super.onArrayResult(jArray);
				// 首页显示
				if (page == 1) {
					// Clearing waits until new results arrive, so the old items stay visible
					// during a reload and remain if the request fails.
					dataList.clear();
				}
				List<UserLibraryVo> list = JsonUtils.parseArray(jArray.toString(), UserLibraryVo[].class);
				appendPage(list);
			}
		};
		
		ApiRequests.searchResources(page, pageSize, categoryId, typeId, keyword, author, sortType, labelId, jsonCallback);
	}
	
	// Append a page of results
	public final void appendPage(List<UserLibraryVo> list) {
		// With pageSize 20: a page of 20 items turns load-more on, a page of 7 or an empty one
		// turns it off, and a page longer than 20 leaves the flag unchanged.
		if (CommonUtils.isEmpty(list)) {
			listView.setLoadMoreAble(false);
		} else {
			int length = list.size();
			if (length < pageSize) {
				listView.setLoadMoreAble(false);
			} else if (length == pageSize) {
				listView.setLoadMoreAble(true);
			}
		}
		
		dataList.addAll(list);
		adapter.notifyDataSetChanged();
		// Ends whichever indicator started the request, refresh or load-more, and updates the
		// empty view to match the new contents.
		stopRefreshing();
	}
	
	/**
	 * Builds the label popup once: an "all" button, then one button per entry in classifyList,
	 * each followed by a 1 px divider line. A button changes labelId, resets page, reloads and
	 * renames the header only when the choice differs from the current one, and it always
	 * dismisses the popup.
	 */
	public final void showLabelPopup() {
		if (labelPopup == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_label, null);
			RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.label_RadioGroup);
			
			RadioButton allRb = new RadioButton(context);
			allRb.setBackgroundResource(R.color.v4_sup_ffffff);
			allRb.setButtonDrawable(R.color.v4_transparent);
			allRb.setTextColor(getResources().getColor(R.color.rb_text_color));
			allRb.setTextSize(13);
			allRb.setText(getString(R.string.all_data_fragment_017));
			Drawable rightDrawable = getResources().getDrawable(R.drawable.data_icon_select);
			allRb.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
			allRb.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 12), CommonUtils.dpToPx(context, 15));
			allRb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!labelId.equals("")) {
						labelId = "";
						page = 1;
						loadResourceList();
						labelText.setText(getString(R.string.all_data_fragment_018));
					}
					labelPopup.dismiss();
				}
			});
			radioGroup.addView(allRb, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			View spaceView = new View(context);
			spaceView.setBackgroundResource(R.color.v4_sup_e5e5e5);
			radioGroup.addView(spaceView, LayoutParams.MATCH_PARENT, 1);
			
			// Runs after addView because the RadioGroup gives an id-less RadioButton a generated
			// id when it is added, so checking it before that would not work.
			radioGroup.check(allRb.getId());
			
			for (final UserLibraryClassifyVo classify : classifyList) {
				RadioButton rButton = new RadioButton(context);
				rButton.setBackgroundResource(R.color.v4_sup_ffffff);
				rButton.setButtonDrawable(R.color.v4_transparent);
				rButton.setTextColor(getResources().getColor(R.color.rb_text_color));
				rButton.setTextSize(13);
				rButton.setText(classify.getName());
				rButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
				rButton.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 12), CommonUtils.dpToPx(context, 15));
				rButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Compares against the current labelId, so picking the label already in
						// use only closes the popup.
						if (!labelId.equals(classify.getId())) {
							labelId = classify.getId();
							page = 1;
							loadResourceList();
							labelText.setText(classify.getName());
						}
						labelPopup.dismiss();
					}
				});
				radioGroup.addView(rButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				View lineView = new View(context);
				lineView.setBackgroundResource(R.color.v4_sup_e5e5e5);
				radioGroup.addView(lineView, LayoutParams.MATCH_PARENT, 1);
			}
			
			labelPopup = PopupUtils.createPopupWindow(context, view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			labelPopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					labelIcon.startAnimation(closeAnimation);
					labelText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});
			
			labelPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.alpha_black));
		}
		// Shows the popup full width below the divider, both on first build and on each later
		// reuse.
		PopupUtils.showFillBelow(context, labelPopup, divider);
	}
	
	public final void showNewPopup() {
		if (newPopup == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_new, null);
			// All six sort options go to this fragment's onClick, which tells them apart by view
			// id.
			view.findViewById(R.id.rb_data_new).setOnClickListener(this);
			view.findViewById(R.id.rb_data_hot).setOnClickListener(this);
			view.findViewById(R.id.rb_data_read).setOnClickListener(this);
			view.findViewById(R.id.rb_data_zan).setOnClickListener(this);
			view.findViewById(R.id.rb_data_award).setOnClickListener(this);
			view.findViewById(R.id.rb_data_collection).setOnClickListener(this);
			
			newPopup = PopupUtils.createPopupWindow(context, view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			newPopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					newIcon.startAnimation(closeAnimation);
					newText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});
			newPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.alpha_black));
		}
		PopupUtils.showFillBelow(context, newPopup, divider);
	}
	
	public final void showTypePopup() {
		if (typePopup == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_type, null);
			// All ten type options go to this fragment's onClick, which maps each button id to a
			// typeId.
			view.findViewById(R.id.rb_type_all).setOnClickListener(this);
			view.findViewById(R.id.rb_type_video).setOnClickListener(this);
			view.findViewById(R.id.rb_type_picture).setOnClickListener(this);
			view.findViewById(R.id.rb_type_pdf).setOnClickListener(this);
			view.findViewById(R.id.rb_type_ppt).setOnClickListener(this);
			view.findViewById(R.id.rb_type_word).setOnClickListener(this);
			view.findViewById(R.id.rb_type_url).setOnClickListener(this);
			view.findViewById(R.id.rb_type_text).setOnClickListener(this);
			view.findViewById(R.id.rb_type_html5).setOnClickListener(this);
			view.findViewById(R.id.rb_type_audio).setOnClickListener(this);
			
			typePopup = PopupUtils.createPopupWindow(context, view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			typePopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					typeIcon.startAnimation(closeAnimation);
					typeText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});
		}
		PopupUtils.showFillBelow(context, typePopup, divider);
	}
	
	// 结束刷新
	public final void stopRefreshing() {
		// 刷新与加载完成
		listView.onRefreshFinished();
		// Both indicators are ended because the same callbacks serve refresh and load-more.
		listView.onLoadMoreFinished();
		// 更新状态时数据是否为空
		listView.updateEmptyViewLayout();
	}
	
	// Override Functions
	@Override
	public void initView() {
		typeLayout = (LinearLayout) findViewById(R.id.ll_type);
		typeLayout.setOnClickListener(this);
		tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
		tabLayout.setOnClickListener(this);
		newLayout = (LinearLayout) findViewById(R.id.ll_new);
		newLayout.setOnClickListener(this);
		
		divider = findViewById(R.id.divider);
		typeText = (TextView) findViewById(R.id.tv_type);
		labelText = (TextView) findViewById(R.id.tv_label);
		newText = (TextView) findViewById(R.id.tv_new);
		typeIcon = (ImageView) findViewById(R.id.iv_type);
		labelIcon = (ImageView) findViewById(R.id.iv_label);
		newIcon = (ImageView) findViewById(R.id.iv_new);
		
		// Pivot 0.5 relative to self on both axes, so the arrow rotates about its own center.
		openAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		openAnimation.setDuration(250);
		openAnimation.setRepeatCount(0);
        openAnimation.setFillAfter(true);
        openAnimation.setStartOffset(0);
        
        closeAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        closeAnimation.setDuration(250);
        closeAnimation.setRepeatCount(0);
		closeAnimation.setFillAfter(true);
		closeAnimation.setStartOffset(0);
		
		listView = (RefreshListView) findViewById(R.id.ls_data);
		// The adapter shares dataList, so appendPage only needs notifyDataSetChanged after
		// changing the list.
		adapter = new UserLibraryAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Dropping the label popup makes the next opening rebuild it from classifyList,
				// which the loadClassifies call below refreshes.
				labelPopup = null;
				loadClassifies();
				loadResourceList();
			}
			
			@Override
			public void onLoadMore() {
				// Incremented before the request; the failure callbacks decrement it again.
				page++;
				loadResourceList();
			}
		});
	}
	
	@Override
	public void loadData() {
		// The two requests are sent independently; nothing orders their responses.
		loadClassifies();
		loadResourceList();
	}
	
	@Override
	public void onClick(View view) {
		// Header clicks rotate an arrow, tint its text and open a popup. Option clicks change one
		// filter only if the choice differs from the current value, then reset page, reload and
		// rename the header. The popup is always dismissed, which runs its close animation.
		switch (view.getId()) {
			case R.id.ll_type:
				typeIcon.startAnimation(openAnimation);
				typeText.setTextColor(ThemeUtils.getAccentColor());
				showTypePopup();
				break;
			case R.id.ll_tab:
				labelIcon.startAnimation(openAnimation);
				labelText.setTextColor(ThemeUtils.getAccentColor());
				showLabelPopup();
				break;
			case R.id.ll_new:
				newIcon.startAnimation(openAnimation);
				newText.setTextColor(ThemeUtils.getAccentColor());
				showNewPopup();
				break;
			// "All" sets typeId back to -1, the same no-filter value as the field's default.
			case R.id.rb_type_all:
				if (typeId != -1) {
					typeId = -1;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_007));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_video:
				if (typeId != 1) {
					typeId = 1;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_008));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_picture:
				if (typeId != 2) {
					typeId = 2;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_009));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_pdf:
				if (typeId != 3) {
					typeId = 3;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_010));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_ppt:
				if (typeId != 4) {
					typeId = 4;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_011));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_word:
				if (typeId != 5) {
					typeId = 5;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_012));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_url:
				if (typeId != 6) {
					typeId = 6;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_013));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_text:
				if (typeId != 7) {
					typeId = 7;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_014));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_html5:
				if (typeId != 8) {
					typeId = 8;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_015));
				}
				typePopup.dismiss();
				break;
			case R.id.rb_type_audio:
				if (typeId != 9) {
					typeId = 9;
					page = 1;
					loadResourceList();
					typeText.setText(getString(R.string.all_data_fragment_016));
				}
				typePopup.dismiss();
				break;
			// The sort strings are sent to searchResources unchanged.
			case R.id.rb_data_new:
				if (!sortType.equals("new")) {
					sortType = "new";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_001));
				}
				newPopup.dismiss();
				break;
			case R.id.rb_data_hot:
				if (!sortType.equals("hot")) {
					sortType = "hot";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_002));
				}
				newPopup.dismiss();
				break;
			case R.id.rb_data_read:
				if (!sortType.equals("read")) {
					sortType = "read";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_003));
				}
				newPopup.dismiss();
				break;
			case R.id.rb_data_zan:
				if (!sortType.equals("appraise")) {
					sortType = "appraise";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_004));
				}
				newPopup.dismiss();
				break;
			case R.id.rb_data_award:
				if (!sortType.equals("coin")) {
					sortType = "coin";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_005));
				}
				newPopup.dismiss();
				break;
			case R.id.rb_data_collection:
				if (!sortType.equals("collect")) {
					sortType = "collect";
					page = 1;
					loadResourceList();
					newText.setText(getString(R.string.all_data_fragment_006));
				}
				newPopup.dismiss();
				break;
			default:
				break;
		}
	}
}
