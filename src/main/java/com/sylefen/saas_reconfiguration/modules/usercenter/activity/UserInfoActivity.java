/*
 * Shows the signed-in user's profile and switches it between a read-only view and an edit mode,
 * then posts the edited fields to the server. The profile arrives as the "user" extra set by start
 * and fills the fields in initListener. The header's right button drives saveUserInfo: the first
 * press turns on editing, and a later press sends the form; on success it locks the fields again,
 * then refetches and broadcasts the profile. New avatar, sex and education choices are held in
 * fields until saved, and a picked avatar comes back as a PathGroup event whose name must match
 * this page's tag.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.UserRegisterOptionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.UserPrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.model.PathGroup;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 用户信息 界面
 *
 */

@SuppressWarnings("unchecked")
public class UserInfoActivity extends BaseActivity {


	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;


	@BindView(id = R.id.mLayoutAvatar)
	public View avatarLayout;
	@BindView(id = R.id.mIvAvatar)
	public ImageView avatarView;
	@BindView(id = R.id.mIvTipsAvatar)
	public ImageView avatarTipsIcon;


	@BindView(id = R.id.mTvNickname)
	public EditText nicknameView;
	@BindView(id = R.id.mIvTipsNickname)
	public ImageView nicknameTipsIcon;


	@BindView(id = R.id.mTvRealName)
	public EditText realNameView;
	@BindView(id = R.id.mIvTipsRealName)
	public ImageView realNameTipsIcon;


	@BindView(id = R.id.mLayoutSex)
	public View sexLayout;
	@BindView(id = R.id.mTvSex)
	public TextView sexView;
	@BindView(id = R.id.mIvTipsSex)
	public ImageView sexTipsIcon;


	@BindView(id = R.id.mTvSignature)
	public EditText signatureView;
	@BindView(id = R.id.mIvTipsSignature)
	public ImageView signatureTipsIcon;


	@BindView(id = R.id.mTvIdNumber)//身份证
	public EditText idNumberView;
	@BindView(id = R.id.mIvTipsIdNumber)
	public ImageView idNumberTipsIcon;


	@BindView(id = R.id.mTvUserName)
	public TextView userNameView;
	@BindView(id = R.id.mIvTipsUserName)
	public ImageView userNameTipsIcon;


	@BindView(id = R.id.mTvEmail)
	public EditText emailView;
	@BindView(id = R.id.mIvTipsEmail)
	public ImageView emailTipsIcon;


	@BindView(id = R.id.mLayoutEducation)
	public View educationLayout;
	@BindView(id = R.id.mTvEducation)
	public TextView educationView;
	@BindView(id = R.id.mIvTipsEducation)
	public ImageView educationTipsIcon;


	@BindView(id = R.id.mTvLogout)
	public TextView logoutText;


	/**
	 * Filled from the launching intent, and replaced by the parsed server response after a
	 * successful save.
	 */
	public UserInfoVo userInfo;
	/**
	 * Replaced in initListener by the page name plus the current time in milliseconds. With
	 * ".AVATAR" appended, it names picture requests so that onEventMainThread only accepts results
	 * meant for this instance.
	 */
	public String tag = "UserInfoActivity";
	/**
	 * True from the first header right-click until a successful save. It guards the sex and avatar
	 * pickers, the education loader and the exit prompt.
	 */
	public boolean editing = false;

	/**
	 * Null until the first successful load, then kept, so later taps open the picker without
	 * another request.
	 */
	public List<UserRegisterOptionVo> educationOptions;
	/**
	 * These three hold new choices only, and saveUserInfo sends each one only when it is not
	 * empty, so rows left untouched are left out of the request.
	 */
	public String educationId;
	public String sex;
	public String avatarUrl;


	/**
	 * Stores the profile under key "user", which initListener reads back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, UserInfoVo userInfo) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("user", userInfo);
		context.startActivity(intent);
	}

	/**性别对话框*/
	public final void showSexDialog() {
		// Ignored outside edit mode, so sex cannot change in the read-only view.
		if (!editing) return;
		String[] sexArr = new String[] {getString(R.string.user_info_activity_007), getString(R.string.user_info_activity_008)};
		BottomMenuDialog sexDialog = new BottomMenuDialog(activityContext, sexArr, new BottomMenuDialog.ItemClickListener() {
			@Override
			public void onItemSelected(int position) {
				// Position 0 stores code "1" and any other position stores "2", and the label is
				// set to the menu text. For example, tapping the second item stores "2".
				if (position == 0) {
					sex = "1";
					sexView.setText(getString(R.string.user_info_activity_007));
				} else {
					sex = "2";
					sexView.setText(getString(R.string.user_info_activity_008));
				}
			}
		});
		sexDialog.show();
	}

