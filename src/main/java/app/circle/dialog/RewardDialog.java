/*
 * Lets the user pick a coin reward amount from five preset options or type one. The balance is
 * fetched from the server in onCreate, and refresh() then enables only the options the balance
 * covers and preselects an amount. Confirm passes the amount to RewardListener. If setSourceInfo
 * gave a type, confirm also posts the amount to the server and then runs RewardCallback.
 * setUserInfo and setSourceInfo must be called before the dialog is shown, because onCreate and
 * confirm read their fields.
 */
package app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.CompanyPrefs;
import app.common.ui.ConfigUtils;
import app.dialog.BaseDialog;
import app.core.kit.common.http.params.HttpParams;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends BaseDialog<RewardDialog> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

	// 打赏金额范例柬选项
	public int[] configRewardOptions;
	// 标签View
	public List<TextView> moneyOptionViews;

	@BindView(id = R.id.mIvClose)
	public View mIvClose;
	@BindView(id = R.id.mTvMyIconName)
	public TextView mTvMyIconName;
	@BindView(id = R.id.mTvMyIconNumber)
	public TextView mTvMyIconNumber;

	@BindView(id = R.id.mTvMoney01)
	public TextView mTvMoney01;
	@BindView(id = R.id.mTvMoney02)
	public TextView mTvMoney02;
	@BindView(id = R.id.mTvMoney03)
	public TextView mTvMoney03;
	@BindView(id = R.id.mTvMoney04)
	public TextView mTvMoney04;
	@BindView(id = R.id.mTvMoney05)
	public TextView mTvMoney05;
	@BindView(id = R.id.mEdtMoney06)
	public EditText mEdtMoney06;
	@BindView(id = R.id.mTvMoney06Tips)
	public TextView mTvMoney06Tips;
	@BindView(id = R.id.mTvTipsNotEnough)
	public TextView mTvTipsNotEnough;
	@BindView(id = R.id.mTvDoReward)
	public TextView mTvDoReward;
	// 被打赏的用户（打赏他人时显示）
	@BindView(id = R.id.mIvAvatar)
	public ImageView mIvAvatar;
	@BindView(id = R.id.mTvName)
	public TextView mTvName;
	@BindView(id = R.id.mTvRemark)
	public TextView mTvRemark;

	// 初始打赏额度
	public int intialReward = 0;
	// 选中的打赏额度
	public int selectedReward = 0;
	// 账户余额
	public int myBalance;
	/**
	 * Receives the chosen amount on confirm, whether or not a server reward follows. It may be
	 * null.
	 */
	public RewardListener listener;

	// 打赏他人：被打赏的用户和打赏对象，确认后向服务器打赏，成功后回调 callback
	public String userAvatar;
	public String userName;
	public String userRemark;
	public int userSex;
	/**
	 * A non-null type switches on server rewarding. It also makes zero an invalid amount in
	 * updateRewardButton.
	 */
	public String sourceType;
	public String sourceId;
	public String sourceTitle;
	/**
	 * Runs only after the server accepts the reward posted by offerReward.
	 */
	public RewardCallback callback;

	public RewardDialog(Context context, int intialReward, RewardListener listener) {
		super(context);
		this.intialReward = intialReward;
		this.listener = listener;
	}

	/**
	 * With no listener and an initial amount of 0, refresh() selects the first option the balance
	 * covers.
	 */
	public RewardDialog(Context context) {
		this(context, 0, null);
	}

	public void setUserInfo(String avatar, String name, String remark, int sex) {
		this.userAvatar = avatar;
		this.userName = name;
		this.userRemark = remark;
		this.userSex = sex;
	}

	/**
	 * 打赏对象：默认打赏额度、对象类型（如 DSHT 话题、DSJS 讲师）、对象ID和名称
	 */
	public void setSourceInfo(int reward, String type, String id, String title) {
		this.intialReward = reward;
		this.sourceType = type;
		this.sourceId = id;
		this.sourceTitle = title;
	}

	/**
	 * Same as setSourceInfo. Both names store the same four fields.
	 */
	public void setRewardTarget(int reward, String type, String id, String title) {
		setSourceInfo(reward, type, id, title);
	}

	public void setCallback(RewardCallback callback) {
		this.callback = callback;
	}

	/**
	 * Same as setCallback.
	 */
	public void setOnRewardListener(RewardCallback callback) {
		setCallback(callback);
	}

	/**
	 * 向服务器打赏选中的额度，成功后回调打赏的额度
	 */
	public final void offerReward(final int reward) {
		// The fields are sent as they are, so a null id or title goes into the request unchanged.
		HttpParams params = new HttpParams();
		params.put("objectType", sourceType);
		params.put("objectId", sourceId);
		params.put("objectName", sourceTitle);
		params.put("coinValue", String.valueOf(reward));
		ApiRequests.post(ApiEndpoints.getOfferCoinForObjectUrl(), params, new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// On failure the callback is not called. The dialog has already been cancelled by
				// then, and only the error message is passed to showToast.
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String data, int errorCode, String errorMsg) {
				if (callback != null) {
					callback.onRewarded(reward);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_question_reward_dialog);
		CommonUtils.setupWindow(this, getWindow());

		// The initial amount becomes the current selection. refresh() later decides whether it
		// maps to a preset option or goes into the text field.
		selectedReward = intialReward;
		// The five option views below read indexes 0 to 4, so this array needs at least five
		// entries.
		configRewardOptions = ConfigUtils.getReadTimeOptions();

		mTvMyIconName.setText(context.getString(R.string.topic_reward_dialog_001,
				CompanyPrefs.getCompanyDefaultIcon()));
		mTvTipsNotEnough.setText(context.getString(R.string.topic_reward_dialog_002,
				CompanyPrefs.getCompanyDefaultIcon()));

		moneyOptionViews = new ArrayList<TextView>();
		moneyOptionViews.add(mTvMoney01);
		moneyOptionViews.add(mTvMoney02);
		moneyOptionViews.add(mTvMoney03);
		moneyOptionViews.add(mTvMoney04);
		moneyOptionViews.add(mTvMoney05);

		// 初始化打赏金额选项
		for (int i = 0; i < moneyOptionViews.size(); i++) {
			// The option views share this dialog as their click handler. onClick tells them apart
			// with indexOf.
			moneyOptionViews.get(i).setOnClickListener(this);
			moneyOptionViews.get(i).setText(configRewardOptions[i] + "");
		}

		mIvClose.setOnClickListener(this);
		mEdtMoney06.setOnFocusChangeListener(this);
		mEdtMoney06.addTextChangedListener(this);
		mTvDoReward.setOnClickListener(this);

		// 只有打赏他人时显示对方的信息
		CommonUtils.setVisible(mIvAvatar, userName != null);
		// These three views show only when setUserInfo gave a non-null name before the dialog was
		// created.
		CommonUtils.setVisible(mTvName, userName != null);
		CommonUtils.setVisible(mTvRemark, userName != null);
		if (userName != null) {
			ImageLoader.displayAvatar(mIvAvatar, userAvatar, userSex);
			mTvName.setText(userName);
			mTvRemark.setText(userRemark);
		}

		// Options stay unset until the balance arrives. If the request fails, the dialog closes.
		ApiRequests.getCoinInfo(new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				showToast(errorMsg);
				RewardDialog.this.cancel();
			}

			@Override
			public void onSuccess(String data, int errorCode, String errorMsg) {
				// A reply that cannot be parsed counts as a balance of 0. Every option above 0 is
				// then disabled.
				myBalance = CommonUtils.parseIntOrDefault(data, 0);
				refresh();
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The hint shows only while the field is empty.
		CommonUtils.setVisible(mTvMoney06Tips, s.length() < 1);
		// Text that cannot be parsed, including an empty field, counts as 0, which disables
		// the confirm button when the reward is sent to the server.
		selectedReward = CommonUtils.parseIntOrDefault(mEdtMoney06.getText().toString().trim(), 0);
		updateRewardButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus keeps selectedReward. This matters because selectOption clears focus right
		// after it stores the option's amount.
		if (!hasFocus) {
			mEdtMoney06.setSelected(false);
		} else {
			// Disabled options cannot be clicked, so only enabled ones can be selected. Gaining
			// focus turns them off and takes the amount from the typed text instead.
			for (int i = 0; i < moneyOptionViews.size(); i++) {
				if (moneyOptionViews.get(i).isEnabled()) {
					moneyOptionViews.get(i).setSelected(false);
				}
			}
			selectedReward = 0;
			mEdtMoney06.setSelected(true);
			selectedReward = CommonUtils.parseIntOrDefault(mEdtMoney06.getText().toString().trim(), 0);
			updateRewardButton();
		}
	}

	/**
	 * Example with a balance of 60: 80 shows the tip and disables confirm, 60 enables confirm, and
	 * -5 disables confirm without the tip.
	 */
	public final void updateRewardButton() {
		// Negative amounts, and zero when the reward is sent to the server, disable confirm without
		// the not-enough tip; amounts over the balance show the tip.
		if (selectedReward < 0 || (selectedReward == 0 && sourceType != null)) {
			mTvTipsNotEnough.setVisibility(View.GONE);
			mTvDoReward.setEnabled(false);
		} else if (selectedReward > myBalance) {
			mTvTipsNotEnough.setVisibility(View.VISIBLE);
			mTvDoReward.setEnabled(false);
		} else {
			mTvTipsNotEnough.setVisibility(View.GONE);
			mTvDoReward.setEnabled(true);
		}
	}

	/**
	 * Example with options 10, 20, 50, 100 and 200, and a balance of 60. Only 10, 20 and 50 are
	 * enabled. An initial amount of 50 selects that option. An initial amount of 100 goes into the
	 * text field instead, whose focus then shows the not-enough tip.
	 */
	public final void refresh() {
		mTvMyIconNumber.setText(myBalance + "");
		// 更新可选择项
		for (int i = 0; i < moneyOptionViews.size(); i++) {
			moneyOptionViews.get(i).setEnabled(configRewardOptions[i] <= myBalance);
		}
		// An amount of 0 or less selects the first enabled option. If no option is enabled,
		// nothing is selected.
		if (selectedReward > 0) {
			// 默认选择
			int tagIndex = -1;
			for (int i = 0; i < moneyOptionViews.size(); i++) {
				if (moneyOptionViews.get(i).isEnabled()) {
					if (configRewardOptions[i] == selectedReward) {
						tagIndex = i;
						break;
					}
				}
			}
			if (tagIndex != -1) {
				selectOption(tagIndex);
			} else {
				// Setting the text fires afterTextChanged. requestFocus then fires onFocusChange,
				// which turns off the options and checks the typed amount.
				mEdtMoney06.setText(selectedReward + "");
				mEdtMoney06.requestFocus();
			}
		}else{
			for (int i = 0; i < moneyOptionViews.size(); i++) {
				if (moneyOptionViews.get(i).isEnabled()) {
					selectOption(i);
					break;
				}
			}
		}
	}

	/**
	 * Tapping the option that is already selected turns it off and resets the amount to 0. When a
	 * server reward is pending, that 0 disables confirm.
	 */
	public final void selectOption(int selectedIndex) {
		for (int i = 0; i < moneyOptionViews.size(); i++) {
			if (i != selectedIndex) {
				moneyOptionViews.get(i).setSelected(false);
			}
		}
		if (moneyOptionViews.get(selectedIndex).isSelected()) {
			moneyOptionViews.get(selectedIndex).setSelected(false);
			selectedReward = 0;
		} else {
			moneyOptionViews.get(selectedIndex).setSelected(true);
			selectedReward = configRewardOptions[selectedIndex];
		}

		mTvDoReward.setEnabled(true);
		// Clearing focus moves focus away from the text field, so a later tap on the field
		// triggers onFocusChange again.
		mEdtMoney06.clearFocus();
		mTvTipsNotEnough.setVisibility(View.GONE);
		mTvDoReward.setEnabled(true);
		updateRewardButton();
	}

	@Override
	public void onClick(View v) {
		if (v == mIvClose) {
			cancel();
		} else if (v == mTvDoReward) {
			// The dialog closes before the listener runs and the request starts. Neither step
			// depends on the dialog still being visible.
			cancel();
			if (listener != null) {
				listener.onConfirm(selectedReward);
			}
			if (sourceType != null) {
				offerReward(selectedReward);
			}
		} else {
			// Any other clicked view that is not one of the five options gives -1 and is ignored.
			int selectedIndex = moneyOptionViews.indexOf(v);
			if (selectedIndex >=0) {
				selectOption(selectedIndex);
				CommonUtils.hideKeyboard(mEdtMoney06);
			}
		}
	}

	public interface RewardListener {
		void onConfirm(int reward);
	}

	/**
	 * 打赏成功的回调，各页面覆写其中一个叫法
	 */
	public static abstract class RewardCallback {
		/**
		 * Each method passes the amount on to the next one. A subclass may override any one of
		 * them. Overriding an earlier method without calling super stops the call from reaching
		 * the later ones.
		 */
		public void onRewarded(int reward) {
			onRewardSelected(reward);
		}

		public void onRewardSelected(int reward) {
			onReward(reward);
		}

		public void onReward(int reward) {
		}
	}
}
