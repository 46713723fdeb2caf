/*
 * Copies a JSON list of module configurations into one SharedPreferences store, then may download
 * a message-center icon before reporting completion. showRetryDialog opens an editor in the static
 * editor field and clears it. It hands each recognised module to a save method, which calls page
 * and item save methods in turn. Those methods all write through that same editor, so they expect
 * showRetryDialog to have assigned it. Nested levels record which children were present as letter
 * strings, appended in the order the children arrive. The message module leaves its icon URL in
 * the static messageIconUrl, which showRetryDialog reads after applying the edits to decide
 * whether to download before calling the done callback.
 */
package app.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModuleConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import app.api.request.ApiRequests;
import app.common.ModulePrefs;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.StoragePaths;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 业务模块配置保存工具
 */
public class ModuleConfigSaver {

    /**
     * Notified when a save run is over: synchronously at the end of showRetryDialog when no icon
     * URL is pending, otherwise from the download callback after the icon download succeeds or
     * fails.
     */
    public static interface DoneCallback {
        /** 保存完成 */
        public void onDone();
    }

    /**
     * Shared editor for a whole save run. showRetryDialog replaces it with a fresh editor on every
     * call and the nested save methods write into it, so their edits land together with the single
     * apply in showRetryDialog. A save method called on its own before any showRetryDialog call
     * finds this field null.
     */
    public static SharedPreferences.Editor editor;

    // 消息中心图标的URL
    public static String messageIconUrl = "";

    /**
     * 保存各业务模块配置，完成后回调
     */
    public static void showRetryDialog(final Context context, String json, DoneCallback done) {
        // Assigned before anything else, since the save methods called below write through this
        // static field rather than receiving the editor as an argument.
        editor = ModulePrefs.getPreferences().edit();
        // SharedPreferences applies clear before any put in the same edit. After apply, the store
        // holds only the keys written in this run, and any key whose attribute, page or item is
        // missing from the JSON is simply absent.
        editor.clear();

        /** 模块Code值 */
        StringBuilder moduleCodeSb = new StringBuilder();
        // 各个模块配置信息主体
        List<AppModuleConfigVo> baseDataList = JsonUtils.parseArray(json, AppModuleConfigVo[].class);
        // When parsing yields null the loop is skipped, and V4M001 is still written below, as an
        // empty string.
        if (baseDataList != null) {
            // Modules are handled in list order. Each recognised module stores its name under its
            // own key and appends its letter to V4M001 only when its save method returns true.
            // Example: study, mine and message give "ADG", while message then study gives "GA". A
            // code that appears twice appends its letter twice, and its later entry overwrites the
            // earlier one's keys; unknown codes are ignored.
            for (AppModuleConfigVo data : baseDataList) {
                String modCode = data.getModuleCode();
                String modName = data.getModuleName();
                if ("MODEL_CONFIG_STUDY".equals(modCode)) {
                    editor.putString("V4M002", modName);
                    if (saveStudyModule(data)) {
                        moduleCodeSb.append("A");
                    }
                } else if ("MODEL_CONFIG_COMMUNITY".equals(modCode)) {
                    editor.putString("V4M003", modName);
                    // saveCommunityModule returns false when its DISPLAY_MODULE_FLAG attribute is
                    // present and not exactly "Y". In that case B is missing from V4M001 even
                    // though the community keys were written.
                    if (saveCommunityModule(data)) {
                        moduleCodeSb.append("B");
                    }
                } else if ("MODEL_CONFIG_COMPANY".equals(modCode)) {
                    editor.putString("V4M004", modName);
                    if (saveCompanyModule(data)) {
                        moduleCodeSb.append("C");
                    }
                } else if ("MODEL_CONFIG_MINE".equals(modCode)) {
                    editor.putString("V4M005", modName);
                    if (saveMineModule(data)) {
                        moduleCodeSb.append("D");
                    }
                } else if ("MODEL_CONFIG_SERVICE".equals(modCode)) {
                    editor.putString("V4M006", modName);
                    if (saveServiceModule(data)) {
                        moduleCodeSb.append("E");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY".equals(modCode)) {
                    editor.putString("V4M007", modName);
                    // As with the community branch, F is left out only when the celebrity display
                    // flag resolves to false; the celebrity settings are stored either way.
                    if (saveCelebrityModule(data)) {
                        moduleCodeSb.append("F");
                    }
                } else if ("MODEL_CONFIG_MESSAGE".equals(modCode)) {
                    editor.putString("V4M101", modName);
                    // Besides the preference keys, saveMessageModule may set messageIconUrl, which
                    // is checked after apply below.
                    if (saveMessageModule(data)) {
                        moduleCodeSb.append("G");
                    }
                }
            }
        }
        // Written after the loop so the string holds the letters of every module processed; the
        // key is written even when no module matched.
        editor.putString("V4M001", moduleCodeSb.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // these values are visible in this process before the icon download starts.
        editor.apply();

        // The URL is non-empty here when the message module carried the icon attribute in this
        // run, or when setMessageIconUrl was called elsewhere and not yet reset. In that case done
        // is deferred until the download ends.
        if (TextUtils.isEmpty(messageIconUrl)) {
            // done may be null, in which case the run ends without notification.
            if (done != null) {
                done.onDone();
            }
        } else {
            // The download path calls done itself, on both success and failure, so it is not
            // called here.
            downloadMessageIcon(context, done);
        }
    }

    /**
     * 设置消息中心的图标
     */
    public static String setMessageIconUrl(String url) {
        // Replaces the shared URL that showRetryDialog checks; an empty string means no download
        // is pending. The argument is returned as given.
        messageIconUrl = url;
        return url;
    }

    /** 下载消息中心的图标 */
    public static void downloadMessageIcon(final Context context, final DoneCallback done) {
        // The old icon directory is removed before it is created again, so icons from earlier runs
        // are not left behind.
        StoragePaths.deleteDirectory(StoragePaths.getMessageIconDir(context));
        // A random UUID file name gives each download a distinct path, so the path stored under
        // V4M102 changes on every successful run. The ".png" suffix is fixed whatever the server
        // returns.
        final String iconPath = StoragePaths.createMessageIconDir(context) + "/"
                + UUID.randomUUID().toString() + ".png";
        // The download uses messageIconUrl as it stands now; the callbacks below reset it only
        // after notifying done.
        ApiRequests.downloadFile(messageIconUrl, iconPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // On success the local path is stored through ModulePrefs.saveStringValue rather
                // than the shared editor, whose edits were already applied before the download
                // began.
                ModulePrefs.saveStringValue("V4M102", iconPath);
                if (done != null) {
                    done.onDone();
                }
                // Cleared after done runs, so code inside done still sees the URL. A later
                // showRetryDialog does not download it again unless the message module sets it
                // anew.
                setMessageIconUrl("");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed download stores an empty string under V4M102 in place of a file path,
                // and still calls done so the caller's continuation runs.
                ModulePrefs.saveStringValue("V4M102", "");
                if (done != null) {
                    done.onDone();
                }
                // Reset on failure too, so the next run retries only if the configuration supplies
                // the icon attribute again.
                setMessageIconUrl("");
            }
        });
    }

