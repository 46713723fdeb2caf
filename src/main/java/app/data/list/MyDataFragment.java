/*
 * Shows the current user's library resources as a paged pull-to-refresh list that can be narrowed
 * by file type, label and share state. loadData records the user id, fetches the label list and
 * requests page 1. Each refresh or filter change resets pageNo to 1 and goes through loadPage and
 * requestPage, which sends every filter field to searchResources. Responses carry the sequence
 * number of their request, so only the newest one touches dataList, which the adapter renders. The
 * three filter popups are built on first open and send their option clicks back into onClick, and
 * a successful upload event also reloads from page 1.
 */
package app.data.list;

import android.annotation.SuppressLint;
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
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.common.UserPrefs;
import app.course.adapter.MyDataAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyDataFragment extends CancellableFragment implements OnClickListener {

	private LinearLayout typeLayout;
	private LinearLayout labelLayout;
	private LinearLayout newLayout;
	private View divider;
	private TextView typeText, labelText, newText;
	private ImageView typeIcon, labelIcon, newIcon;

	private PopupWindow typePopup, labelPopup, sharePopup;
	private RotateAnimation up, down;

	private RefreshListView listView;
	private MyDataAdapter adapter;
	/**
	 * Backing list handed to the adapter in initView; it is cleared and appended in place and
	 * never reassigned, so the adapter keeps seeing the same instance.
	 */
	private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	/**
	 * One-based page being requested; load-more bumps it before requesting, and a failed latest
	 * request rolls it back by one.
	 */
	private int pageNo = 1;
	/**
	 * Incremented for every page request. Only responses to the most recent request are applied.
	 */
	private int requestSeq = 0;
	private int pageSize = 20;//页面大小
	private int shareFilter = -1;//共享筛选，-1所有，1已共享，0未共享
	private int typeFilter = -1;//类型筛选，-1全部，1视频，2图片， 3文档（pdf）， 4PPT，  5WORD， 6外链 ，7文本，8HTML5，9音频
	private String keyword = "";//关键字搜索
	private String userId = "", scope = "my";//type：= my获取个人资源
	private String labelId = "";//标签分类id
	private List<UserLibraryClassifyVo> labelList = new ArrayList<UserLibraryClassifyVo>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_my_data;
	}

	@Override
	public void initView() {
		// 注册EventBus
		EventBus.getDefault().register(this);

		typeLayout = (LinearLayout) findViewById(R.id.ll_type);
		typeLayout.setOnClickListener(this);
		labelLayout = (LinearLayout) findViewById(R.id.ll_tab);
		labelLayout.setOnClickListener(this);
		newLayout = (LinearLayout) findViewById(R.id.ll_new);
		newLayout.setOnClickListener(this);
		divider = findViewById(R.id.divider);

		typeText = (TextView) findViewById(R.id.tv_type);
		labelText = (TextView) findViewById(R.id.tv_label);
		newText = (TextView) findViewById(R.id.tv_new);
		newText.setText(getString(R.string.my_data_fragment_001));

		typeIcon = (ImageView) findViewById(R.id.iv_type);
		labelIcon = (ImageView) findViewById(R.id.iv_label);
		newIcon = (ImageView) findViewById(R.id.iv_new);

		// Both animations are shared by all three header arrows: up turns an icon from 0 to -180
		// degrees about its centre and down turns it back, each over 250 ms, and fillAfter holds
		// the end angle so the arrow stays flipped while its popup is open.
		up = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		up.setDuration(250);
		up.setRepeatCount(0);
		up.setFillAfter(true);
		up.setStartOffset(0);
		down = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		down.setDuration(250);
		down.setRepeatCount(0);
		down.setFillAfter(true);
		down.setStartOffset(0);

		listView = (RefreshListView) findViewById(R.id.my_data_ls);
		adapter = new MyDataAdapter(context, dataList, this);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		// Pull-down restarts at page 1 and also refetches the labels; load-more asks for the next
		// page with the same filters.
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				// Dropping the built label popup makes the next showLabelPopup rebuild its buttons
				// from whatever labelList holds at that time.
				labelPopup = null;
				requestLabelList();
				loadPage();
			}

			@Override
			public void onLoadMore() {
				pageNo++;
				loadPage();
			}
		});

	}

	@Override
	public void loadData() {
		// The user id is read here, and again after each successful upload, so requests use the id
		// stored at that moment.
		userId = UserPrefs.getUserId();
		requestLabelList();
		loadPage();
	}

	/**
	 * The blocking loading dialog is shown only for a first-page load; later pages rely on the
	 * list's own load-more indicator, and the dialog is dismissed in the request's onFinish.
	 */
	private void loadPage() {
		if (pageNo == 1) {
			MessageUtils.showLoading(context);
		}
		requestPage();
	}

	/**
	 * Restarts at page 1 without showing the loading dialog; the upload event handler uses this
	 * path.
	 */
	public void reloadFromFirstPage() {
		pageNo = 1;
		requestPage();
	}

	private void requestPage() {
		// Each call takes a new sequence number, so a slower earlier response fails the seq ==
		// requestSeq check and is dropped. Example: page 1 is sent as seq 4, the filter changes
		// and page 1 is sent as seq 5; if seq 4 answers last, it is ignored.
		final int seq = ++requestSeq;
		// The page is captured now because pageNo may change before the response arrives, and
		// clearing must follow the page this response belongs to.
		final int requestedPage = pageNo;
		LegacyJsonCallback jc = new LegacyJsonCallback() {

			@Override
			public void onError(int errorNo, String strMsg) {
				super.onError(errorNo, strMsg);
				// Only the latest request rolls pageNo back, so the next load-more retries the
				// same page; a stale failure leaves the newer request's page alone.
				if (seq == requestSeq) {
					pageNo--;
				}
				completeRefresh();
			}

			@Override
			public void onRequestFailed(int errorNo, String strMsg) {
				super.onRequestFailed(errorNo, strMsg);
				if (seq == requestSeq) {
					pageNo--;
				}
				completeRefresh();
			}

			// This is not gated by the sequence check, so stale responses also release the loading
			// dialog and the list indicators.
			@Override
			public void onFinish() {
				super.onFinish();
				MessageUtils.dismissDialog();
				completeRefresh();
			}

			@Override
			public void onArrayResult(JSONArray resultArray) {
				super.onArrayResult(resultArray);
				if (seq != requestSeq) {
					return;
				}
				// A first-page result replaces the list; any later page extends it.
				if (requestedPage == 1) {
					dataList.clear();
				}
				List<UserLibraryVo> list = JsonUtils.parseArray(resultArray.toString(), UserLibraryVo[].class);

				appendItems(list);

			}
		};

		// All filter fields go with every request, so a changed filter takes effect as soon as
		// pageNo is reset and this runs again.
		ApiRequests.searchResources(pageNo, pageSize, shareFilter, typeFilter, keyword, userId, scope, labelId, jc);
	}

	/**
	 * 获取资源标签列表
	 */
	private void requestLabelList() {
		LegacyJsonCallback jc = new LegacyJsonCallback() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				super.onError(errorNo, strMsg);
			}

			@Override
			public void onArrayResult(JSONArray resultArray) {
				super.onArrayResult(resultArray);
				// An empty or null result keeps the previous labels rather than clearing them.
				if (resultArray != null && resultArray.length() > 0) {
					labelList = JsonUtils.parseArray(resultArray.toString(), UserLibraryClassifyVo[].class);
				}
			}
		};

		ApiRequests.getDefaultList(jc);
	}

	@SuppressWarnings("deprecation")
	private void showTypePopup() {
		// Built once and reused; each option's click goes to this fragment's onClick, which
		// updates typeFilter.
		if (typePopup == null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_type, null);
			contentView.findViewById(R.id.rb_type_all).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_video).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_picture).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_pdf).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_ppt).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_word).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_url).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_text).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_html5).setOnClickListener(this);
			contentView.findViewById(R.id.rb_type_audio).setOnClickListener(this);

			typePopup = PopupUtils.createPopupWindow(context, contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Whenever the popup closes, the arrow turns back and the header text loses the accent
			// colour that onClick gave it.
			typePopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					typeIcon.startAnimation(down);
					typeText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});

		}
		PopupUtils.showFillBelow(context, typePopup, divider);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	private void showLabelPopup() {
		// Built from labelList as it stands at first open, or at the first open after a refresh
		// cleared it: an 'all' button, then one button per label, each followed by a one-pixel
		// divider.
		if (labelPopup == null) {
			RadioButton rb;
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_label, null);
			RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.label_RadioGroup);

			// 全部
			rb = new RadioButton(context);
			rb.setBackgroundResource(R.color.v4_sup_ffffff);
			rb.setButtonDrawable(R.color.v4_transparent);
			rb.setTextColor(getResources().getColor(R.color.rb_text_color));
			rb.setTextSize(13);
			rb.setText(getString(R.string.all_data_fragment_017));
			rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
			rb.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 12), CommonUtils.dpToPx(context, 15));

			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty labelId means no label filter, so the list reloads only if a label
					// was set.
					if (!labelId.equals("")) {// 若当前分类不是全部
						labelId = "";
						pageNo = 1;
						loadPage();
						labelText.setText(getString(R.string.all_data_fragment_018));
					}
					// The popup is dismissed whether or not the selection changed.
					labelPopup.dismiss();
					labelLayout.setBackgroundResource(R.color.v4_sup_ffffff);
				}
			});
			rg.addView(rb, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			View line = new View(context);
			line.setBackgroundResource(R.color.v4_sup_e5e5e5);
			rg.addView(line, LayoutParams.MATCH_PARENT, 1);

			// The new group starts with 'all' checked.
			rg.check(rb.getId());

			for (final UserLibraryClassifyVo classify : labelList) {
				rb = new RadioButton(context);
				rb.setBackgroundResource(R.color.v4_sup_ffffff);
				rb.setButtonDrawable(R.color.v4_transparent);
				rb.setTextColor(getResources().getColor(R.color.rb_text_color));
				rb.setTextSize(13);
				rb.setText(classify.getName());
				rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
				rb.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 15), CommonUtils.dpToPx(context, 12), CommonUtils.dpToPx(context, 15));

				rb.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Label ids are compared by string equality, so choosing the active label
						// again only closes the popup.
						if (!labelId.equals(classify.getId())) {// 若当前分类不是选中的标签
							labelId = classify.getId();
							pageNo = 1;
							loadPage();
							labelText.setText(classify.getName());
						}
						labelPopup.dismiss();
						labelLayout.setBackgroundResource(R.color.v4_sup_ffffff);
					}
				});
				rg.addView(rb, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				line = new View(context);
				line.setBackgroundResource(R.color.v4_sup_e5e5e5);
				rg.addView(line, LayoutParams.MATCH_PARENT, 1);

			}

			labelPopup = PopupUtils.createPopupWindow(context, contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			labelPopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					labelIcon.startAnimation(down);
					labelText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});
		}
		PopupUtils.showFillBelow(context, labelPopup, divider);

	}

	/**
	 * 加载数据
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void appendItems(List<UserLibraryVo> list) {

		// The page size decides whether more can load. With pageSize 20, a page of 20 items keeps
		// load-more on, while a page of 7 items or an empty page turns it off; a page larger than
		// pageSize leaves the flag as it was.
		if (!CommonUtils.isListEmpty(list)) {
			if (list.size() < pageSize) {
				listView.setLoadMoreAble(false);
			} else if (list.size() == pageSize) {
				listView.setLoadMoreAble(true);
			}
		} else {
			listView.setLoadMoreAble(false);
		}
		dataList.addAll(list);
		adapter.notifyDataSetChanged();
		completeRefresh();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showSharePopup() {
		// Follows the same lazy pattern as the type popup; the three options set shareFilter in
		// onClick.
		if (sharePopup == null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_my_data_share, null);
			contentView.findViewById(R.id.rb_data_share_all).setOnClickListener(this);
			contentView.findViewById(R.id.rb_data_already_share).setOnClickListener(this);
			contentView.findViewById(R.id.rb_data_not_share).setOnClickListener(this);

			sharePopup = PopupUtils.createPopupWindow(context, contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			sharePopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					newIcon.startAnimation(down);
					newText.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});

		}
		PopupUtils.showFillBelow(context, sharePopup, divider);

	}

	@Override
	public void onClick(View v) {
		// Header clicks flip their arrow up, apply the accent colour to their label and open the
		// matching popup. Option clicks change their filter only when it differs from the current
		// value, then restart at page 1 and update the header text, and they always close their
		// popup.
		switch (v.getId()) {
		case R.id.ll_type:
			typeIcon.startAnimation(up);
			typeText.setTextColor(ThemeUtils.getAccentColor());
			showTypePopup();
			break;
		case R.id.ll_tab:
			labelIcon.startAnimation(up);
			labelText.setTextColor(ThemeUtils.getAccentColor());
			showLabelPopup();
			break;
		case R.id.ll_new:
			newIcon.startAnimation(up);
			newText.setTextColor(ThemeUtils.getAccentColor());
			showSharePopup();
			break;
		case R.id.rb_type_all:
			if (typeFilter != -1) {// 若当前分类不是所有
				typeFilter = -1;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_007));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_video:
			if (typeFilter != 1) {// 若当前分类不是视频
				typeFilter = 1;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_008));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_picture:
			if (typeFilter != 2) {// 若当前分类不是图片
				typeFilter = 2;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_009));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_pdf:
			if (typeFilter != 3) {// 若当前分类不是pdf
				typeFilter = 3;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_010));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_ppt:
			if (typeFilter != 4) {// 若当前分类不是ppt
				typeFilter = 4;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_011));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_word:
			if (typeFilter != 5) {// 若当前分类不是word
				typeFilter = 5;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_012));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_url:
			if (typeFilter != 6) {// 若当前分类不是url
				typeFilter = 6;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_013));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_text:
			if (typeFilter != 7) {// 若当前分类不是文本
				typeFilter = 7;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_014));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_html5:
			if (typeFilter != 8) {// 若当前分类不是HTML5
				typeFilter = 8;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_015));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_type_audio:
			if (typeFilter != 9) {// 若当前分类不是音频
				typeFilter = 9;
				pageNo = 1;
				loadPage();
				typeText.setText(getString(R.string.all_data_fragment_016));
			}
			typePopup.dismiss();
			break;
		case R.id.rb_data_share_all:
			if (shareFilter != -1) {// 若当前分类不是所有
				shareFilter = -1;
				pageNo = 1;
				loadPage();
				newText.setText(getString(R.string.my_data_fragment_001));
			}
			sharePopup.dismiss();
			break;
		case R.id.rb_data_already_share:
			if (shareFilter != 1) {// 若当前分类不是已共享
				shareFilter = 1;
				pageNo = 1;
				loadPage();
				newText.setText(getString(R.string.my_data_fragment_002));
			}
			sharePopup.dismiss();
			break;
		case R.id.rb_data_not_share:
			if (shareFilter != 0) {// 若当前分类不是未共享
				shareFilter = 0;
				pageNo = 1;
				loadPage();
				newText.setText(getString(R.string.my_data_fragment_003));
			}
			sharePopup.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Ends both the pull-down and load-more indicators, since either may have started the request,
	 * and lets the list re-check its empty view.
	 */
	private void completeRefresh() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	@Override
	public void onDestroy() {
		// Unregistering balances the register call in initView, so upload events stop reaching
		// this fragment once it is destroyed.
		super.onDestroy();
		// 注销EventBus
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 监听上传资源事件
	 *
	 * @param type
	 */
	public void onEventMainThread(UploadDataEvent type) {
		// EventBus delivers this on the main thread by its method-name convention; only a
		// successful upload re-reads the user id and reloads page 1.
		if (type.isSucceed()) {
			userId = UserPrefs.getUserId();
			reloadFromFirstPage();
		}
	}

}
