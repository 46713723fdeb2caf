/*
 * Builds a registration form whose rows come from organisation settings, then validates the typed
 * and chosen values and sends them. initListener fetches the settings list into registerItems, and
 * applyRegisterItems shows, marks and hints the matching rows; the same list, in the same order,
 * drives validation and the code/value pairs built by submitRegister. Picker rows, the avatar
 * upload, the ID photo screen and the position list store their results in activity fields
 * (selectedPositionId, avatarUrl, idPhotoUrl, gender, educationId) that submitRegister reads
 * later. Phone and email codes are sent on request, then a 60-second countdown locks the send
 * button until it completes.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterItemVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.UserRegisterOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UploadIDPhotoActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.dialog.BottomMenuDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.SecondaryOssUploader;
import app.upload.UploadCallback;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 名称：注册页面
 */

public class RegisterActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    /**
     * applyRegisterItems sets this visible only after every row is configured, so the form appears
     * only once settings have loaded.
     */
    @BindView(id = R.id.mLayoutContent)
    public View layoutContent;

    // part1
    @BindView(id = R.id.mLayoutPart1)
    public View layoutPart1;

    /**
     * Row in part 1. submitRegister scrolls to layoutPart1's top plus this row's top, because a
     * row's top is measured inside its part.
     */
    @BindView(id = R.id.mLayoutUserName)
    public View layoutUserName;
    @BindView(id = R.id.mIvRequiredUserName)
    public View ivRequiredUserName;
    @BindView(id = R.id.mEdtUserName)
    public EditText edtUserName;
    @BindView(id = R.id.mIvClearUserName)
    public View ivClearUserName;
    @BindView(id = R.id.mDividerUserName)
    public View dividerUserName;

    /**
     * Two password inputs (entry and repeat) share the single PASSWORD setting's required flag and
     * hint.
     */
    @BindView(id = R.id.mLayoutPassword1)
    public View layoutPassword1;
    @BindView(id = R.id.mIvRequiredPassword1)
    public View ivRequiredPassword1;
    @BindView(id = R.id.mEdtPassword1)
    public EditText edtPassword1;
    @BindView(id = R.id.mIvClearPassword1)
    public View ivClearPassword1;

    @BindView(id = R.id.mLayoutPassword2)
    public View layoutPassword2;
    @BindView(id = R.id.mIvRequiredPassword2)
    public View ivRequiredPassword2;
    @BindView(id = R.id.mEdtPassword2)
    public EditText edtPassword2;
    @BindView(id = R.id.mIvClearPassword2)
    public View ivClearPassword2;
    @BindView(id = R.id.mDividerPassword2)
    public View dividerPassword2;

    // 手机号码和邮箱
    @BindView(id = R.id.mLayoutPartPhone)
    public View layoutPartPhone;
    /**
     * The phone and email sections have no divider fields, so the last-divider hiding in
     * applyRegisterItems covers only parts 1 to 3.
     */
    @BindView(id = R.id.mIvRequiredPhone)
    public View ivRequiredPhone;
    @BindView(id = R.id.mEdtPhone)
    public EditText edtPhone;
    @BindView(id = R.id.mIvClearPhone)
    public View ivClearPhone;

    @BindView(id = R.id.mIvRequiredPhoneVerifyCode)
    public View ivRequiredPhoneVerifyCode;
    @BindView(id = R.id.mEdtPhoneVerifyCode)
    public EditText edtPhoneVerifyCode;
    /**
     * Driven by two sources: the watcher from bindVerifyCodeButton, and startPhoneCountdown, which
     * disables the button and rewrites its text each second.
     */
    @BindView(id = R.id.mTvGetPhoneVerifyCode)
    public TextView tvGetPhoneVerifyCode;

    @BindView(id = R.id.mLayoutPartEmail)
    public View layoutPartEmail;
    @BindView(id = R.id.mIvRequiredEmail)
    public View ivRequiredEmail;
    @BindView(id = R.id.mEdtEmail)
    public EditText edtEmail;
    @BindView(id = R.id.mIvClearEmail)
    public View ivClearEmail;

    @BindView(id = R.id.mIvRequiredEmailVerifyCode)
    public View ivRequiredEmailVerifyCode;
    @BindView(id = R.id.mEdtEmailVerifyCode)
    public EditText edtEmailVerifyCode;
    @BindView(id = R.id.mTvGetEmailVerifyCode)
    public TextView tvGetEmailVerifyCode;

    // part2
    @BindView(id = R.id.mLayoutPart2)
    public View layoutPart2;

    /**
     * Rows in part 2. Their scroll targets add layoutPart2's top to the row's top.
     */
    @BindView(id = R.id.mLayoutRealName)
    public View layoutRealName;
    @BindView(id = R.id.mIvRequiredRealName)
    public View ivRequiredRealName;
    @BindView(id = R.id.mEdtRealName)
    public EditText edtRealName;
    @BindView(id = R.id.mIvClearRealName)
    public View ivClearRealName;
    @BindView(id = R.id.mDividerRealName)
    public View dividerRealName;

    @BindView(id = R.id.mLayoutIDNumber)
    public View layoutIDNumber;
    @BindView(id = R.id.mIvRequiredIDNumber)
    public View ivRequiredIDNumber;
    @BindView(id = R.id.mEdtIDNumber)
    public EditText edtIDNumber;
    @BindView(id = R.id.mIvClearIDNumber)
    public View ivClearIDNumber;
    @BindView(id = R.id.mDividerIDNumber)
    public View dividerIDNumber;

    @BindView(id = R.id.mLayoutDeptCode)
    public View layoutDeptCode;
    @BindView(id = R.id.mIvRequiredDeptCode)
    public View ivRequiredDeptCode;
    @BindView(id = R.id.mEdtDeptCode)
    public EditText edtDeptCode;
    @BindView(id = R.id.mIvClearDeptCode)
    public View ivClearDeptCode;
    @BindView(id = R.id.mDividerDeptCode)
    public View dividerDeptCode;

    @BindView(id = R.id.mLayoutDepartment)
    public View layoutDepartment;
    @BindView(id = R.id.mIvRequiredDepartment)
    public View ivRequiredDepartment;
    /**
     * A TextView, not an editor: the position comes back from the position list screen through
     * onActivityResult request 100.
     */
    @BindView(id = R.id.mTvDepartment)
    public TextView tvDepartment;
    @BindView(id = R.id.mDividerDepartment)
    public View dividerDepartment;

    // part3
    @BindView(id = R.id.mLayoutPart3)
    public View layoutPart3;

    /**
     * Rows in part 3. The avatar and ID photo rows show their image after upload and then hide
     * their hint text view.
     */
    @BindView(id = R.id.mLayoutAvatar)
    public View layoutAvatar;
    @BindView(id = R.id.mIvRequiredAvatar)
    public View ivRequiredAvatar;
    @BindView(id = R.id.mTvAvatar)
    public TextView tvAvatar;
    @BindView(id = R.id.mIvAvatar)
    public ImageView ivAvatar;
    @BindView(id = R.id.mDividerAvatar)
    public View dividerAvatar;

    @BindView(id = R.id.mLayoutIDPhoto)
    public View layoutIDPhoto;
    @BindView(id = R.id.mIvRequiredIDPhoto)
    public View ivRequiredIDPhoto;
    @BindView(id = R.id.mTvIDPhoto)
    public TextView tvIDPhoto;
    @BindView(id = R.id.mIvIDPhoto)
    public ImageView ivIDPhoto;
    @BindView(id = R.id.mDividerIDPhoto)
    public View dividerIDPhoto;

    @BindView(id = R.id.mLayoutNickname)
    public View layoutNickname;
    @BindView(id = R.id.mIvRequiredNickname)
    public View ivRequiredNickname;
    @BindView(id = R.id.mEdtNickname)
    public EditText edtNickname;
    @BindView(id = R.id.mIvClearNickname)
    public View ivClearNickname;
    @BindView(id = R.id.mDividerNickname)
    public View dividerNickname;

    @BindView(id = R.id.mLayoutSex)
    public View layoutSex;
    @BindView(id = R.id.mIvRequiredSex)
    public View ivRequiredSex;
    /**
     * Sex and education rows are filled from bottom menu dialogs instead of typed input.
     */
    @BindView(id = R.id.mTvSex)
    public TextView tvSex;
    @BindView(id = R.id.mDividerSex)
    public View dividerSex;

    @BindView(id = R.id.mLayoutEducation)
    public View layoutEducation;
    @BindView(id = R.id.mIvRequiredEducation)
    public View ivRequiredEducation;
    @BindView(id = R.id.mTvEducation)
    public TextView tvEducation;
    @BindView(id = R.id.mDividerEducation)
    public View dividerEducation;

    @BindView(id = R.id.mTvDone)
    public ColorTextView tvDone;


    /**
     * Settings from loadOrgSettings. Each item's code picks a row, getRequired() == 1 marks it
     * required and getHint() gives its hint. The list order decides which divider is hidden and
     * which error is reported first.
     */
    public List<RegisterItemVo> registerItems;
    /**
     * Options fetched by getOrgDetail on the first tap of the education row. Null means no list is
     * held yet, so the next tap fetches again.
     */
    public List<UserRegisterOptionVo> positionOptions;
    /**
     * 0 means no position chosen. submitRegister treats 0 as missing when the item is required and
     * otherwise sends "0".
     */
    public long selectedPositionId = 0L;
    /**
     * Set only by a successful upload in uploadAvatar. Null or empty means no avatar yet.
     */
    public String avatarUrl;
    /**
     * Filled from the "url" extra returned for request 110.
     */
    public String idPhotoUrl;
    /**
     * Values 1 and 2 come from rows 0 and 1 of showGenderDialog.
     */
    public int gender = 0;// 性别，0-未选择
    /**
     * 0 means nothing picked. Otherwise this holds the id of the option chosen in
     * showPositionPicker.
     */
    public long educationId = 0L;
    /**
     * Running countdowns, kept so onDestroy can stop them. Each is replaced when a new countdown
     * starts.
     */
    public Disposable phoneCountdownDisposable;
    public Disposable emailCountdownDisposable;
    /**
     * First element returned by bindVerifyCodeButton. It is kept so a countdown can detach it from
     * the editor, and it is replaced by a freshly bound one when the countdown ends.
     */
    public TextWatcher phoneWatcher;
    public TextWatcher emailWatcher;


    @Override
    public void initContentView() {
        setContentView(R.layout.register_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // FLAG_SECURE makes the system treat this window's content as secure, so screenshots of it
        // are blocked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);// 截屏处理
        // Registration lets onEventMainThread receive the PathGroup posted after an avatar is
        // picked and cropped.
        registerEventBus();

        // The header's confirm action only closes the screen; nothing typed is kept.
        header.init(getString(R.string.register_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        // 点击事件
        layoutDepartment.setOnClickListener(this);
        // All these clicks reach onClick below, which tells the views apart by identity.
        layoutAvatar.setOnClickListener(this);
        layoutIDPhoto.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutEducation.setOnClickListener(this);
        tvGetPhoneVerifyCode.setOnClickListener(this);
        tvGetEmailVerifyCode.setOnClickListener(this);
        tvDone.setOnClickListener(this);

        ViewStyler.applyColor(tvDone, ThemeUtils.getAccentColor(), false);

        // The loading indicator covers the settings fetch, and both outcomes dismiss it. On
        // failure registerItems stays null and no rows are configured.
        showLoading();
        ApiRequests.loadOrgSettings(new JsonCallback() {
            @Override
            public void onSuccess(String data, int successCode, String msg) {
                dismissLoading();
                // A null parse result becomes an empty list. The loops then run zero times,
                // leaving the content visible but with no rows.
                registerItems = JsonUtils.parseArray(data, RegisterItemVo[].class);
                if (registerItems == null) {
                    registerItems = new ArrayList<>();
                }
                // Must run after registerItems is assigned, since it iterates that list.
                applyRegisterItems();
            }

            @Override
            public void onFailure(int failureCode, String alertMsg) {
                dismissLoading();
                showToast(alertMsg);
            }
        });
    }

    /**
     * 根据设置显示用户可填项目
     */
    public final void applyRegisterItems() {
        // 分割线
        View lastDivider1 = null;
        // Each part keeps the divider of its last shown row in settings order; after the loop that
        // divider is hidden so the part doesn't end on a separator. Example: USER_NAME then
        // PASSWORD leaves dividerUserName between the two rows and hides dividerPassword2.
        View lastDivider2 = null;
        View lastDivider3 = null;
        // Codes matching no branch are ignored. A code listed twice reapplies its row and becomes
        // that part's last divider again.
        for (int i = 0; i < registerItems.size(); i++) {
            RegisterItemVo item = registerItems.get(i);
            if ("USER_NAME".equals(item.getCode())) {
                layoutUserName.setVisibility(View.VISIBLE);
                // The marker shows only when getRequired() is exactly 1; any other value hides it.
                ivRequiredUserName.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtUserName.setHint(item.getHint());

                lastDivider1 = dividerUserName;
                layoutPart1.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtUserName, ivClearUserName);
            }
            // 密码
            else if ("PASSWORD".equals(item.getCode())) {
                layoutPassword1.setVisibility(View.VISIBLE);
                // Both password rows are shown and marked together from this one setting.
                layoutPassword2.setVisibility(View.VISIBLE);
                ivRequiredPassword1.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                ivRequiredPassword2.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtPassword1.setHint(item.getHint());
                edtPassword2.setHint(item.getHint());

                lastDivider1 = dividerPassword2;
                layoutPart1.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtPassword1, ivClearPassword1);
                CommonUtils.bindClearButton(edtPassword2, ivClearPassword2);
            }
            // 姓名
            else if ("REAL_NAME".equals(item.getCode())) {
                layoutRealName.setVisibility(View.VISIBLE);
                ivRequiredRealName.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtRealName.setHint(item.getHint());

                lastDivider2 = dividerRealName;
                layoutPart2.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtRealName, ivClearRealName);
            }
            // 证件号码
            else if ("CERTIFY_NUMBER".equals(item.getCode())) {
                layoutIDNumber.setVisibility(View.VISIBLE);
                ivRequiredIDNumber.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtIDNumber.setHint(item.getHint());

                lastDivider2 = dividerIDNumber;
                layoutPart2.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtIDNumber, ivClearIDNumber);
            }
            // 工号
            else if ("DEPT_CODE".equals(item.getCode())) {
                layoutDeptCode.setVisibility(View.VISIBLE);
                ivRequiredDeptCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtDeptCode.setHint(item.getHint());

                lastDivider2 = dividerDeptCode;
                layoutPart2.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtDeptCode, ivClearDeptCode);
            }
            // 岗位
            else if ("POSITION".equals(item.getCode())) {
                layoutDepartment.setVisibility(View.VISIBLE);
                ivRequiredDepartment.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                // The hint goes on the TextView because the value is chosen on another screen, so
                // this row has no clear button.
                tvDepartment.setHint(item.getHint());

                lastDivider2 = dividerDepartment;
                layoutPart2.setVisibility(View.VISIBLE);
            }
            // 头像
            else if ("AVATAR_URL".equals(item.getCode())) {
                layoutAvatar.setVisibility(View.VISIBLE);
                ivRequiredAvatar.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                // For photo rows the hint is set as the text itself. That text view is hidden once
                // an image has been uploaded.
                tvAvatar.setText(item.getHint());

                lastDivider3 = dividerAvatar;
                layoutPart3.setVisibility(View.VISIBLE);
            }
            // 证件照片
            else if ("CERTIFY_PHOTO".equals(item.getCode())) {
                layoutIDPhoto.setVisibility(View.VISIBLE);
                ivRequiredIDPhoto.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                tvIDPhoto.setText(item.getHint());

                lastDivider3 = dividerIDPhoto;
                layoutPart3.setVisibility(View.VISIBLE);
            }
            // 昵称
            else if ("NICK_NAME".equals(item.getCode())) {
                layoutNickname.setVisibility(View.VISIBLE);
                ivRequiredNickname.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtNickname.setHint(item.getHint());

                lastDivider3 = dividerNickname;
                layoutPart3.setVisibility(View.VISIBLE);
                CommonUtils.bindClearButton(edtNickname, ivClearNickname);
            }
            // 性别
            else if ("GENDER".equals(item.getCode())) {
                layoutSex.setVisibility(View.VISIBLE);
                ivRequiredSex.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                tvSex.setHint(item.getHint());

                lastDivider3 = dividerSex;
                layoutPart3.setVisibility(View.VISIBLE);
            }
            // 学历
            else if ("EDUCATION".equals(item.getCode())) {
                layoutEducation.setVisibility(View.VISIBLE);
                ivRequiredEducation.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                tvEducation.setHint(item.getHint());

                lastDivider3 = dividerEducation;
                layoutPart3.setVisibility(View.VISIBLE);
            }
            // 手机号码
            else if ("PHONE".equals(item.getCode())) {
                // One required flag marks both the number and its verification code.
                ivRequiredPhone.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                ivRequiredPhoneVerifyCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtPhone.setHint(item.getHint());

                layoutPartPhone.setVisibility(View.VISIBLE);

                // The watcher is stored so startPhoneCountdown can remove it from edtPhone during
                // the countdown.
                phoneWatcher = (TextWatcher) CommonUtils.bindVerifyCodeButton(tvGetPhoneVerifyCode, edtPhone).get(0);
                CommonUtils.bindClearButton(edtPhone, ivClearPhone);
            }
            // 邮箱
            else if ("EMAIL".equals(item.getCode())) {
                ivRequiredEmail.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                ivRequiredEmailVerifyCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                edtEmail.setHint(item.getHint());

                layoutPartEmail.setVisibility(View.VISIBLE);

                emailWatcher = (TextWatcher) CommonUtils.bindVerifyCodeButton(tvGetEmailVerifyCode, edtEmail).get(0);
                CommonUtils.bindClearButton(edtEmail, ivClearEmail);
            }
        }


        // Hides the chosen last divider of each part that showed a row. Parts with no rows leave
        // their variable null.
        if (lastDivider1 != null) {
            lastDivider1.setVisibility(View.GONE);
        }
        if (lastDivider2 != null) {
            lastDivider2.setVisibility(View.GONE);
        }
        if (lastDivider3 != null) {
            lastDivider3.setVisibility(View.GONE);
        }

        // The form is shown only after all rows are configured.
        layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * 注册提交用户资料
     */
    public final void submitRegister() {
        // Code/value pairs in settings order, sent to uploadUsers once every item has passed.
        List<RegisterUserItemVo> items = new ArrayList<>();

        // Validation stops at the first failing item in settings order: it shows that item's
        // toast, scrolls to the row and returns with nothing sent.
        for (int i = 0; i < registerItems.size(); i++) {
            RegisterItemVo item = registerItems.get(i);

            if ("USER_NAME".equals(item.getCode())) {
                // Values are trimmed before they are checked and sent.
                String name = edtUserName.getText().toString().trim();
                // The minimum length of 2 is checked only when the item is required. Example: " a
                // " trims to "a", length 1, and is rejected only if required.
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(name)) {
                        showToast(getString(R.string.register_activity_013));
                        // Adds the part's top because the row's top is relative to its part
                        // layout.
                        scrollToField(layoutPart1.getTop() + layoutUserName.getTop(), edtUserName);
                        return;
                    } else if (name.length() < 2) {
                        showToast(getString(R.string.register_activity_014));
                        scrollToField(layoutPart1.getTop() + layoutUserName.getTop(), edtUserName);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("USER_NAME", name));
            }
            // 密码
            else if ("PASSWORD".equals(item.getCode())) {
                String password1 = edtPassword1.getText().toString().trim();
                String password2 = edtPassword2.getText().toString().trim();
                // In the required case, an empty first box, an empty second box and a mismatch
                // each give their own message.
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(password1)) {
                        showToast(getString(R.string.register_activity_015));
                        scrollToField(layoutPart1.getTop() + layoutPassword1.getTop(), edtPassword1);
                        return;
                    } else if (TextUtils.isEmpty(password2)) {
                        showToast(getString(R.string.register_activity_016));
                        // Scrolls to the first password row's top while focusing the repeat box.
                        scrollToField(layoutPart1.getTop() + layoutPassword1.getTop(), edtPassword2);
                        return;
                    } else if (!CommonUtils.isEqual(password1, password2)) {
                        showToast(getString(R.string.register_activity_017));
                        scrollToField(layoutPart1.getTop() + layoutPassword1.getTop(), edtPassword2);
                        return;
                    }
                }
                // This match check also runs when the item is optional, so filling only one box
                // fails ("abc" vs ""). Only password1 is sent.
                if (!CommonUtils.isEqual(password1, password2)) {
                    showToast(getString(R.string.register_activity_017));
                    scrollToField(layoutPart1.getTop() + layoutPassword1.getTop(), edtPassword2);
                    return;
                }
                items.add(new RegisterUserItemVo("PASSWORD", password1));
            }
            // 姓名
            else if ("REAL_NAME".equals(item.getCode())) {
                String name = edtRealName.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(name)) {
                        showToast(getString(R.string.register_activity_018));
                        scrollToField(layoutPart2.getTop() + layoutRealName.getTop(), edtRealName);
                        return;
                    }
                }
                // An optional field left empty is still sent, with an empty string as its value.
                items.add(new RegisterUserItemVo("REAL_NAME", name));
            }
            // 证件号码
            else if ("CERTIFY_NUMBER".equals(item.getCode())) {
                String value = edtIDNumber.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(value)) {
                        showToast(getString(R.string.register_activity_019));
                        scrollToField(layoutPart2.getTop() + layoutIDNumber.getTop(), edtIDNumber);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("CERTIFY_NUMBER", value));
            }
            // 工号
            else if ("DEPT_CODE".equals(item.getCode())) {
                String value = edtDeptCode.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(value)) {
                        showToast(getString(R.string.register_activity_020));
                        scrollToField(layoutPart2.getTop() + layoutDeptCode.getTop(), edtDeptCode);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("DEPT_CODE", value));
            }
            // 岗位
            else if ("POSITION".equals(item.getCode())) {
                if (item.getRequired() == 1) {
                    // Uses the 0 sentinel. The sent value is the long as text, for example 12
                    // becomes "12", and an optional item left unchosen sends "0".
                    if (selectedPositionId == 0) {
                        showToast(getString(R.string.register_activity_021));
                        // A null editor means a picker row: the view scrolls but no field takes
                        // focus.
                        scrollToField(layoutPart2.getTop() + layoutDepartment.getTop(), null);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("POSITION", "" + selectedPositionId));
            }
            // 头像
            else if ("AVATAR_URL".equals(item.getCode())) {
                if (item.getRequired() == 1) {
                    // The avatar counts as present only after a successful upload has set
                    // avatarUrl; picking an image alone is not enough.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        showToast(getString(R.string.register_activity_022));
                        scrollToField(layoutPart3.getTop() + layoutAvatar.getTop(), null);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("AVATAR_URL", avatarUrl));
            }
            // 证件照片
            else if ("CERTIFY_PHOTO".equals(item.getCode())) {
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(idPhotoUrl)) {
                        showToast(getString(R.string.register_activity_023));
                        scrollToField(layoutPart3.getTop() + layoutIDPhoto.getTop(), null);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("CERTIFY_PHOTO", idPhotoUrl));
            }
            // 昵称
            else if ("NICK_NAME".equals(item.getCode())) {
                String value = edtNickname.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(value)) {
                        showToast(getString(R.string.register_activity_024));
                        scrollToField(layoutPart3.getTop() + layoutNickname.getTop(), edtNickname);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("NICK_NAME", value));
            }
            // 性别
            else if ("GENDER".equals(item.getCode())) {
                if (item.getRequired() == 1) {
                    // 0 means unselected. After a choice the value is sent as "1" or "2".
                    if (gender == 0) {
                        showToast(getString(R.string.register_activity_025));
                        scrollToField(layoutPart3.getTop() + layoutSex.getTop(), null);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("GENDER", "" + gender));
            }
            // 学历
            else if ("EDUCATION".equals(item.getCode())) {
                if (item.getRequired() == 1) {
                    if (educationId == 0) {
                        showToast(getString(R.string.register_activity_026));
                        scrollToField(layoutPart3.getTop() + layoutEducation.getTop(), null);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("EDUCATION", "" + educationId));
            }
            // 手机号码、手机验证码
            else if ("PHONE".equals(item.getCode())) {
                String phone = edtPhone.getText().toString().trim();
                String code = edtPhoneVerifyCode.getText().toString().trim();
                // When optional and empty, the later checks are skipped and empty values are sent.
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(phone)) {
                        showToast(getString(R.string.register_activity_007));
                        // The phone section is not inside a numbered part, so its own top is the
                        // scroll target.
                        scrollToField(layoutPartPhone.getTop(), edtPhone);
                        return;
                    }
                }

                // A typed phone number must pass isPhone and needs a verification code, even when
                // the item is optional.
                if (!TextUtils.isEmpty(phone)) {
                    if (!CommonUtils.isPhone(phone)) {
                        showToast(getString(R.string.register_activity_008));
                        scrollToField(layoutPartPhone.getTop(), edtPhone);
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast(getString(R.string.register_activity_027));
                        scrollToField(layoutPartPhone.getTop(), edtPhoneVerifyCode);
                        return;
                    }
                }
                // Both the number and its code are added for this item, even when both are empty.
                items.add(new RegisterUserItemVo("PHONE", phone));
                items.add(new RegisterUserItemVo("PHONE_CHECK_NUMBER", code));
            }
            // 邮箱、邮箱验证码
            else if ("EMAIL".equals(item.getCode())) {
                String email = edtEmail.getText().toString().trim();
                String code = edtEmailVerifyCode.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(email)) {
                        showToast(getString(R.string.register_activity_011));
                        scrollToField(layoutPartEmail.getTop(), edtEmail);
                        return;
                    }
                }

                // Same rule as phone: a typed email must be valid and needs its code.
                if (!TextUtils.isEmpty(email)) {
                    if (!CommonUtils.isEmail(email)) {
                        showToast(getString(R.string.register_activity_012));
                        scrollToField(layoutPartEmail.getTop(), edtEmail);
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast(getString(R.string.register_activity_028));
                        scrollToField(layoutPartEmail.getTop(), edtEmailVerifyCode);
                        return;
                    }
                }
                items.add(new RegisterUserItemVo("EMAIL", email));
                items.add(new RegisterUserItemVo("EMAIL_CHECK_NUMBER", code));
            }
        }

        showLoading();
        // On success a toast is shown and the screen closes. On failure the server's message is
        // shown and the input stays for another try.
        ApiRequests.uploadUsers(items, new JsonCallback() {
            @Override
            public void onSuccess(String data, int successCode, String msg) {
                dismissLoading();
                showToast(getString(R.string.register_activity_029));
                finish();
            }

            @Override
            public void onFailure(int failureCode, String alertMsg) {
                dismissLoading();
                showToast(alertMsg);
            }
        });
    }

    /**
     * 上传头像
     */
    public final void uploadAvatar(String path) {
        // An empty path gets the same error toast as a failed compression, and nothing is
        // uploaded.
        if (TextUtils.isEmpty(path)) {
            showToast(getString(R.string.register_activity_002));
            return;
        }

        showLoading();
        // Compression runs first. Its callback gives an error count and output paths, and only the
        // first output path is used.
        new ImageCompressor(this, path, new ImageCompressor.CompressCallback() {

            @Override
            public void onCompressed(List<String> lists, int error) {
                // An error count above 0, a null list or an empty list all end loading with the
                // error toast.
                if (error > 0 || lists == null || lists.isEmpty()) {
                    dismissLoading();
                    showToast(getString(R.string.register_activity_002));
                    return;
                }

                String compressedPath = lists.get(0);
                if (TextUtils.isEmpty(compressedPath)) {
                    dismissLoading();
                    showToast(getString(R.string.register_activity_002));
                    return;
                }

                // When compression wrote a different file, the input file is deleted and only the
                // compressed copy is uploaded.
                if (!CommonUtils.isEqual(path, compressedPath)) {
                    new File(path).delete();
                }
                // On success the returned url becomes avatarUrl and is shown in ivAvatar. On error
                // avatarUrl keeps its earlier value. Progress reports are ignored.
                new SecondaryOssUploader(activity, new File(compressedPath), "6").upload(new UploadCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissLoading();
                        showToast(getString(R.string.register_activity_003));
                    }

                    @Override
                    public void onProgress(long percent, long speed) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        dismissLoading();
                        avatarUrl = url;
                        ImageLoader.displayWithLoading(ivAvatar, url);
                        tvAvatar.setVisibility(View.GONE);
                    }
                });
            }
        }).compress();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those passed by openDepartmentPositionList (100) and
        // startIdPhotoUpload (110). Other codes, or results that are not RESULT_OK, change
        // nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing id extra gives 0, the same as no selection.
            selectedPositionId = data.getLongExtra("id", 0);
            String name = data.getStringExtra("name");
            tvDepartment.setText(name);
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            idPhotoUrl = data.getStringExtra("url");
            ImageLoader.displayWithLoading(ivIDPhoto, idPhotoUrl);
            tvIDPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then each branch checks the clicked view by
        // identity.
        super.onClick(v);
        // 岗位
        if (v == layoutDepartment) {
            openDepartmentPositionList();
        }
        // 头像
        else if (v == layoutAvatar) {
            showAvatarSourceDialog();
        }
        // 证件照片
        else if (v == layoutIDPhoto) {
            startIdPhotoUpload();
        }
        // 性别
        else if (v == layoutSex) {
            showGenderDialog();
        }
        // 学历
        else if (v == layoutEducation) {
            // The education row calls loadPositionOptions, whose list fills the education picker
            // and sets educationId.
            loadPositionOptions();
        }
        // 获取手机验证码
        else if (v == tvGetPhoneVerifyCode) {
            sendPhoneCode();
        }
        // 获取邮箱验证码
        else if (v == tvGetEmailVerifyCode) {
            sendEmailCode();
        }
        // 注册
        else if (v == tvDone) {
            submitRegister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further ticks from touching views after destroy. A field is null if no
        // code was sent on that channel.
        if (phoneCountdownDisposable != null) {
            phoneCountdownDisposable.dispose();
        }
        if (emailCountdownDisposable != null) {
            emailCountdownDisposable.dispose();
        }
    }

    // EventBus，头像图片选择回调
    public void onEventMainThread(PathGroup pathGroup) {
        // Ignores null or empty events before checking the key.
        if (pathGroup == null) {
            return;
        }

        List<String> paths = pathGroup.getPaths();
        if (paths == null || paths.isEmpty()) {
            return;
        }

        // The key matches the name passed to PictureSelectActivity in showAvatarSourceDialog, so
        // only this page's avatar picks are handled. Only the first path is uploaded.
        String key = getPageName() + "AVATAR";
        if (CommonUtils.isEqual(pathGroup.getName(), key)) {
            uploadAvatar(paths.get(0));
        }
    }

    /**
     * Opens the ID photo upload screen with request 110. The resulting url is handled in
     * onActivityResult.
     */
    public final void startIdPhotoUpload() {
        // 上传身份证照片
        UploadIDPhotoActivity.startForResult(this, 110);
    }

    /**
     * Row 0 opens the camera and row 1 the album, both followed by cropping. Both tag the result
     * with the same key that onEventMainThread checks.
     */
    public final void showAvatarSourceDialog() {
        // 获取头像
        BottomMenuDialog dialog = new BottomMenuDialog(activityContext, new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {// 拍摄
                    PictureSelectActivity.startCameraCrop(activity, getPageName() + "AVATAR");
                } else if (position == 1) {// 相册
                    PictureSelectActivity.startCrop(activity, getPageName() + "AVATAR");
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the position list with the current selectedPositionId (0 when none) and request code
     * 100.
     */
    public final void openDepartmentPositionList() {
        // 岗位列表
        DepartmentPositionListActivity.startForResult(this, selectedPositionId, 100);
    }

    /**
     * Row 0 maps to gender 1 and row 1 to gender 2. The row's text uses the same string resource
     * as the tapped menu entry.
     */
    public final void showGenderDialog() {
        BottomMenuDialog dialog = new BottomMenuDialog(activityContext, new String[]{getString(R.string.register_activity_005), getString(R.string.register_activity_006)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                gender = position == 0 ? 1 : 2;
                tvSex.setText(getString(position == 0 ? R.string.register_activity_005 : R.string.register_activity_006));
            }
        });
        dialog.show();
    }

    /**
     * 获取注册用户学历选项
     */
    public final void loadPositionOptions() {
        // Fetches only while the cache is null; later taps reuse the list. A failed fetch leaves
        // it null, so the next tap retries.
        if (positionOptions == null) {
            showLoading();
            ApiRequests.getOrgDetail(new JsonCallback() {
                @Override
                public void onSuccess(String data, int successCode, String msg) {
                    dismissLoading();
                    positionOptions = JsonUtils.parseArray(data, UserRegisterOptionVo[].class);
                    showPositionPicker();
                }

                @Override
                public void onFailure(int failureCode, String alertMsg) {
                    dismissLoading();
                    showToast(alertMsg);
                }
            });
        } else {
            showPositionPicker();
        }
    }

    /**
     * Names are added in list order, so the dialog's position indexes straight back into
     * positionOptions for the id and name.
     */
    public final void showPositionPicker() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < positionOptions.size(); i++) {
            options.add(positionOptions.get(i).getName());
        }

        BottomMenuDialog dialog = new BottomMenuDialog(activityContext, options, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                educationId = positionOptions.get(position).getId();
                tvEducation.setText(positionOptions.get(position).getName());
            }
        });
        dialog.show();
    }

    /**
     * 发送手机验证码
     */
    public final void sendPhoneCode() {
        // The same phone checks as in submitRegister; a request is sent only for a non-empty,
        // valid number.
        final String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_activity_007));
            return;
        } else if (!CommonUtils.isPhone(phone)) {
            showToast(getString(R.string.register_activity_008));
            return;
        }

        showLoading();
        ApiRequests.sendSmsCode2(phone, new JsonCallback() {
            @Override
            public void onSuccess(String data, int successCode, String msg) {
                dismissLoading();
                // The countdown starts only after the server accepts the send; a failure leaves
                // the button usable.
                startPhoneCountdown();
            }

            @Override
            public void onFailure(int failureCode, String alertMsg) {
                dismissLoading();
                showToast(alertMsg);
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    public final void sendEmailCode() {
        String email = edtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.register_activity_011));
            return;
        } else if (!CommonUtils.isEmail(email)) {
            showToast(getString(R.string.register_activity_012));
            return;
        }

        showLoading();
        ApiRequests.sendEmailCode(email, new JsonCallback() {
            @Override
            public void onSuccess(String data, int successCode, String msg) {
                dismissLoading();
                startEmailCountdown();
            }

            @Override
            public void onFailure(int failureCode, String alertMsg) {
                dismissLoading();
                showToast(alertMsg);
            }
        });
    }

    /**
     * 开启计时器代替手机验证码重新获取验证码
     */
    public final void startPhoneCountdown() {
        // The button is disabled and its watcher detached for the countdown. On completion the
        // button is re-enabled and a new watcher replaces phoneWatcher.
        tvGetPhoneVerifyCode.setEnabled(false);
        edtPhone.removeTextChangedListener(phoneWatcher);

        final int countdown = 60;
        // interval(0, 1 s) emits 0, 1, 2 and so on, starting at once, and take(60) stops after 60
        // ticks. The shown value countdown - aLong goes from 60 down to 1, then completion runs.
        // Errors are ignored, and observeOn keeps view updates on the main thread.
        phoneCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(countdown).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                tvGetPhoneVerifyCode.setText(getString(R.string.register_activity_009, countdown - aLong));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tvGetPhoneVerifyCode.setEnabled(true);
                tvGetPhoneVerifyCode.setText(getString(R.string.register_activity_010));
                phoneWatcher = (TextWatcher) CommonUtils.bindVerifyCodeButton(tvGetPhoneVerifyCode, edtPhone).get(0);
            }
        });
    }

    /**
     * 开启计时器代替邮箱验证码重新获取验证码
     */
    public final void startEmailCountdown() {
        // Mirrors startPhoneCountdown for the email button, editor and watcher.
        tvGetEmailVerifyCode.setEnabled(false);
        edtEmail.removeTextChangedListener(emailWatcher);

        final int countdown = 60;
        // Same timing as the phone countdown: 60 ticks one second apart, showing 60 down to 1,
        // then the button is restored.
        emailCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(countdown).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                tvGetEmailVerifyCode.setText(getString(R.string.register_activity_009, countdown - aLong));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tvGetEmailVerifyCode.setEnabled(true);
                tvGetEmailVerifyCode.setText(getString(R.string.register_activity_010));
                emailWatcher = (TextWatcher) CommonUtils.bindVerifyCodeButton(tvGetEmailVerifyCode, edtEmail).get(0);
            }
        });
    }

    /**
     * field is a y offset within the scroll content. post queues the scroll to run after the
     * current click handling finishes.
     */
    public final void scrollToField(final int field, final EditText editText) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, field);
                if (editText != null) {
                    // Only text rows get focus. Picker and photo rows pass null and are only
                    // scrolled into view.
                    editText.requestFocus();
                }
            }
        });
    }
}