    /** V4M101-消息 */
    public static boolean saveMessageModule(AppModuleConfigVo data) {
        // The attribute list may be absent, so it is checked before use, as in most other modules.
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null)
        for (AppAttributeConfigVo attr : attributes) {
            String attrCode = attr.getAttrCode();
            String attrValue = attr.getAttrValue();
            // Only MODEL_CONFIG_MESSAGE_ICON is read; if it appears more than once, the last
            // occurrence decides the URL.
            if ("MODEL_CONFIG_MESSAGE_ICON".equals(attrCode)) {
                // An empty or null value is replaced by a built-in default URL. Whenever the
                // attribute is present, a download is therefore started after the edits are
                // applied.
                if (TextUtils.isEmpty(attrValue)) {
                    attrValue = "http://assets.example/study/shotcut_icon/20.png";
                }
                // Only the shared static is set here; the download itself happens later in
                // showRetryDialog.
                setMessageIconUrl(attrValue);
            }
        }

        /** 页面Code值 */
        StringBuilder pageCodeSb = new StringBuilder();
        List<AppModulePageConfigVo> modulePageConfgs = data.getModulePageConfgs();
        // V4M103 becomes "A" when the message-center page is present, "AA" if it is listed twice,
        // and empty otherwise, because saveMessageCenterPage always returns true.
        if (modulePageConfgs != null) {
            for (AppModulePageConfigVo conf : modulePageConfgs) {
                String pageCode = conf.getPageCode();
                String pageName = conf.getPageName();
                if ("MODEL_CONFIG_MESSAGE_CENTER".equals(pageCode)) {
                    editor.putString("V4M104", pageName);
                    if (saveMessageCenterPage(conf)) {
                        pageCodeSb.append("A");
                    }
                }
            }
        }
        editor.putString("V4M103", pageCodeSb.toString());
        // Always true, so G is always added to V4M001 when the message module is present.
        return true;
    }

    /** V4M104-消息-消息中心 */
    public static final boolean saveMessageCenterPage(AppModulePageConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Each recognised item adds its letter in arrival order. Only the top item has nested
        // content, handled by saveMessageCenterTop, and its A depends on that method's result,
        // which is always true. Example: TOP, TASK, ORDER give "ACF".
        List<AppModulePageItemConfigVo> pageItemConfgs = data.getModulePageItemConfgs();
        if (pageItemConfgs != null) {
            for (AppModulePageItemConfigVo item : pageItemConfgs) {
                String itemCode = item.getItemCode();
                String itemName = item.getItemName();
                if ("FUN_MESSAGE_CENTER_PAGE_TOP".equals(itemCode)) {
                    if (saveMessageCenterTop(item)) {
                        itemCodeSb.append("A");
                    }
                } else if ("FUN_MESSAGE_CENTER_PAGE_LIVE".equals(itemCode)) {
                    itemCodeSb.append("B");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TASK".equals(itemCode)) {
                    itemCodeSb.append("C");
                } else if ("FUN_MESSAGE_CENTER_PAGE_CLASS".equals(itemCode)) {
                    itemCodeSb.append("D");
                } else if ("FUN_MESSAGE_CENTER_PAGE_WORK".equals(itemCode)) {
                    itemCodeSb.append("E");
                } else if ("FUN_MESSAGE_CENTER_PAGE_ORDER".equals(itemCode)) {
                    itemCodeSb.append("F");
                } else if ("FUN_MESSAGE_CENTER_PAGE_REPORT_FORM".equals(itemCode)) {
                    itemCodeSb.append("G");
                }
            }
        }
        // Written even when the item list is null, as an empty string.
        editor.putString("V4M105", itemCodeSb.toString());
        return true;
    }

    /** V4M106-消息中心-顶部 */
    public static boolean saveMessageCenterTop(AppModulePageItemConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Reads the top item's sub-items rather than its attributes; letters A to E follow the
        // sub-item codes, e.g. COMMENT then REWARD gives "AD".
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemCode = item.getItemCode();
                String itemName = item.getItemName();
                if ("FUN_MESSAGE_CENTER_PAGE_TOP_COMMENT".equals(itemCode)) {
                    itemCodeSb.append("A");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_INVITE".equals(itemCode)) {
                    itemCodeSb.append("B");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_AWESOME".equals(itemCode)) {
                    itemCodeSb.append("C");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_REWARD".equals(itemCode)) {
                    itemCodeSb.append("D");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_ORDER".equals(itemCode)) {
                    itemCodeSb.append("E");
                }
            }
        }
        // Stored under V4M106 whether or not any sub-item matched.
        editor.putString("V4M106", itemCodeSb.toString());
        return true;
    }

    /** V4M005-我的 */
    public static boolean saveMineModule(AppModuleConfigVo data) {
        // When the attribute list is null, V4M050 and V4M122 stay unwritten for this run, because
        // the preferences were cleared at the start.
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                // The two flags use opposite defaults. The nickname flag is true for any value
                // other than "N", including null, while the certificate-photo flag is true only
                // for exactly "Y".
                if ("ALLOW_MODIF_NICKNAME".equals(attrCode)) {
                    // 是否可以修改昵称
                    editor.putBoolean("V4M050", !"N".equals(attr.getAttrValue()));
                } else if ("CERTIFY_PHOTO".equals(attrCode)) {
                    // 证书是否可以拍照上传
                    editor.putBoolean("V4M122", "Y".equals(attr.getAttrValue()));
                }
            }
        }

        /** 页面Code值 */
        StringBuilder pageCodeSb = new StringBuilder();
        // Only MODEL_CONFIG_MINE_PAGE is recognised; each such page yields "A" in V4M049, because
        // saveMinePage always returns true.
        List<AppModulePageConfigVo> configs = data.getModulePageConfgs();
        if (configs != null) {
            for (AppModulePageConfigVo conf : configs) {
                String pageName = conf.getPageName();
                if ("MODEL_CONFIG_MINE_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M052", pageName);
                    if (saveMinePage(conf)) {
                        pageCodeSb.append("A");
                    }
                }
            }
        }
        editor.putString("V4M049", pageCodeSb.toString());
        return true;
    }

    /** V4M051-我的 */
    public static boolean saveMinePage(AppModulePageConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Most items store their display name under their own key and append a letter in arrival
        // order. Items with nested settings call a helper and append only when it returns true,
        // which each helper here does.
        List<AppModulePageItemConfigVo> pageItemConfgs = data.getModulePageItemConfgs();
        if (pageItemConfgs != null) {
            for (AppModulePageItemConfigVo item : pageItemConfgs) {
                String itemName = item.getItemName();
                String itemCode = item.getItemCode();
                // The study-info item sets the V4M053 flag instead of appending a letter, so the
                // V4M051 string never contains A. Example: STUDY_INFO, MY_COLLECT, MORE gives "CM"
                // with V4M053 true.
                if ("FUN_MINE_PAGE_STUDY_INFO".equals(item.getItemCode())) {
                    editor.putString("V4M054", itemName);
                    if (saveStudyInfo(item)) {
                        editor.putBoolean("V4M053", true);
                    }
                } else if ("FUN_MINE_PAGE_PERSONGRP_SWITCH".equals(itemCode)) {
                    editor.putString("V4M055", itemName);
                    // Items without nested settings append their letter as soon as the code
                    // matches.
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_MY_COLLECT".equals(itemCode)) {
                    editor.putString("V4M056", itemName);
                    if (saveMyCollect(item)) {
                        itemCodeSb.append("C");
                    }
                } else if ("FUN_MINE_PAGE_MY_COMMENT".equals(itemCode)) {
                    editor.putString("V4M057", itemName);
                    if (saveMyComment(item)) {
                        itemCodeSb.append("D");
                    }
                } else if ("FUN_MINE_PAGE_JSY".equals(itemCode)) {
                    editor.putString("V4M058", itemName);
                    if (saveJsyUrl(item)) {
                        itemCodeSb.append("E");
                    }
                } else if ("FUN_MINE_PAGE_OFFLINE_DOWNLOAD".equals(itemCode)) {
                    editor.putString("V4M059", itemName);
                    itemCodeSb.append("F");
                } else if ("FUN_MINE_PAGE_SYS_INFO".equals(itemCode)) {
                    editor.putString("V4M060", itemName);
                    itemCodeSb.append("G");
                } else if ("FUN_MINE_PAGE_MY_INTEGRAL".equals(itemCode)) {
                    editor.putString("V4M061", itemName);
                    itemCodeSb.append("H");
                } else if ("FUN_MINE_PAGE_ONLINE_SERVICE".equals(itemCode)) {
                    editor.putString("V4M062", itemName);
                    itemCodeSb.append("I");
                } else if ("FUN_MINE_PAGE_AWARD_HISTORY".equals(itemCode)) {
                    editor.putString("V4M063", itemName);
                    itemCodeSb.append("J");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN".equals(itemCode)) {
                    editor.putString("V4M064", itemName);
                    if (saveVirtualCoin(item)) {
                        itemCodeSb.append("K");
                    }
                } else if ("FUN_MINE_PAGE_LIVE_MANAGE".equals(itemCode)) {
                    editor.putString("V4M065", itemName);
                    itemCodeSb.append("L");
                } else if ("FUN_MINE_PAGE_MORE".equals(itemCode)) {
                    editor.putString("V4M066", itemName);
                    // saveMoreItems stores the whole sub-item list as JSON rather than per-item
                    // keys.
                    if (saveMoreItems(item)) {
                        itemCodeSb.append("M");
                    }
                } else if ("FUN_MINE_PAGE_DXKB".equals(itemCode)) {
                    editor.putString("V4M119", itemName);
                    itemCodeSb.append("N");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD".equals(itemCode)) {
                    editor.putString("V4M132", itemName);
                    if (saveExamSubmitRecord(item)) {
                        itemCodeSb.append("O");
                    }
                } else if ("FUN_MINE_PAGE_ORDER_INVOICE".equals(itemCode)) {
                    editor.putString("V4M144", itemName);
                    if (saveOrderInvoice(item)) {
                        itemCodeSb.append("P");
                    }
                } else if ("FUN_MINE_PAGE_REPORT_FORM".equals(itemCode)) {
                    editor.putString("V4M147", itemName);
                    itemCodeSb.append("Q");
                }
            }
        }

        // Written after the loop; if the item list is null the value is an empty string and V4M053
        // stays unwritten.
        editor.putString("V4M051", itemCodeSb.toString());
        return true;
    }

    /** V4M144-我的-订单发票 */
    public static boolean saveOrderInvoice(AppModulePageItemConfigVo data) {
        List<AppAttributeConfigVo> attrs = data.getAttributes();
        if (attrs != null) {
            for (AppAttributeConfigVo o : attrs) {
                String attrCode = o.getAttrCode();
                String attrValue = o.getAttrValue();
                // V4M145 defaults to true: only the exact value "N" turns it off, and when the
                // attribute is absent the key is not written at all.
                if ("ORDER_INVOICE_IS_EDIT_HEAD".equals(attrCode)) {
                    // 订单发票抬头能否修改
                    editor.putBoolean("V4M145", !"N".equals(attrValue));
                }
            }
        }
        // Always true, so P is appended whenever the order-invoice item appears.
        return true;
    }

    /** V4M127-我的-考试提交记录 */
    public static boolean saveExamSubmitRecord(AppModulePageItemConfigVo data) {
        // 内容块Code值
        StringBuilder itemCodeSb = new StringBuilder();
        // Each recognised sub-item stores its name under V4M128 to V4M131 and appends A to D in
        // arrival order, e.g. TP then KS gives "DA".
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemName = item.getItemName();
                if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_KS".equals(item.getItemCode())) {
                    editor.putString("V4M128", itemName);
                    itemCodeSb.append("A");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_LX".equals(item.getItemCode())) {
                    editor.putString("V4M129", itemName);
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_DY".equals(item.getItemCode())) {
                    editor.putString("V4M130", itemName);
                    itemCodeSb.append("C");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_TP".equals(item.getItemCode())) {
                    editor.putString("V4M131", itemName);
                    itemCodeSb.append("D");
                }
            }
        }
        // V4M127 is written even when there are no sub-items, as an empty string.
        editor.putString("V4M127", itemCodeSb.toString());
        return true;
    }

    /** V4M067-我的-学习信息 */
    public static boolean saveStudyInfo(AppModulePageItemConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Course, rank, statistics and integral sub-items append A to D in arrival order, each
        // storing its name under its own key.
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemName = item.getItemName();
                if ("FUN_MINE_PAGE_STUDIED_COURSE".equals(item.getItemCode())) {
                    editor.putString("V4M068", itemName);
                    itemCodeSb.append("A");
                } else if ("FUN_MINE_PAGE_STUDY_RANK".equals(item.getItemCode())) {
                    editor.putString("V4M069", itemName);
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_STUDY_STATISTICS".equals(item.getItemCode())) {
                    editor.putString("V4M070", itemName);
                    // Statistics also has an attribute to store, so its C depends on
                    // saveStudyStatistics, which always returns true.
                    if (saveStudyStatistics(item)) {
                        itemCodeSb.append("C");
                    }
                } else if ("FUN_MINE_PAGE_STUDY_INTEGRAL".equals(item.getItemCode())) {
                    editor.putString("V4M071", itemName);
                    itemCodeSb.append("D");
                }
            }
        }
        // An empty string here means the study-info item carried no recognised sub-items.
        editor.putString("V4M067", itemCodeSb.toString());
        return true;
    }

    /** V4M070 - 学习信息-学习统计 */
    public static boolean saveStudyStatistics(AppModulePageItemConfigVo data) {
        List<AppAttributeConfigVo> attrs = data.getAttributes();
        if (attrs != null) {
            for (AppAttributeConfigVo o : attrs) {
                String attrCode = o.getAttrCode();
                String attrValue = o.getAttrValue();
                if ("STUDY_STATISTICS_SCORE_DESCRIPTION".equals(attrCode)) {
                    // The raw value is stored unchanged. With Android SharedPreferences, a null
                    // value removes the key instead of storing null. If the attribute repeats, the
                    // last value wins.
                    editor.putString("V4M142", attrValue);
                }
            }
        }
        return true;
    }

    /** V4M076 - 我的评论 */
    public static boolean saveMyComment(AppModulePageItemConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Course, subject and QA sub-items append A to C in arrival order, e.g. QA then COURSE
        // gives "CA".
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemName = item.getItemName();
                if ("FUN_MINE_PAGE_MY_COMMENT_COURSE".equals(item.getItemCode())) {
                    editor.putString("V4M077", itemName);
                    itemCodeSb.append("A");
                } else if ("FUN_MINE_PAGE_MY_COMMENT_SUBJECT".equals(item.getItemCode())) {
                    editor.putString("V4M078", itemName);
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_MY_COMMENT_QA".equals(item.getItemCode())) {
                    editor.putString("V4M079", itemName);
                    itemCodeSb.append("C");
                }
            }
        }
        // Written even when the sub-item list is null.
        editor.putString("V4M076", itemCodeSb.toString());
        return true;
    }

    /** V4M072 - 我的收藏 */
    public static boolean saveMyCollect(AppModulePageItemConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // The fourth sub-item stores its name under V4M140 rather than a key next to V4M073 to
        // V4M075, but still appends D after A to C.
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemName = item.getItemName();
                if ("FUN_MINE_PAGE_MY_COLLECT_COURSE".equals(item.getItemCode())) {
                    editor.putString("V4M073", itemName);
                    itemCodeSb.append("A");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_MATEIAL".equals(item.getItemCode())) {
                    editor.putString("V4M074", itemName);
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_SUBJECT".equals(item.getItemCode())) {
                    editor.putString("V4M075", itemName);
                    itemCodeSb.append("C");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_QNA".equals(item.getItemCode())) {
                    editor.putString("V4M140", itemName);
                    itemCodeSb.append("D");
                }
            }
        }
        // An empty string results when no sub-item code matched.
        editor.putString("V4M072", itemCodeSb.toString());
        return true;
    }

    /** V4M080-我的-JSY链接 */
    public static boolean saveJsyUrl(AppModulePageItemConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                // The URL is stored as given, with no default; if several JSY_URL attributes
                // appear, the last one wins.
                if ("JSY_URL".equals(attr.getAttrCode())) {
                    editor.putString("V4M080", attr.getAttrValue());
                }
            }
        }
        return true;
    }

    /** V4M086 - 我的-更多 */
    public static boolean saveMoreItems(AppModulePageItemConfigVo data) {
        // When the list is null, V4M086 is left unwritten, yet true is still returned, so M still
        // appears in V4M051.
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            // Serialised with JsonUtils.toJson as one string, unlike the shortcut list, which uses
            // listToJson.
            editor.putString("V4M086", JsonUtils.toJson(subPageItemConfigs));
        }
        return true;
    }

    /** V4M081 - 我的虚拟币 */
    public static boolean saveVirtualCoin(AppModulePageItemConfigVo data) {
        /** 内容块Code值 */
        StringBuilder itemCodeSb = new StringBuilder();
        // Four sub-item codes map to V4M082 to V4M085 and letters A to D in arrival order.
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemName = item.getItemName();
                if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_EXC".equals(item.getItemCode())) {
                    editor.putString("V4M082", itemName);
                    itemCodeSb.append("A");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_RES".equals(item.getItemCode())) {
                    editor.putString("V4M083", itemName);
                    itemCodeSb.append("B");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_COS".equals(item.getItemCode())) {
                    editor.putString("V4M084", itemName);
                    itemCodeSb.append("C");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_PRE".equals(item.getItemCode())) {
                    editor.putString("V4M085", itemName);
                    itemCodeSb.append("D");
                }
            }
        }
        // Written even when the sub-item list is null.
        editor.putString("V4M081", itemCodeSb.toString());
        return true;
    }

    /** V4M087-服务 */
    public static boolean saveServiceModule(AppModuleConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                // An empty or null value falls back to the relative path "wx/userIndex.html". When
                // the attribute itself is absent, V4M087 is not written at all.
                if ("SERVICE_OLE_LINK_URL".equals(attrCode)) {
                    if (TextUtils.isEmpty(attrValue)) {
                        editor.putString("V4M087", "wx/userIndex.html");
                    } else {
                        editor.putString("V4M087", attrValue);
                    }
                }
            }
        }
        // Always true, so E is always added to V4M001 when the service module is present.
        return true;
    }

    /** V4M010-学习模块 */
    public static boolean saveStudyModule(AppModuleConfigVo data) {
        // Each attribute code maps to one key; codes not listed are ignored, and repeated codes
        // let the last value win.
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                    // CommonUtils.parseInt receives 200 as its second argument for both comment
                    // lengths, 10 for OFFER_MAX_NUMS below.
                    editor.putInt("V4M010", CommonUtils.parseInt(attrValue, 200));
                } else if ("COMMENT_REPLY_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M011", CommonUtils.parseInt(attrValue, 200));
                } else if ("STUDY_COURSE_EVALUATION_TYPE".equals(attrCode)) {
                    // Only the exact value "M" is kept; anything else, including null, is stored
                    // as "A", so V4M012 always holds one of the two when the attribute is present.
                    editor.putString("V4M012", "M".equals(attrValue) ? "M" : "A");
                } else if ("STUDY_COURSE_PUB_TIME_SHOW_FLAG".equals(attrCode)) {
                    // Flags built with !"N".equals are on unless the value is exactly "N"; those
                    // built with "Y".equals are off unless it is exactly "Y". A null value
                    // therefore turns V4M112 and V4M118 on but V4M133 off.
                    editor.putBoolean("V4M112", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_ALLOW_DRAG_PROGRESS_BAR".equals(attrCode)) {
                    editor.putBoolean("V4M118", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_REPORT_SCREEN_CAPTURE".equals(attrCode)) {
                    editor.putBoolean("V4M133", "Y".equals(attrValue));
                } else if ("TEACHER_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M134", "Y".equals(attrValue));
                } else if ("LIVE_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M135", "Y".equals(attrValue));
                } else if ("OFFER_MAX_NUMS".equals(attrCode)) {
                    editor.putInt("V4M136", CommonUtils.parseInt(attrValue, 10));
                } else if ("OFFER_TEMPLATE".equals(attrCode)) {
                    // Stored raw with no default, so a null value removes the key for this run.
                    editor.putString("V4M137", attrValue);
                } else if ("HIDE_COURSE_COMMENT".equals(attrCode)) {
                    editor.putBoolean("V4M138", "Y".equals(attrValue));
                } else if ("SECTION_AUDIO_COURSE_AUTO_PLAY".equals(attrCode)) {
                    // 每节都是音频课程时是否需要自动播放下一节
                    editor.putBoolean("V4M143", "Y".equals(attrValue));
                }
            }
        }

        /** 页面Code值 */
        StringBuilder pageCodeSb = new StringBuilder();
        List<AppModulePageConfigVo> modulePageConfgs = data.getModulePageConfgs();
        if (modulePageConfgs != null) {
            for (AppModulePageConfigVo conf : modulePageConfgs) {
                String pageCode = conf.getPageCode();
                String pageName = conf.getPageName();
                // Only the course page contributes a letter to V4M008. The game page stores its
                // flag through saveStudyGamePage, but its result is not used, so no letter is
                // added for it.
                if ("MODEL_CONFIG_STUDY_COURSE_PAGE".equals(pageCode)) {
                    editor.putString("V4M009", pageName);
                    if (saveStudyCoursePage(conf)) {
                        pageCodeSb.append("A");
                    }
                } else if ("MODEL_CONFIG_STUDY_GAME_PAGE".equals(pageCode)) {
                    saveStudyGamePage(conf);
                }
            }
        }
        // For example, a course page plus a game page gives "A"; a game page alone gives an empty
        // string.
        editor.putString("V4M008", pageCodeSb.toString());
        // Always true, so A is always added to V4M001 when the study module is present.
        return true;
    }

    /** V4M107-学习-游戏 */
    public static boolean saveStudyGamePage(AppModulePageConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                if ("GAME_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) {
                    // V4M107 is on only for exactly "Y" and is left unwritten if the attribute is
                    // absent.
                    editor.putBoolean("V4M107", "Y".equals(attrValue));
                }
            }
        }
        return true;
    }

    /** V4M009-学习-课程页 */
    public static boolean saveStudyCoursePage(AppModulePageConfigVo data) {
        // The four button flags default to on: any value other than "N", including null, stores
        // true.
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                if ("STUDY_COURSE_COLLECT_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M013", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M014", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M015", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_TAG_LINK".equals(attrCode)) {
                    editor.putBoolean("V4M110", !"N".equals(attrValue));
                }
            }
        }

        List<AppModulePageItemConfigVo> modulePageItemConfgs = data.getModulePageItemConfgs();
        // Item presence is recorded as boolean flags set to true rather than as letters, and items
        // with a title also store their name. An item missing from the list leaves its flag
        // unwritten for this run. The top and shortcut items call helpers whose results are not
        // used.
        if (modulePageItemConfgs != null) {
            for (AppModulePageItemConfigVo item : modulePageItemConfgs) {
                String itemCode = item.getItemCode();
                String itemName = item.getItemName();
                if ("FUN_STUDY_COURSE_PAGE_TOP".equals(itemCode)) {
                    saveStudyCourseTop(item);
                } else if ("FUN_STUDY_COURSE_PAGE_BANNER".equals(itemCode)) {
                    editor.putBoolean("V4M020", true);
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT".equals(itemCode)) {
                    saveStudyCourseShortcuts(item);
                } else if ("FUN_STUDY_COURSE_PAGE_MY_TASK".equals(itemCode)) {
                    editor.putString("V4M023", itemName);
                    editor.putBoolean("V4M022", true);
                } else if ("FUN_STUDY_COURSE_PAGE_SUGGEST".equals(itemCode)) {
                    editor.putString("V4M025", itemName);
                    editor.putBoolean("V4M024", true);
                } else if ("FUN_STUDY_COURSE_PAGE_NEW".equals(itemCode)) {
                    editor.putString("V4M027", itemName);
                    editor.putBoolean("V4M026", true);
                } else if ("FUN_STUDY_COURSE_PAGE_HOT_LIVE".equals(itemCode)) {
                    editor.putString("V4M029", itemName);
                    editor.putBoolean("V4M028", true);
                } else if ("FUN_STUDY_COURSE_PAGE_NEW_NEWS".equals(itemCode)) {
                    editor.putString("V4M117", itemName);
                    editor.putBoolean("V4M116", true);
                } else if ("FUN_STUDY_COURSE_PAGE_PLATE".equals(itemCode)) {
                    editor.putBoolean("V4M146", true);
                }
            }
        }

        // Always true, so V4M008 gets an A for each course page listed.
        return true;
    }

    /** V4M016-学习-课程页顶部 */
    public static boolean saveStudyCourseTop(AppModulePageItemConfigVo data) {
        List<AppModulePageItemConfigVo> subPageItemConfigs = data.getSubPageItemConfigs();
        if (subPageItemConfigs != null) {
            for (AppModulePageItemConfigVo item : subPageItemConfigs) {
                String itemCode = item.getItemCode();
                if ("FUN_STUDY_COURSE_PAGE_TOP_QY".equals(itemCode)) {
                    // The QY sub-item sets V4M016 and then looks for its gallery option among its
                    // own attributes.
                    editor.putBoolean("V4M016", true);
                    // 内容设置项
                    List<AppAttributeConfigVo> attributes = item.getAttributes();
                    if (attributes != null) {
                        for (AppAttributeConfigVo attr : attributes) {
                            String attrCode = attr.getAttrCode();
                            String attrValue = attr.getAttrValue();
                            if ("STUDY_COURSE_PAGE_TOP_QY_GALLERY".equals(attrCode)) {
                                editor.putBoolean("V4M120", "Y".equals(attrValue));
                                // Stops at the first gallery attribute, so a repeated one is
                                // ignored, unlike the top-level attribute loops, where the last
                                // value wins.
                                break;
                            }
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_TOP_QR".equals(itemCode)) {
                    // QR and KCTX only record presence; any attributes they carry are not read.
                    editor.putBoolean("V4M017", true);
                } else if ("FUN_STUDY_COURSE_PAGE_TOP_KCTX".equals(itemCode)) {
                    editor.putBoolean("V4M018", true);
                }
            }
        }
        return true;
    }

    /** V4M021-学习-课程页快捷项 */
    public static boolean saveStudyCourseShortcuts(AppModulePageItemConfigVo data) {
        List<AppModulePageItemConfigVo> subItems = data.getSubPageItemConfigs();
        if (subItems != null) {
            // The full sub-item list is stored as JSON, including sub-items that have no
            // attributes and codes not handled below; the loop afterwards only extracts extra
            // flags.
            editor.putString("V4M021", JsonUtils.listToJson(subItems));
            // 以下配置为快捷项的特殊内容配置
            for (AppModulePageItemConfigVo item : subItems) {
                // Such sub-items still appear in the V4M021 JSON; they just contribute no flag.
                if (item.getAttributes() == null) {
                    continue;
                }
                if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD".equals(item.getItemCode())) {
                    // Sub-items without attributes are skipped above, so this list is not null
                    // here, as in the other shortcut branches below.
                    for (AppAttributeConfigVo attr : item.getAttributes()) {
                        if ("DISPLAY_GAME_FLAG".equals(attr.getAttrCode())) {
                            // Each shortcut loop stops at its first matching attribute.
                            // DISPLAY_GAME_FLAG is on only for exactly "Y", while the three
                            // classify flags below are on unless the value is "N".
                            editor.putBoolean("V4M019", "Y".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM".equals(item.getItemCode())) {
                    for (AppAttributeConfigVo attr : item.getAttributes()) {
                        if ("CLASSIFY_SHOW_TO_EXAM".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M113", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE".equals(item.getItemCode())) {
                    for (AppAttributeConfigVo attr : item.getAttributes()) {
                        if ("CLASSIFY_SHOW_TO_PRACTICE".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M114", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY".equals(item.getItemCode())) {
                    for (AppAttributeConfigVo attr : item.getAttributes()) {
                        if ("CLASSIFY_SHOW_TO_SURVEY".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M115", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                }
            }
        }
        // The shortcut container's own attributes are read even when its sub-item list is null,
        // and both values are stored raw.
        List<AppAttributeConfigVo> attrs = data.getAttributes();
        if (attrs != null) {
            for (AppAttributeConfigVo attr : attrs) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                if ("STUDY_COURSE_PAGE_MORE_ICON".equals(attrCode)) {
                    editor.putString("V4M108", attrValue);
                } else if ("STUDY_COURSE_PAGE_MORE_NAME".equals(attrCode)) {
                    editor.putString("V4M109", attrValue);
                }
            }
        }
        // Always true, though saveStudyCoursePage ignores the result.
        return true;
    }

    /** V4M030-社群 */
    public static boolean saveCommunityModule(AppModuleConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();
        // Starts true, so a module without DISPLAY_MODULE_FLAG still counts as shown and
        // contributes B to V4M001.
        boolean isLabelOpend = true;
        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M030", CommonUtils.parseInt(attrValue, 200));
                } else if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
                    // Any value other than exactly "Y" turns the module off; if the flag repeats,
                    // the last occurrence decides both V4M031 and the return value.
                    isLabelOpend = "Y".equals(attrValue);
                    editor.putBoolean("V4M031", isLabelOpend);
                } else if ("TOP_SUBJECT_NUM".equals(attrCode)) {
                    editor.putInt("V4M032", CommonUtils.parseInt(attrValue, 10));
                } else if ("DISCUSS_SUBJECT_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M033", "Y".equals(attrValue));
                } else if ("ALLOW_ANONYMOUS_FLAG".equals(attrCode)) {
                    editor.putBoolean("V4M035", !"N".equals(attrValue));
                } else if ("SUBJECT_COLLECT_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M036", !"N".equals(attrValue));
                } else if ("SUBJECT_MAX_LENGTH".equals(attrCode)) {
                    // CommonUtils.parseInt receives 1000 here, compared with 200 and 10 for the
                    // other numeric attributes of this module.
                    editor.putInt("V4M037", CommonUtils.parseInt(attrValue, 1000));
                } else if ("ADOPT_AWARD_TEMPLATE".equals(attrCode)) {
                    editor.putString("V4M139", attrValue);
                }
            }
        }

        // The topic page adds A and the community page adds B, in arrival order, e.g. "BA" when
        // the community page comes first.
        StringBuilder pageCodeSb = new StringBuilder();
        List<AppModulePageConfigVo> modulePageConfgs = data.getModulePageConfgs();
        if (modulePageConfgs != null) {
            for (AppModulePageConfigVo conf : modulePageConfgs) {
                String name = conf.getPageName();
                if ("MODEL_CONFIG_COMMUNITY_TOPIC_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M039", name);
                    pageCodeSb.append("A");
                } else if ("MODEL_CONFIG_COMMUNITY_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M040", name);
                    pageCodeSb.append("B");
                }
            }
        }
        editor.putString("V4M038", pageCodeSb.toString());
        // Returns the display flag instead of a constant; showRetryDialog uses it to decide
        // whether B goes into V4M001.
        return isLabelOpend;
    }

    /** V4M041-企业页面 */
    public static boolean saveCompanyModule(AppModuleConfigVo data) {
        // No attributes are read for this module; it only records which of the three pages exist,
        // e.g. class then job gives "BA".
        StringBuilder pageCodeSb = new StringBuilder();
        List<AppModulePageConfigVo> modulePageConfgs = data.getModulePageConfgs();
        if (modulePageConfgs != null) {
            for (AppModulePageConfigVo conf : modulePageConfgs) {
                String pageName = conf.getPageName();
                if ("MODEL_CONFIG_COMPANY_JOB_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M042", pageName);
                    pageCodeSb.append("A");
                } else if ("MODEL_CONFIG_COMPANY_CLASS_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M043", pageName);
                    pageCodeSb.append("B");
                } else if ("MODEL_CONFIG_COMPANY_MESSAGE_PAGE".equals(conf.getPageCode())) {
                    editor.putString("V4M044", pageName);
                    pageCodeSb.append("C");
                }
            }
        }
        editor.putString("V4M041", pageCodeSb.toString());
        // Always true, so C is added to V4M001 whenever the company module is present.
        return true;
    }

    /** V4M007-名师工作室 */
    public static boolean saveCelebrityModule(AppModuleConfigVo data) {
        // This attribute list may be absent, so it is checked before use, as in the community module.
        List<AppAttributeConfigVo> attributes = data.getAttributes();

        // As in the community module, the flag starts true, and only an explicit
        // DISPLAY_MODULE_FLAG other than "Y" clears it.
        boolean isLabelOpend = true;
        if (attributes != null)
        for (AppAttributeConfigVo attr : attributes) {
            String attrCode = attr.getAttrCode();
            String attrValue = attr.getAttrValue();
            if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
                isLabelOpend = "Y".equals(attrValue);
                editor.putBoolean("V4M088", isLabelOpend);
            } else if ("OFFER_LIBRARY_MAX_NUMS".equals(attrCode)) {
                editor.putInt("V4M089", CommonUtils.parseInt(attrValue, 20));
            } else if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                editor.putInt("V4M090", CommonUtils.parseInt(attrValue, 200));
            } else if ("UPLOAD_DESCRIPTION".equals(attrCode)) {
                editor.putString("V4M141", attrValue);
            }
        }

        StringBuilder pageCodeSb = new StringBuilder();
        List<AppModulePageConfigVo> modulePageConfgs = data.getModulePageConfgs();
        if (modulePageConfgs != null) {
            // The library and my pages add A and B after their helpers store button flags; both
            // helpers always return true. The user and column pages add C and D directly.
            for (AppModulePageConfigVo conf : modulePageConfgs) {
                String pageCode = conf.getPageCode();
                String pageName = conf.getPageName();
                if ("MODEL_CONFIG_CELEBRITY_LIBRARY_PAGE".equals(pageCode)) {
                    editor.putString("V4M092", pageName);
                    if (saveCelebrityLibraryPage(conf)) {
                        pageCodeSb.append("A");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY_MY_PAGE".equals(pageCode)) {
                    editor.putString("V4M093", pageName);
                    if (saveCelebrityMyPage(conf)) {
                        pageCodeSb.append("B");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY_USER_PAGE".equals(pageCode)) {
                    editor.putString("V4M094", pageName);
                    pageCodeSb.append("C");
                } else if ("MODEL_CONFIG_CELEBRITY_COLUMN".equals(pageCode)) {
                    editor.putString("V4M111", pageName);
                    pageCodeSb.append("D");
                }
            }
        }
        // Written even when the page list is null, as an empty string.
        editor.putString("V4M091", pageCodeSb.toString());
        // The returned flag decides whether F goes into V4M001; the keys above are written
        // regardless.
        return isLabelOpend;
    }

    /** V4M093-名师工作室 */
    public static boolean saveCelebrityMyPage(AppModulePageConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();

        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                // Uses the same three attribute codes as saveCelebrityLibraryPage but stores them
                // under V4M098 to V4M100, so the two pages keep separate settings. Each flag is on
                // unless the value is exactly "N".
                if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M098", !"N".equals(attrValue));
                } else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M099", !"N".equals(attrValue));
                } else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M100", !"N".equals(attrValue));
                }
            }
        }

        return true;
    }

    /** V4M092-名师工作室 */
    public static boolean saveCelebrityLibraryPage(AppModulePageConfigVo data) {
        List<AppAttributeConfigVo> attributes = data.getAttributes();

        if (attributes != null) {
            for (AppAttributeConfigVo attr : attributes) {
                String attrCode = attr.getAttrCode();
                String attrValue = attr.getAttrValue();
                // Same mapping as the my page, but written to V4M095 to V4M097; an absent
                // attribute leaves its key unwritten.
                if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M095", !"N".equals(attrValue));
                } else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M096", !"N".equals(attrValue));
                } else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M097", !"N".equals(attrValue));
                }
            }
        }

        return true;
    }
}