	/**点击了退出按钮*/
	public final void showLogoutDialog() {
		new ConfirmDialog(activityContext, getString(R.string.user_info_activity_011),
				getString(R.string.user_info_activity_012),
				new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// The success branch does nothing, and a failure only shows a toast. The
						// steps below run at once and do not wait for this request.
						ApiRequests.getConfig(new JsonCallback() {
							@Override
							public void onSuccess(String result, int countTotal, String returnParams) {
							}
							@Override
							public void onFailure(int code, String msg) {
								showToast(msg);
							}
						});
						// Starts the intent from LoginActivity.createIntentClearTop, then clears
						// app data and finishes this page, in that order.
						startActivity(LoginActivity.createIntentClearTop(activityContext));
						SaasApplication.instance.clearAppData();
						finish();
					}

					@Override
					public void onCancel() {
					}
				}).show();
	}

	/** 选择了个性头像，更新到服务器 */
	public final void uploadAvatar(String filePath) {
		// An empty path stops here with the failure toast, before any loading indicator is shown.
		if (TextUtils.isEmpty(filePath)) {
			showToast(getString(R.string.user_info_activity_002));
			return;
		}
		showLoading();
		//如果图片过大,修改后再上传,需要点时间
		new ImageCompressor(this, filePath, new ImageCompressor.CompressCallback() {
			@Override
			public void onCompressed(List<String> pathList, int errCode) {
				// A positive error code or a null or empty list counts as failure, and each
				// failure path dismisses the loading it opened.
				if (errCode > 0 || pathList == null || pathList.isEmpty()) {
					dismissLoading();
					showToast(getString(R.string.user_info_activity_002));
					return;
				}
				// Only the first compressed path is used.
				String smallFilePath = pathList.get(0);
				if (TextUtils.isEmpty(smallFilePath)) {
					dismissLoading();
					showToast(getString(R.string.user_info_activity_002));
					return;
				}
				// When compression wrote a new file, the source image is deleted. If the same path
				// came back, it is kept because it is the file about to be uploaded.
				if (!CommonUtils.isSame(filePath, smallFilePath)) {//删除原始图片
					new File(filePath).delete();
				}
				// On success the returned path goes into avatarUrl and is only sent to the profile
				// later, as avatarURL, by saveUserInfo. Progress is ignored.
				new PrimaryOssUploader(activity, new File(smallFilePath), "6").upload(new UploadCallback() {
					@Override
					public void onProgress(long currentSize, long totalSize) {
					}

					@Override
					public void onSuccess(String resultPath) {
						dismissLoading();
						avatarUrl = resultPath;
						ImageLoader.displayWithLoading(avatarView, resultPath);
					}

					@Override
					public void onError(int errCode, String errMsg) {
						dismissLoading();
						// Same text as the compression failure, with "E1" appended so the two
						// failure points can be told apart.
						showToast(getString(R.string.user_info_activity_002) + "E1");
					}
				});
			}
		}).compress();
	}

	/** 选择学历 */
	public final void showEducationPicker() {
		// Menu items follow the order of educationOptions, so the selected position indexes
		// straight back into the list. It is called from loadEducationOptions once the list has
		// been set.
		List<String> nameList = new ArrayList<>();
		for (int i = 0; i < educationOptions.size(); i++) {
			nameList.add(educationOptions.get(i).getName());
		}
		BottomMenuDialog dialog = new BottomMenuDialog(activityContext, nameList, new BottomMenuDialog.ItemClickListener() {
			@Override
			public void onItemSelected(int position) {
				// The id is turned into a string by concatenation, so an id of 3 becomes "3".
				educationId = educationOptions.get(position).getId() + "";
				educationView.setText(educationOptions.get(position).getName());
			}
		});
		dialog.show();
	}

	/** 选择头像来源 */
	public final void showAvatarSourceDialog() {
		// Outside edit mode the avatar cannot be changed.
		if (!editing) return;
		BottomMenuDialog dlg = new BottomMenuDialog(activityContext, new String[]{getString(R.string.take_picture_camara),
				getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
			@Override
			public void onItemSelected(int position) {
				if (position == 0) {
					// Camera and album both use the same request name, and the chosen picture
					// returns through onEventMainThread.
					PictureSelectActivity.startCameraCrop(activity, tag + ".AVATAR");
				} else if (position == 1) {
					PictureSelectActivity.startCrop(activity, tag + ".AVATAR");
				}
			}
		});
		dlg.show();
	}

	/**点击了返回按钮*/
	public final void requestExit() {
		if (editing) {//编辑中,需要提出询问是否放弃修改
			String title = getString(R.string.user_info_activity_031);
			String content = getString(R.string.user_info_activity_032);
			// Confirming closes the page and drops the unsaved field values. Cancelling stays in
			// edit mode with the input kept.
			new ConfirmDialog(activityContext, title, content, new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					finish();
				}
				@Override
				public void onCancel() {
				}
			}).show();
		} else {
			finish();
		}
	}

	/** 保存用户信息 */
	@SuppressWarnings("deprecation")
	public final void saveUserInfo() {
		// One method serves both states: in edit mode it saves, otherwise the else branch enters
		// edit mode.
		if (editing) {
			Map<String, Object> paramMap = new HashMap<>();
			// The text fields are always sent, trimmed, even when empty, so clearing a field sends
			// an empty string. Avatar, sex and education are sent only when newly chosen.
			paramMap.put("userId", UserPrefs.getUserId());
			if (!CommonUtils.isEmpty(avatarUrl)) {
				paramMap.put("avatarURL", avatarUrl);
			}
			paramMap.put("nickName", nicknameView.getText().toString().trim());
			paramMap.put("realName", realNameView.getText().toString().trim());
			if (!CommonUtils.isEmpty(sex)) {
				paramMap.put("sex", sex);
			}
			paramMap.put("remark", signatureView.getText().toString().trim());
			paramMap.put("certifyNumber", idNumberView.getText().toString().trim());
			paramMap.put("email", emailView.getText().toString().trim());
			if (!CommonUtils.isEmpty(educationId)) {
				paramMap.put("educationId", educationId);
			}
			// On the success path the loading stays up across both requests and is dismissed only
			// when fetchSimpleConfig answers.
			showLoading();
			ApiRequests.postFormData(paramMap, new JsonCallback() {
				@Override
				public void onSuccess(String result, int countTotal, String returnParams) {
					showToast(getString(R.string.user_info_activity_009));
					// Edit mode is reset and the fields locked before the refetch, so a failed
					// refetch still leaves the page read-only.
					editing = false;
					emailView.setEnabled(false);
					idNumberView.setEnabled(false);
					nicknameView.setEnabled(false);
					realNameView.setEnabled(false);
					signatureView.setEnabled(false);
					headerView.setRightText(getString(R.string.user_info_activity_028));
					headerView.setTitle(getString(R.string.user_info_activity_001));
					logoutText.setVisibility(View.VISIBLE);

					avatarTipsIcon.setVisibility(View.GONE);
					nicknameTipsIcon.setVisibility(View.GONE);
					realNameTipsIcon.setVisibility(View.GONE);
					sexTipsIcon.setVisibility(View.GONE);
					signatureTipsIcon.setVisibility(View.GONE);
					idNumberTipsIcon.setVisibility(View.GONE);
					userNameTipsIcon.setVisibility(View.GONE);
					emailTipsIcon.setVisibility(View.GONE);
					educationTipsIcon.setVisibility(View.GONE);
					ApiRequests.fetchSimpleConfig(new JsonCallback() {
						@Override
						public void onSuccess(String result, int countTotal, String returnParams) {
							dismissLoading();
							// The parsed response replaces userInfo and is posted through
							// EventPoster.postUserInfoEvent.
							userInfo = (UserInfoVo) JsonUtils.fromJson(result, UserInfoVo.class);
							EventPoster.postUserInfoEvent(userInfo);
						}

						@Override
						public void onFailure(int code, String msg) {
							dismissLoading();
							showToast(msg);
						}
					});
				}

				@Override
				public void onFailure(int code, String msg) {
					// editing stays true here, so the user can press save again with the same
					// input.
					dismissLoading();
					showToast(msg);
				}
			});
		} else {
			// Only the five EditText fields are enabled, so the username row stays read-only even
			// though its tip icon is shown.
			editing = true;
			emailView.setEnabled(true);
			idNumberView.setEnabled(true);
			nicknameView.setEnabled(true);
			realNameView.setEnabled(true);
			signatureView.setEnabled(true);
			headerView.setRightText(getString(R.string.user_info_activity_029));
			headerView.setTitle(getString(R.string.user_info_activity_030));

			// Logout is hidden while editing, so it can only be reached from the read-only view.
			logoutText.setVisibility(View.GONE);
			avatarTipsIcon.setVisibility(View.VISIBLE);
			nicknameTipsIcon.setVisibility(View.VISIBLE);
			realNameTipsIcon.setVisibility(View.VISIBLE);
			sexTipsIcon.setVisibility(View.VISIBLE);
			signatureTipsIcon.setVisibility(View.VISIBLE);
			idNumberTipsIcon.setVisibility(View.VISIBLE);
			userNameTipsIcon.setVisibility(View.VISIBLE);
			emailTipsIcon.setVisibility(View.VISIBLE);
			educationTipsIcon.setVisibility(View.VISIBLE);
		}
	}

	/** 读取教育程度选项 */
	public final void loadEducationOptions() {
		if (!editing) return;
		// The first tap fetches the options and shows the picker once parsing finishes. Later taps
		// reuse the cached list.
		if (educationOptions == null) {
			showLoading();
			ApiRequests.getOrgDetail(new JsonCallback() {
				@Override
				public void onSuccess(String result, int countTotal, String returnParams) {
					dismissLoading();
					educationOptions = JsonUtils.parseArray(result, UserRegisterOptionVo[].class);
					showEducationPicker();
				}
				@Override
				public void onFailure(int code, String msg) {
					dismissLoading();
					showToast(msg);
				}
			});
		} else {
			showEducationPicker();
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.userinfo_activity);
	}

	@Override
	public void initListener() {
		super.initListener();
		// This must be set before any picture request, because showAvatarSourceDialog builds
		// request names from it.
		tag = getPageName() +"(" + new DateTime().getMillis() + ")";

		registerEventBus();

		headerView.setHeaderActions(getString(R.string.user_info_activity_001),
				getString(R.string.user_info_activity_028),
				new HeaderActions.ConfirmListener() {
					@Override
					public void onLeftClick() {
						requestExit();
					}
					@Override
					public void onRightClick() {
						super.onRightClick();
						saveUserInfo();
					}
				});
		// With no extra, userInfo is null, the fields stay blank, and it stays null until a save
		// succeeds.
		userInfo = (UserInfoVo) getIntent().getSerializableExtra("user");

		avatarLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		if (userInfo != null) {
			ImageLoader.displayAvatar(avatarView, userInfo.getAvasterURL(), userInfo.getSex());
			nicknameView.setText(userInfo.getNickName());
			realNameView.setText(userInfo.getRealName());
			sexView.setText(userInfo.getGender());
			signatureView.setText(userInfo.getRemark());
			idNumberView.setText(userInfo.getCertifyNumber());
			userNameView.setText(userInfo.getUsername());
			emailView.setText(userInfo.getEmail());
			educationView.setText(userInfo.getEducation());

		}
	}

	@Override
	public void onClick(View v) {
		// Calls super first, then dispatches by identity to the four views that registered this
		// listener.
		super.onClick(v);
		if (v == avatarLayout) {
			showAvatarSourceDialog();
		} else if (v == sexLayout) {
			showSexDialog();
		}else if(v == educationLayout){
			loadEducationOptions();
		}else if(v == logoutText){
			showLogoutDialog();
		}
	}

	@Override// 点击返回键
	public void onBackPressed() {
		// The back key goes through the same unsaved-edits check as the header's left button.
		requestExit();
	}

	public void onEventMainThread(PathGroup group) {
		// Ignores a null group, a null or empty path list and results for other request names.
		// Only the first path is uploaded.
		if (group == null) return;
		List<String> paths = group.getPaths();
		if (paths != null && !paths.isEmpty()) {
			if (CommonUtils.isSame(group.getName(), tag + ".AVATAR")) {
				uploadAvatar(paths.get(0));
			}
		}
	}

}
