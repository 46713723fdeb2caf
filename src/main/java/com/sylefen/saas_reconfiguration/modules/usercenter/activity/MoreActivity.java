/*
 * Shows the user-center settings screen and handles its actions. Its rows are made visible and
 * labelled from a JSON item list stored in module preferences. initListener calls initViews, which
 * fills the labels, sizes the cache and attachment directories with the recursive caculate, and
 * shows the phone number that initData read from the launching intent. Clicks go through onClick,
 * either to other screens or to confirm dialogs that delete directories. A log report runs
 * showReportDialog, exportLogs, uploadLogFile and submitLogToServer in that order, sharing
 * startTime and endTime, and keeps one loading dialog open until a final success or failure.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;
import com.sylefen.saas_reconfiguration.statistics.LogData;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.widget.HeaderActions;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.dialog.ConfirmDialog;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.common.ui.UpdateManager;
import app.download.task.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.List;

public class MoreActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(click = true, id = R.id.rl_more_change)
    public RelativeLayout rlMoreChange;
    @BindView(click = true, id = R.id.rl_more_clean)
    public RelativeLayout rlMoreClean;
    @BindView(click = true, id = R.id.rl_more_update)
    public RelativeLayout rlMoreUpdate;
    @BindView(click = true, id = R.id.rl_more_font)
    public RelativeLayout rlMoreFont;
    @BindView(click = true, id = R.id.rl_more_introduce)
    public RelativeLayout rl_more_introduce;
    @BindView(click = true, id = R.id.rl_more_help)
    public RelativeLayout rl_more_help;
    @BindView(click = true, id = R.id.rl_more_aboutus)
    public RelativeLayout rl_more_aboutus;
    @BindView(click = true, id = R.id.rl_bingding_phone)
    public RelativeLayout rl_bingding_phone;
    @BindView(id = R.id.tv_bingding_password)
    public TextView tv_bingding_password;
    @BindView(id = R.id.more_size)
    public TextView tvCacheSize;
    @BindView(id = R.id.more_font_size)
    public TextView more_font_size;
    @BindView(id = R.id.more_update)
    public TextView more_update;
    @BindView(id = R.id.more_clean)
    public TextView more_clean;
    @BindView(id = R.id.more_aboutus)
    public TextView more_aboutus;
    @BindView(id = R.id.more_change_password)
    public TextView more_change_password;
    @BindView(id = R.id.more_change_help)
    public TextView more_change_help;
    @BindView(id = R.id.more_change_introduce)
    public TextView more_change_introduce;
    @BindView(id = R.id.tv_banben)
    public TextView tv_banben;
    @BindView(id = R.id.tv_gobing)
    public TextView tv_gobing;
    /**
     * Attachment row; its click listener is attached in showCacheSize, not through the binding.
     */
    @BindView(id = R.id.mLayoutClearEnclosure)
    public RelativeLayout layoutClearEnclosure;
    @BindView(id = R.id.mTvEnclosureSize)
    public TextView tvEnclosureSize;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_usercenter_more);
    }

    /**
     * Time range of the exported behavior records. exportLogs sets both, and submitLogToServer
     * reads them later. Both stay 0 when there are no records.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Passed to the uploader as text, as the upload type of the log file.
     */
    private static final int REPORT_TYPE = 5;
    /**
     * requestcode starts the phone-binding screen; onActivityResult compares only the result code
     * with resultcode, not the request code.
     */
    public int requestcode = 10008, resultcode = 10009;
    /**
     * Filled from the HELP_CENTER_URL attribute in applyMoreItemConfig; stays empty if that item
     * or attribute is absent.
     */
    public String helpcentUrl = "";  //帮助中心的地址
    /**
     * Phone number from the launching intent's mobile extra, set in initData and shown by
     * initViews.
     */
    public String mobile = "";

    /**
     * Walks the configured items in order. For each recognised item code it puts the item name on
     * that row's label and makes the row visible. Items with any other code, and
     * FUN_MINE_PAGE_MORE_INTRODUCE, have no effect. If a code appears twice, the later item's name
     * wins.
     */
    public final void applyMoreItemConfig(List<AppModulePageItemConfigVo> list) {
        for (int i = 0, size = list.size(); i < size; i++) {
            AppModulePageItemConfigVo vo = list.get(i);
            if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_MOD_PASSWORD")) {
                //修改密码
                more_change_password.setText(vo.getItemName());
                rlMoreChange.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_BIND_MOBILE")) {
                //绑定手机号
                tv_bingding_password.setText(vo.getItemName());
                rl_bingding_phone.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_HELP_CENTER")) {
                //帮助中心
                more_change_help.setText(vo.getItemName());
                rl_more_help.setVisibility(View.VISIBLE);
                // Scans every attribute, so if HELP_CENTER_URL appears more than once the last
                // value is kept.
                int size1 = vo.getAttributes().size();
                for (int j = 0; j < size1; j++) {
                    if (vo.getAttributes().get(j).getAttrCode().equals("HELP_CENTER_URL")) {
                        helpcentUrl = vo.getAttributes().get(j).getAttrValue();
                    }
                }
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_FUN_INTRODUCE")) {
                //功能介绍
                more_change_introduce.setText(vo.getItemName());
                rl_more_introduce.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_WORD_SIZE")) {
                //字体大小
                more_font_size.setText(vo.getItemName());
                rlMoreFont.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_CLEAN_CACHE")) {
                //清除所有缓存
                more_clean.setText(vo.getItemName());
                rlMoreClean.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_CHECK_UPDATE")) {
                //检查更新
                more_update.setText(vo.getItemName());
                rlMoreUpdate.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_ABOUT_US")) {
                //关于我们
                more_aboutus.setText(vo.getItemName());
                rl_more_aboutus.setVisibility(View.VISIBLE);
            } else if (vo.getItemCode().equals("FUN_MINE_PAGE_MORE_INTRODUCE")) {
            }
        }
    }

    /**
     * Asks for confirmation before exporting logs; cancelling does nothing, so no loading dialog
     * appears.
     */
    public final void showReportDialog() {
        ConfirmDialog reportDialog = new ConfirmDialog(this, getString(R.string.more_activity_006), getString(R.string.more_activity_007), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                exportLogs();
            }

            @Override
            public void onCancel() {

            }
        });
        reportDialog.setConfirmText(getString(R.string.more_activity_008));
        reportDialog.show();
    }

    /**
     * Uploads the exported JSON file. On success the returned string goes to submitLogToServer as
     * the file URL; on error the loading dialog opened by exportLogs is closed and the message is
     * shown. Progress is ignored.
     */
    public final void uploadLogFile(File file) {
        PrimaryOssUploader uploader = new PrimaryOssUploader(activityContext, file, REPORT_TYPE + "");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                MessageUtils.dismissDialog();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String obj) {
                submitLogToServer(obj);
            }

            @Override
            public void onProgress(long current, long total) {

            }
        });
    }

    /**
     * Subscription to the export job, kept so onDestroy can dispose it and stop the result
     * reaching a finished activity.
     */
    public Disposable exportDisposable;

    /**
     * Shows the loading dialog, builds the log file on an I/O thread, then hands the file to
     * uploadLogFile on the main thread. The dialog stays up through upload and submit; every
     * failure path and the final success close it.
     */
    public final void exportLogs() {
        MessageUtils.showLoading(this);

        Observable<File> observable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<File> e) throws Exception {
                FileOutputStream outputStream = null;
                try {
                    // Reset first, so a run with no records reports 0 for both instead of the
                    // previous run's range.
                    startTime = 0;
                    endTime = 0;
                    List<Behavior> behaviorList = AppDatabase.queryBehaviors();
                    // The first record's time becomes startTime and the last record's time becomes
                    // endTime; records at times 100, 250 and 400 give 100 and 400.
                    if (!behaviorList.isEmpty()) {
                        startTime = behaviorList.get(0).getTime();
                        endTime = behaviorList.get(behaviorList.size() - 1).getTime();
                    }


                    // The raw times are read above, before each record formats its time text for
                    // serialization.
                    for (Behavior itemBehavior : behaviorList) {
                        itemBehavior.formatTimeToString();
                    }
                    LogData dataLog = new LogData(behaviorList);
                    dataLog.setSystem("ANDROID");
                    // Joins the API level, the SDK string and the release name with underscores.
                    dataLog.setSystemVersion(Build.VERSION.SDK_INT + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
                    dataLog.setModel(Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT);
                    dataLog.setAppVersion("402");
                    dataLog.setAppVersionName("1.3.502");
                    dataLog.setAppPackageName(getPackageName());


                    String jsonString = JsonUtils.toJson(dataLog);

                    // Uses the app's private cache directory. The file name is fixed, so each
                    // export deletes and replaces the previous file.
                    File externalCacheDir = getCacheDir();

                    File jsonFile = new File(externalCacheDir, "dailyLog" + ".json");
                    if (jsonFile.exists()) {
                        jsonFile.delete();
                    }

                    outputStream = new FileOutputStream(jsonFile);

                    outputStream.write(jsonString.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    e.onNext(jsonFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onNext(new File("ERROR"));
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        });

        // subscribeOn moves the file work to the I/O pool; observeOn returns the result to the
        // main thread for the dialog, the toast and the start of the upload.
        exportDisposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull File file) throws Exception {
                        // Matches the sentinel File created in the catch block of the export job.
                        if (file == null || CommonUtils.isEqual("ERROR", file.getName())) {
                            MessageUtils.dismissDialog();
                            showToast(getString(R.string.more_activity_009));
                            return;
                        }

                        uploadLogFile(file);
                    }
                });
    }

    /**
     * Reports the uploaded file URL together with startTime and endTime from the latest export;
     * both callbacks close the loading dialog.
     */
    public final void submitLogToServer(String url) {
        ApiRequests.uploadLog(url, startTime, endTime, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                MessageUtils.dismissDialog();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String jsonStr, int errCode, String errMsg) {
                MessageUtils.dismissDialog();

                showToast(getString(R.string.more_activity_010));
            }
        });
    }

    /**
     * Returns the total size in bytes of all files under paramFile, recursing into subdirectories.
     * listFiles returns null for a path that is not a readable directory, which gives 0. Example:
     * a folder with a 100-byte file and a subfolder holding a 50-byte file gives 150.
     */
    public final long caculate(File paramFile) {
        long l = 0L;
        File[] arrayOfFile = paramFile.listFiles();
        if (arrayOfFile != null)
            for (int i = 0; ; i++) {
                if (i >= arrayOfFile.length)
                    break;
                if (arrayOfFile[i].isDirectory())
                    l = caculate(arrayOfFile[i]) + l;
                else
                    l += arrayOfFile[i].length();
            }
        return l;
    }

    /**
     * Registers the attachment row's click listener and shows the size of the file directory in
     * megabytes.
     */
    public final void showCacheSize() {
        layoutClearEnclosure.setOnClickListener(this);
        long fileSize = caculate(new File(StoragePaths.getFileDir()));
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Bytes divided by 1048576, formatted with at least one integer digit and two decimals:
        // 524288 bytes gives 0.50M, and 3145728 bytes gives 3.00M.
        tvEnclosureSize.setText(decimalFormat.format((double) fileSize / 1048576) + "M");
    }

    public final void initViews() {
        // These rows are bound without click = true, so their listeners are attached here.
        layoutReport.setOnClickListener(this);
        layoutLanguage.setOnClickListener(this);

        headerView.setup(getString(R.string.more_activity_001), new HeaderActions.ClickListener() {
            @Override
            public void onBack() {
                MoreActivity.this.finish();
            }
        });
        // With no number a prompt string is shown. Whatever text is shown is also what the binding
        // screen receives as its bingding extra.
        if (CommonUtils.isEmpty(mobile)) {
            tv_gobing.setText(getString(R.string.more_activity_002));
        } else {
            tv_gobing.setText(mobile);
        }
        showCacheSize();

        updateFontSizeLabel();

        // With nothing stored, the default "[]" parses to an empty list, and applyMoreItemConfig
        // changes nothing.
        applyMoreItemConfig(JsonUtils.parseArray(ModulePrefs.getStringValue("V4M086", "[]"), AppModulePageItemConfigVo[].class));

        // 获取app的版本号
        tv_banben.setText(getString(R.string.more_activity_003, "1.3.502"));

        // 设置缓存
        long cacheSize = 0;

        // Sums the same four directories that the clean-cache dialog deletes; a directory that
        // does not exist adds nothing.
        File cache = new File(StoragePaths.getKjCacheDir());
        if (cache.exists()) {
            cacheSize += caculate(cache);
        }

        cache = new File(StoragePaths.getCacheRootPath());
        if (cache.exists()) {
            cacheSize += caculate(cache);
        }

        cache = new File(StoragePaths.getCacheDir());
        if (cache.exists()) {
            cacheSize += caculate(cache);
        }

        cache = new File(StoragePaths.getImageCacheDir());
        if (cache.exists()) {
            cacheSize += caculate(cache);
        }

        // Same megabyte formatting as showCacheSize.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String fileSizeString = decimalFormat.format((double) cacheSize / 1048576);
        tvCacheSize.setText(fileSizeString + "M");

        updateLanguageLabel();
    }

    /**
     * Maps the font choice, stored under V4U033 as a view id, to its label. When nothing is
     * stored, or the id is unknown, the middle-size label is shown.
     */
    public final void updateFontSizeLabel() {
        int checkId = UserPrefs.getIntValue("V4U033", R.id.font_rl_middle);

        String type = "";
        if (checkId == R.id.font_rl_biggest) {
            type = getString(R.string.font_size_001);
        } else if (checkId == R.id.font_rl_big) {
            type = getString(R.string.font_size_002);
        } else if (checkId == R.id.font_rl_middle) {
            type = getString(R.string.font_size_003);
        } else if (checkId == R.id.font_rl_small) {
            type = getString(R.string.font_size_004);
        } else {
            type = getString(R.string.font_size_003);
        }
        TextView fontTv = (TextView) findViewById(R.id.more_font_type);
        fontTv.setText(type);
    }

    /**
     * Language types 2, 3 and 4 each get their own label; any other value shows the
     * language_activity_003 label.
     */
    public final void updateLanguageLabel() {
        if (UserPrefs.getLanguageType() == 2) {
            tvLanguage.setText(getString(R.string.language_activity_004));
        } else if (UserPrefs.getLanguageType() == 3) {
            tvLanguage.setText(getString(R.string.language_activity_005));
        } else if (UserPrefs.getLanguageType() == 4) {
            tvLanguage.setText(getString(R.string.language_activity_006));
        } else {
            tvLanguage.setText(getString(R.string.language_activity_003));
        }
    }

    /**
     * Only the result code is checked. The new number is read from the mobilephone extra and
     * replaces the shown text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == resultcode) {
            tv_gobing.setText(intent.getStringExtra("mobilephone"));
        }
    }

    /**
     * Receives clicks from rows bound with click = true and from the rows given listeners in
     * initViews and showCacheSize.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_more_change:
                // 修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_more_clean:
                // 清除缓存
                new ConfirmDialog(MoreActivity.this, getString(R.string.more_activity_004), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes the same four directories that initViews sizes, then shows 0M
                        // without measuring again.
                        StoragePaths.deleteRecursive(new File(StoragePaths
                                .getKjCacheDir()));
                        StoragePaths.deleteRecursive(new File(StoragePaths
                                .getCacheRootPath()));
                        StoragePaths.deleteRecursive(new File(StoragePaths
                                .getCacheDir()));
                        StoragePaths.deleteRecursive(new File(StoragePaths
                                .getImageCacheDir()));

                        tvCacheSize.setText("0M");
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.rl_bingding_phone:
                intent = new Intent(this, BingingPhoneActivity.class);
                // Passes the currently shown number, or the prompt text, to the binding screen.
                intent.putExtra("bingding", tv_gobing.getText().toString());
                startActivityForResult(intent, requestcode);
                break;
            case R.id.rl_more_update:
                // 检查更新
                UpdateManager.checkUpdate(this, true, new UpdateManager.UpdateCallback() {
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDismiss() {
                        showToast(getString(R.string.more_activity_005));
                    }

                    @Override
                    public void onAccept() {

                    }
                });
                break;
            case R.id.rl_more_aboutus:
                // 关于
                startActivity(new Intent(this, HtmlAboutActivity.class));
                break;
            case R.id.rl_more_font:
                // Request code 100 has no branch in onActivityResult; the font label is refreshed
                // in onResume instead.
                startActivityForResult(new Intent(this, TypeFontActivity.class), 100);
                break;
            case R.id.rl_more_introduce:
                // 介绍
                startActivity(new Intent(this, HtmlPowerActivity.class));
                break;
            case R.id.rl_more_help:
                // 帮助中心
                H5Activity.startWithHeaderOption(activityContext, helpcentUrl, false);
                break;

            case R.id.mLayoutClearEnclosure:
                // 清除附件
                new ConfirmDialog(MoreActivity.this, getString(R.string.more_activity_013, "/UnionPay", "/File"), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        StoragePaths.deleteRecursive(new File(StoragePaths.getFileDir()));
                        tvEnclosureSize.setText("0M");
                        DownloadManager.getBinder().clearAll();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                break;
            case R.id.mLayoutLanguage:
                //切换语言
                LanguageActivity.start(activityContext);
                break;
            case R.id.mLayoutReport:
                //日志上报
                showReportDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exportDisposable != null) {
            exportDisposable.dispose();
        }
    }


    @Override
    public void onResume() {
        // Runs every time the screen returns to the foreground, so a font choice made in
        // TypeFontActivity shows up here.
        updateFontSizeLabel();
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
        // Replaces the empty default with the mobile extra, which is null when the intent does not
        // carry it.
        mobile = getIntent().getStringExtra("mobile");
    }

    @BindView(id = R.id.mLayoutLanguage)
    public RelativeLayout layoutLanguage;

    @BindView(id = R.id.mTvLanguage)
    public TextView tvLanguage;

    @BindView(id = R.id.mLayoutReport)
    public RelativeLayout layoutReport;

    @Override
    public void initListener() {
        super.initListener();
        // initViews uses the bound views and the mobile value set by initData.
        initViews();
    }
}
