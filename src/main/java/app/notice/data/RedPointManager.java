package app.notice.data;

import android.text.TextUtils;
import android.view.View;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.common.ui.ShortcutUtils;
import app.notice.model.RedPointSummary;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 用于管理应用所有红点(消息用)
 */
public class RedPointManager {
    public static List<RedPointVo> cachedRedPoints;
    //任务消息、班级消息
    public static Boolean[] taskClassSwitches;
    public static Boolean[] downloadSwitch;
    //评论、预警、点赞、打赏、通知、直播、任务、班级、工作、上报消息
    public static Boolean[] detailSwitches;
    //首页快捷菜单对应的红点
    public static long shortcutMask;
    public static long overflowShortcutMask;

    public static void updateShortcutVisibility(Map<String, View> shortcutViewMap) {
        if (shortcutViewMap == null) return;
        List<RedPointVo> redPointVoList;
        // 32768 任务的红点，任务菜单和两个任务分类入口共用
        redPointVoList = queryRedPointsByLocation(32768);
        View jobBox = shortcutViewMap.get("MODEL_CONFIG_COMPANY_JOB_PAGE");
        if (jobBox != null)
            jobBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        View practicePendingBox = shortcutViewMap.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1");
        if (practicePendingBox != null)
            practicePendingBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        View practiceScoreBox = shortcutViewMap.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2");
        if (practiceScoreBox != null)
            practiceScoreBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        // 2048 班级的红点
        View classBox = shortcutViewMap.get("MODEL_CONFIG_COMPANY_CLASS_PAGE");
        // A separate query is run only when the view exists; the task query above is shared by
        // three views.
        if (classBox != null) {
            redPointVoList = queryRedPointsByLocation(2048);
            classBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        // 2 活动开始通知的红点
        View activityBox = shortcutViewMap.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD");
        if (activityBox != null) {
            redPointVoList = queryRedPointsByLocation(2);
            activityBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        // 4 直播通知的红点
        View liveBox = shortcutViewMap.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE");
        if (liveBox != null) {
            redPointVoList = queryRedPointsByLocation(4);
            liveBox.setVisibility(redPointVoList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        // 放不下的快捷菜单合并后的入口
        View localBox = shortcutViewMap.get("SHORTCUT_DEFINE_BY_LOCAL");
        if (localBox != null)
            localBox.setVisibility(hasLocalShortcutRedPoint() ? View.VISIBLE : View.GONE);
    }

    public static List<RedPointVo> createDownloadNotice(long downloadedId) {
        List<RedPointVo> redPointVoList = new ArrayList<>();
        RedPointVo redPointVo = new RedPointVo();
        // The downloaded id doubles as the uuid, so clearByUuid on that id clears this notice.
        redPointVo.setUuid(String.valueOf(downloadedId));
        redPointVo.setUserId(UserPrefs.getUserId());
        // Long.MAX_VALUE means it never expires, so it always passes the expireTime filter.
        redPointVo.setExpireTime(Long.MAX_VALUE);
        redPointVo.setObjId(downloadedId);
        redPointVo.setMessageUse(false);
        redPointVo.setTopLevelType("DOWNLOAD_NOTICE");
        redPointVo.setSecondLevelType("DOWNLOADED_NOTICE");
        redPointVoList.add(redPointVo);
        return saveRedPoints(redPointVoList);
    }

    /**
     * 清空内存中缓存的数据
     */
    public static void clearCache() {
        // All lazy fields go back to their unloaded state, so the next access reads the database
        // and prefs again, for example after a user change.
        cachedRedPoints = null;
        taskClassSwitches = null;
        downloadSwitch = null;
        detailSwitches = null;
        shortcutMask = 0;
        overflowShortcutMask = 0;
    }

    /**
     * 删除属于当前用户的所有瞬时红点
     */
    public static void deleteStaleRedPoints() {
        WhereBuilder deleteNotCache = WhereBuilder.create(RedPointVo.class);
        deleteNotCache.andEquals("userId", UserPrefs.getUserId());
        // Only points whose location is already 0 and that are not message points are deleted;
        // cleared message points stay stored.
        deleteNotCache.andEquals("location", 0);
        deleteNotCache.andEquals("messageUse", false);
        AppDatabase.getDatabase().delete(deleteNotCache);
    }

    public static Boolean[] getTaskClassSwitches() {
        if (taskClassSwitches == null) {
            //未初始化时，避免重复获取数据
            taskClassSwitches = new Boolean[]{false, false};
            String baseFunctionCodes = ModulePrefs.getStringValue("V4M041", "");
            if (TextUtils.isEmpty(baseFunctionCodes)) return taskClassSwitches;
            for (int i = 0; i < baseFunctionCodes.length(); i++) {
                if ('A' == baseFunctionCodes.charAt(i)) {
                    taskClassSwitches[0] = true;
                } else if ('B' == baseFunctionCodes.charAt(i)) {
                    taskClassSwitches[1] = true;
                }
            }
        }
        return taskClassSwitches;
    }

    public static long computeShortcutMask(List<AppModulePageItemConfigVo> shortcutList) {
        long shortCutMask = 0;
        for (AppModulePageItemConfigVo item : shortcutList) {
            if ("MODEL_CONFIG_COMPANY_JOB_PAGE".equals(item.getItemCode()))
                shortCutMask += 32768;
            else if ("MODEL_CONFIG_COMPANY_CLASS_PAGE".equals(item.getItemCode()))
                shortCutMask += 2048;
            else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD".equals(item.getItemCode()))
                shortCutMask += 2;
            else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE".equals(item.getItemCode()))
                shortCutMask += 4;
            else if ("SHORTCUT_DEFINE_BY_LOCAL".equals(item.getItemCode()))
                shortCutMask += 8;
        }
        return shortCutMask;
    }

    public static Boolean[] getDetailSwitches() {
        if (detailSwitches == null) {
            //未初始化时，避免重复获取数据
            detailSwitches = new Boolean[]{false, false, false, false, false, false, false, false, false, false};
            String baseFunctionCodes = ModulePrefs.getStringValue("V4M105", "");
            if (TextUtils.isEmpty(baseFunctionCodes)) return detailSwitches;
            for (int i = 0; i < baseFunctionCodes.length(); i++) {
                if ('A' == baseFunctionCodes.charAt(i)) {
                    // V4M106 is read only when V4M105 contains 'A'; its letters A to E fill the
                    // first five switches.
                    String extFunctionCode = ModulePrefs.getStringValue("V4M106", "");
                    for (int j = 0; j < extFunctionCode.length(); j++) {
                        if ('A' == extFunctionCode.charAt(j)) {
                            detailSwitches[0] = true;
                        } else if ('B' == extFunctionCode.charAt(j)) {
                            detailSwitches[1] = true;
                        } else if ('C' == extFunctionCode.charAt(j)) {
                            detailSwitches[2] = true;
                        } else if ('D' == extFunctionCode.charAt(j)) {
                            detailSwitches[3] = true;
                        } else if ('E' == extFunctionCode.charAt(j)) {
                            detailSwitches[4] = true;
                        }
                    }
                } else if ('B' == baseFunctionCodes.charAt(i)) {
                    detailSwitches[5] = true;
                } else if ('C' == baseFunctionCodes.charAt(i)) {
                    detailSwitches[6] = true;
                } else if ('D' == baseFunctionCodes.charAt(i)) {
                    detailSwitches[7] = true;
                } else if ('E' == baseFunctionCodes.charAt(i)) {
                    detailSwitches[8] = true;
                } else if ('G' == baseFunctionCodes.charAt(i)) {
                    detailSwitches[9] = true;
                }
            }
        }
        return detailSwitches;
    }

    public static boolean hasLocalShortcutRedPoint() {
        List<RedPointVo> localRedPointList = queryRedPointsByLocation(8);
        List<String> secondaryTypeList = new ArrayList<>();
        // The overflow entry shows a red point only for location-8 points whose second level type
        // belongs to a shortcut moved into it. An empty type list makes filterBySecondLevelType
        // return every location-8 point.
        if ((overflowShortcutMask & 0x8000) > 0) {
            secondaryTypeList.add("TASK_NEWS_NOTICE");
            secondaryTypeList.add("TASK_PASS_STU_NOTICE");
        }
        if ((overflowShortcutMask & 0x800) > 0) {
            secondaryTypeList.add("CLASS_CAN_APPLY_NOTICE");
            secondaryTypeList.add("CLASS_JOIN_MEMBER_NOTICE");
            secondaryTypeList.add("CLASS_AUTH_1_NOTICE");
            secondaryTypeList.add("CLASS_NOTICE_NOTICE");
        }
        if ((overflowShortcutMask & 2) > 0) {
            secondaryTypeList.add("ACTIVITY_START_NOTICE");
        }
        if ((overflowShortcutMask & 0x10) > 0) {
            secondaryTypeList.add("PK_END_NOTICE");
            secondaryTypeList.add("PK_START_NOTICE");
        }
        if ((overflowShortcutMask & 4) > 0) {
            secondaryTypeList.add("LIVE_NEWS_NOTICE");
        }
        localRedPointList = filterBySecondLevelType(localRedPointList, CommonUtils.toStringArray(secondaryTypeList));
        return localRedPointList.size() > 0 ? true : false;
    }

    public static List<RedPointVo> queryValidRedPoints() {
        // The list is loaded once and then shared until clearCache sets it to null. Expiry is
        // checked only at load time, so a point that expires later stays in the cache until the
        // next reload.
        if (cachedRedPoints == null) {
            //第一次进入取出所有红点缓存
            QueryBuilder query = new QueryBuilder<>(RedPointVo.class);
            query.whereEquals("userId", UserPrefs.getUserId());
            query.whereAppendAnd();
            // Only points that have not yet expired are loaded, sorted with the soonest expiry
            // first.
            query.whereGreaterThan("expireTime", new DateTime().getMillis());
            query.appendOrderAscBy("expireTime");
            cachedRedPoints = AppDatabase.getDatabase().query(query);
        }
        return cachedRedPoints;
    }

    public static List<RedPointVo> queryRedPointsByLocation(long location) {
        List<RedPointVo> resultList = new ArrayList<>();
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        for (RedPointVo redPoint : validRedPoints) {
            // Any bit in common counts as a match, so passing several bits ORed together matches
            // points at any of those locations. Points at location 0 or below never match.
            if (redPoint.getLocation() > 0 && (redPoint.getLocation() & location) > 0)
                resultList.add(redPoint);
        }
        return resultList;
    }

    public static List<RedPointVo> filterByLocation(List<RedPointVo> allPoints, long location) {
        List<RedPointVo> resultList = new ArrayList<>();
        if (!CommonUtils.isEmpty(allPoints)) {
            for (RedPointVo redPoint : allPoints) {
                if (redPoint.getLocation() > 0 && (redPoint.getLocation() & location) > 0)
                    resultList.add(redPoint);
            }
        }
        return resultList;
    }

    public static List<RedPointVo> filterBySecondLevelType(
            List<RedPointVo> pointList, String[] secondLevelTypes) {
        // A null or empty type array means no type filter: the list is returned as it is, which
        // can be the caller's own list and not a copy. A null list gives a new empty list.
        if (secondLevelTypes == null || secondLevelTypes.length < 1)
            return pointList == null ? new ArrayList<RedPointVo>() : pointList;
        List<RedPointVo> resultList = new ArrayList<>();
        if (!CommonUtils.isEmpty(pointList)) {
            for (RedPointVo redPoint : pointList) {
                for (int i = 0; i < secondLevelTypes.length; i++) {
                    if (CommonUtils.isSameString(redPoint.getSecondLevelType(),
                            secondLevelTypes[i])) {
                        resultList.add(redPoint);
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    public static List<RedPointVo> filterByTopLevelType(
            List<RedPointVo> pointList, String[] topLevelTypes) {
        if (topLevelTypes == null || topLevelTypes.length < 1)
            return pointList == null ? new ArrayList<RedPointVo>() : pointList;
        List<RedPointVo> resultList = new ArrayList<>();
        if (!CommonUtils.isEmpty(pointList)) {
            for (RedPointVo redPoint : pointList) {
                for (int i = 0; i < topLevelTypes.length; i++) {
                    if (CommonUtils.isSameString(redPoint.getTopLevelType(),
                            topLevelTypes[i])) {
                        resultList.add(redPoint);
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    public static List<RedPointVo> queryBySecondLevelType(String[] secondLevelTypes) {
        List<RedPointVo> resultList = new ArrayList<>();
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        if (secondLevelTypes == null || secondLevelTypes.length < 1) {
            for (RedPointVo redPoint : validRedPoints) {
                //无效的红点不考虑
                if (redPoint.getLocation() < 1) continue;
                resultList.add(redPoint);
            }
        } else {
            for (RedPointVo redPoint : validRedPoints) {
                //无效的红点不考虑
                if (redPoint.getLocation() < 1) continue;
                for (int i = 0; i < secondLevelTypes.length; i++) {
                    if (CommonUtils.isSameString(redPoint.getSecondLevelType(),
                            secondLevelTypes[i])) {
                        resultList.add(redPoint);
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    //判断指定位置是否有红点
    public static boolean hasRedPoint(long location) {
        List<RedPointVo> rawRedPointList = queryRedPointsByLocation(location);
        List<RedPointVo> resultList = new ArrayList<>();
        if (location == 1) {//首页快捷菜单
            List<String> secondaryTypeList = new ArrayList<>();
            if ((shortcutMask & 0x8000) > 0) {//任务菜单
                secondaryTypeList.add("TASK_NEWS_NOTICE");
                secondaryTypeList.add("TASK_PASS_STU_NOTICE");
            }
            if ((shortcutMask & 0x800) > 0) {//班级菜单
                secondaryTypeList.add("CLASS_CAN_APPLY_NOTICE");
                secondaryTypeList.add("CLASS_JOIN_MEMBER_NOTICE");
                secondaryTypeList.add("CLASS_AUTH_1_NOTICE");
                secondaryTypeList.add("CLASS_NOTICE_NOTICE");
            }
            if ((shortcutMask & 2) > 0) {//活动
                secondaryTypeList.add("ACTIVITY_START_NOTICE");
            }
            if ((shortcutMask & 0x10) > 0) {//PK
                secondaryTypeList.add("PK_START_NOTICE");
                secondaryTypeList.add("PK_END_NOTICE");
            }
            if ((shortcutMask & 4) > 0) {//直播
                secondaryTypeList.add("LIVE_NEWS_NOTICE");
            }
            if ((shortcutMask & 8) > 0) {//其它里面有小红点时菜单上的小红点
                // For location 1 the raw points already match bit 1; this keeps those that also
                // carry bit 8, the overflow entry.
                List<RedPointVo> localRedPointList = filterByLocation(rawRedPointList, 8);
                List<String> localSecondaryTypeList = new ArrayList<>();
                if ((overflowShortcutMask & 0x8000) > 0) {//任务菜单
                    localSecondaryTypeList.add("TASK_NEWS_NOTICE");
                    localSecondaryTypeList.add("TASK_PASS_STU_NOTICE");
                }
                if ((overflowShortcutMask & 0x800) > 0) {//班级菜单
                    localSecondaryTypeList.add("CLASS_CAN_APPLY_NOTICE");
                    localSecondaryTypeList.add("CLASS_JOIN_MEMBER_NOTICE");
                    localSecondaryTypeList.add("CLASS_AUTH_1_NOTICE");
                    localSecondaryTypeList.add("CLASS_NOTICE_NOTICE");
                }
                if ((overflowShortcutMask & 2) > 0) {//活动
                    localSecondaryTypeList.add("ACTIVITY_START_NOTICE");
                }
                if ((overflowShortcutMask & 0x10) > 0) {//PK
                    localSecondaryTypeList.add("PK_START_NOTICE");
                    localSecondaryTypeList.add("PK_END_NOTICE");
                }
                if ((overflowShortcutMask & 4) > 0) {//直播
                    localSecondaryTypeList.add("LIVE_NEWS_NOTICE");
                }
                List<RedPointVo> localResultList = filterBySecondLevelType(localRedPointList, CommonUtils.toStringArray(localSecondaryTypeList));
                resultList.addAll(localResultList);
            }
            // If shortcutMask is 0 the type list is empty and the filter returns all raw points,
            // so any location-1 point shows the dot.
            List<RedPointVo> shortcutResultList = filterBySecondLevelType(rawRedPointList, CommonUtils.toStringArray(secondaryTypeList));
            resultList.addAll(shortcutResultList);
        } else if (location == 1024) {//课程为区分二级指标
            Boolean[] classSwitches = getTaskClassSwitches();
            if (classSwitches[0]) {//任务消息
                List<RedPointVo> taskResultList = filterBySecondLevelType(rawRedPointList, new String[]{
                        "TASK_NEWS_NOTICE",
                        "TASK_PASS_STU_NOTICE"
                });
                resultList.addAll(taskResultList);
            }
            if (classSwitches[1]) {//班级消息
                List<RedPointVo> classResultList = filterBySecondLevelType(rawRedPointList, new String[]{
                        "CLASS_CAN_APPLY_NOTICE",
                        "CLASS_JOIN_MEMBER_NOTICE",
                        "CLASS_AUTH_1_NOTICE",
                        "CLASS_NOTICE_NOTICE"
                });
                resultList.addAll(classResultList);
            }
        } else if (location == 64) {//详情按一级类型区分
            Boolean[] resSwitches = getDetailSwitches();
            if (resSwitches[0]) {//评论消息
                List<RedPointVo> commentResultList = filterByTopLevelType(rawRedPointList, new String[]{"COMMENT_NOTICE"});
                resultList.addAll(commentResultList);
            }
            if (resSwitches[1]) {//预警消息
                List<RedPointVo> alertResultList = filterByTopLevelType(rawRedPointList, new String[]{"ALERT_NOTICE"});
                resultList.addAll(alertResultList);
            }
            if (resSwitches[2]) {//点赞消息
                List<RedPointVo> praiseResultList = filterByTopLevelType(rawRedPointList, new String[]{"PRAISE_NOTICE"});
                resultList.addAll(praiseResultList);
            }
            if (resSwitches[3]) {//打赏消息
                List<RedPointVo> rewardResultList = filterByTopLevelType(rawRedPointList, new String[]{"REWARD_NOTICE"});
                resultList.addAll(rewardResultList);
            }
            if (resSwitches[4]) {//通知消息
                List<RedPointVo> platResultList = filterByTopLevelType(rawRedPointList, new String[]{
                        "ORG_NOTICE",
                        "PLATFORM_NOTICE",
                        "CIRCLE_NOTICE",
                        "ACTIVITY_NOTICE",
                        "GAME_NOTICE",
                        "INSPECTORS_NOTICE",
                        "PK_NOTICE",
                        "ORDER_NOTICE",
                        "INVOICE_NOTICE"
                });
                resultList.addAll(platResultList);
            }
            if (resSwitches[5]) {//直播消息
                List<RedPointVo> liveResultList = filterByTopLevelType(rawRedPointList, new String[]{"LIVE_NOTICE"});
                resultList.addAll(liveResultList);
            }
            if (resSwitches[6]) {//任务消息
                List<RedPointVo> taskResultList = filterByTopLevelType(rawRedPointList, new String[]{"TASK_NOTICE"});
                resultList.addAll(taskResultList);
            }
            if (resSwitches[7]) {//班级消息
                List<RedPointVo> classResultList = filterByTopLevelType(rawRedPointList, new String[]{"CLASS_NOTICE"});
                resultList.addAll(classResultList);
            }
            if (resSwitches[8]) {//工作消息
                List<RedPointVo> workResultList = filterByTopLevelType(rawRedPointList, new String[]{"WORK_NOTICE"});
                resultList.addAll(workResultList);
            }
            if (resSwitches[9]) {//上报消息
                List<RedPointVo> workResultList = filterByTopLevelType(rawRedPointList, new String[]{"REPORT_NOTICE"});
                resultList.addAll(workResultList);
            }
        } else if (location == 33554432) {
            if (isDownloadSwitchOn()) {//文件下载完成
                List<RedPointVo> downloadResultList = filterBySecondLevelType(rawRedPointList, new String[]{"DOWNLOADED_NOTICE"});
                resultList.addAll(downloadResultList);
            }
        }
        return resultList.size() > 0 ? true : false;
    }

    public static List<RedPointVo> queryMessageUseByTopLevel(String[] topLevelTypes) {
        List<RedPointVo> resultList = new ArrayList<>();
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        if (topLevelTypes == null || topLevelTypes.length < 1) {
            for (RedPointVo redPoint : validRedPoints) {
                //只需要显示消息接口接收到的红点，其它红点不需要显示
                if (!redPoint.isMessageUse()) continue;
                resultList.add(redPoint);
            }
        } else {
            for (RedPointVo redPoint : validRedPoints) {
                //只需要显示消息接口接收到的红点，其它红点不需要显示
                if (!redPoint.isMessageUse()) continue;
                for (int i = 0; i < topLevelTypes.length; i++) {
                    if (CommonUtils.isSameString(redPoint.getTopLevelType(),
                            topLevelTypes[i])) {
                        resultList.add(redPoint);
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    public static boolean isDownloadSwitchOn() {
        if (downloadSwitch == null) {
            //未初始化时，避免重复获取数据
            downloadSwitch = new Boolean[]{false};
            String baseFunctionCodes = ModulePrefs.getStringValue("V4M051", "");
            if (TextUtils.isEmpty(baseFunctionCodes)) return false;
            for (int i = 0; i < baseFunctionCodes.length(); i++) {
                if ('F' == baseFunctionCodes.charAt(i)) {
                    downloadSwitch[0] = true;
                    break;
                }
            }
        }
        return downloadSwitch[0];
    }

    public static void reloadShortcutMasks(){
        // Both masks are reset first, so an empty or unparsable config leaves no shortcut bits
        // set.
        shortcutMask = 0;
        overflowShortcutMask = 0;
        String shortcutConfigJSON = ModulePrefs.getStringValue("V4M021", "");
        List<AppModulePageItemConfigVo> shortcutConfigCandidateList =
                JsonUtils.parseArray(shortcutConfigJSON, AppModulePageItemConfigVo[].class);
        if (shortcutConfigCandidateList.isEmpty()) return;
        List<AppModulePageItemConfigVo> shortcutConfigVoList =
                ShortcutUtils.filterShortcuts(shortcutConfigCandidateList);
        List<AppModulePageItemConfigVo> shortcutList = new ArrayList<>();
        if (shortcutConfigVoList.size() > 10) {
            // When more than 10 shortcuts are configured, the first 9 stay and a tenth local entry
            // gathers the rest; overflowShortcutMask holds the bits of every item from index 9 on.
            // With exactly 10 items all are shown and no overflow entry is made.
            shortcutList = shortcutConfigVoList.subList(0, 9);
            AppModulePageItemConfigVo localItem = new AppModulePageItemConfigVo();
            localItem.setItemCode("SHORTCUT_DEFINE_BY_LOCAL");
            // subList is a view of the filtered list, so this add also inserts into
            // shortcutConfigVoList at index 9. The overflow sublist on the next line is taken
            // after that insertion, so it starts with the local item; its code adds 8 to
            // overflowShortcutMask.
            shortcutList.add(localItem);
            // computeShortcutMask sums rather than ORs its values, so two items with the same code
            // would add up to a wrong mask.
            overflowShortcutMask = computeShortcutMask(shortcutConfigVoList.subList(9, shortcutConfigVoList.size()));
        } else {
            shortcutList.clear();
            shortcutList.addAll(shortcutConfigVoList);
        }
        shortcutMask = computeShortcutMask(shortcutList);
    }

    public static void clearByUuid(String key) {
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        for (RedPointVo redPoint : validRedPoints) {
            if (CommonUtils.isSameString(redPoint.getUuid(), key)) {
                // A point that still carries the detail bit 0x40 keeps only that bit, so it stays
                // visible in the detail list; any other point drops to location 0 and leaves every
                // location query.
                if ((redPoint.getLocation() & 0x40) > 0)
                    redPoint.setLocation(64);
                else redPoint.setLocation(0);
            }
        }
        AppDatabase.getDatabase().save(validRedPoints);
    }

    public static void clearLocationBits(long location) {
        if (location < 1) return;
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        for (RedPointVo redPoint : validRedPoints) {
            if (redPoint.getLocation() > 0 && (redPoint.getLocation() & location) > 0) {
                // (x | location) ^ location clears exactly the bits of location and keeps the
                // rest; e.g. 230409 with location 1024 becomes 229385. The result can reach 0,
                // after which this point is skipped by every location query.
                redPoint.setLocation((redPoint.getLocation() | location) ^ location);
            }
        }
        AppDatabase.getDatabase().save(validRedPoints);
    }

    public static void clearLocationBitsBySecondLevel(long location, String[] secondLevelTypes) {
        if (location < 1) return;
        if (secondLevelTypes == null || secondLevelTypes.length < 1) {
            clearLocationBits(location);
            return;
        }
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        for (RedPointVo redPoint : validRedPoints) {
            if (redPoint.getLocation() < 1) continue;
            for (int i = 0; i < secondLevelTypes.length; i++) {
                if (CommonUtils.isSameString(redPoint.getSecondLevelType(),
                        secondLevelTypes[i])) {
                    if ((redPoint.getLocation() & location) > 0)
                        redPoint.setLocation((redPoint.getLocation() | location) ^ location);
                    break;
                }
            }
        }
        AppDatabase.getDatabase().save(validRedPoints);
    }

    public static void clearLocationBitByObjId(long location, long objId) {
        if (location < 1) return;
        List<RedPointVo> validRedPoints = queryValidRedPoints();
        List<RedPointVo> needUpdateList = new ArrayList<>();
        for (RedPointVo redPoint : validRedPoints) {
            if (redPoint.getLocation() < 1
                    || redPoint.getObjId() != objId
                    || ((redPoint.getLocation() & location) < 1)) continue;
            redPoint.setLocation((redPoint.getLocation() | location) ^ location);
            needUpdateList.add(redPoint);
        }
        AppDatabase.getDatabase().save(needUpdateList);
        // The event is posted even when nothing matched and nothing was saved.
        EventBus.getDefault().post(new RedPointSummary(1, null));
    }

    public static void clearRedPoint(RedPointVo redPointVo) {
        if (redPointVo != null) {
            List<RedPointVo> resultList = new ArrayList<>();
            resultList.add(redPointVo);
            clearRedPoints(resultList);
        }
    }

    public static void clearRedPoints(List<RedPointVo> redPointList) {
        if (!CommonUtils.isEmpty(redPointList)) {
            for (RedPointVo redPoint : redPointList) {
                clearByUuid(redPoint.getUuid());
            }
            // One summary event is posted for the whole batch, after every uuid has been cleared
            // and saved.
            EventBus.getDefault().post(new RedPointSummary(1, redPointList));
        }
    }

    /**
     * 赋值位置信息
     */
    public static List<RedPointVo> assignLocations(List<RedPointVo> pointList) {
        if (pointList == null || pointList.size() < 1) return new ArrayList<RedPointVo>();
        for (RedPointVo redPointVo : pointList) {
            long location = 0;
            if (!TextUtils.isEmpty(redPointVo.getSecondLevelType())) {
                switch (redPointVo.getSecondLevelType()) {
                    case "TASK_NEWS_NOTICE":
                    case "TASK_PASS_STU_NOTICE":
                        location = 230409;
                        break;
                    case "CLASS_CAN_APPLY_NOTICE":
                        location = 27657;
                        break;
                    case "CLASS_JOIN_MEMBER_NOTICE":
                    case "CLASS_AUTH_1_NOTICE":
                        location = 23561;
                        break;
                    case "CLASS_NOTICE_NOTICE":
                        location = 285705;
                        break;
                    case "ACTIVITY_START_NOTICE":
                        location = 1048587;
                        break;
                    case "PK_START_NOTICE":
                    case "PK_END_NOTICE":
                        location = 25;
                        break;
                    case "LIVE_NEWS_NOTICE":
                        location = 4194317;
                        break;
                    case "DOWNLOADED_NOTICE"://文件下载完成
                        location = 503316416;
                        break;
                    default:
                        break;
                }
                // 64 is added on top of the mapped value, so every point with a second level type
                // also carries the detail bit; an unknown type still gets location 64, never 0.
                // The sums are distinct bits, e.g. 230409 = 131072 + 65536 + 32768 + 1024 + 8 + 1.
                redPointVo.setLocation(location + 64);//消息的都是详情
            }
        }
        return pointList;
    }

    public static List<RedPointVo> saveRedPoints(List<RedPointVo> redPointList) {
        if (redPointList != null && redPointList.size() > 0) {
            redPointList = assignLocations(redPointList);
            List<RedPointVo> validRedPoints = queryValidRedPoints();
            // The new points are added to the in-memory list as well as the database, so location
            // queries see them without a reload. The cache list is therefore changed in place and
            // must be a mutable list.
            validRedPoints.addAll(redPointList);
            AppDatabase.getDatabase().save(redPointList);
            return redPointList;
        }
        return new ArrayList<>();
    }

    /**
     * 标记已读时修改messageUse
     */
    public static void markMessageRead(List<RedPointVo> messageReadList) {
        //处理模块为已读
        if (messageReadList != null && messageReadList.size() > 0) {
            List<RedPointVo> validRedPoints = queryValidRedPoints();
            for (RedPointVo redPointVo : messageReadList) {
                for (RedPointVo redPoint : validRedPoints) {
                    if (CommonUtils.isSameString(redPointVo.getUuid(), redPoint.getUuid())) {
                        redPointVo.setMessageUse(false);
                        // The passed item is given the cached item's location minus bit 0x40, so
                        // the caller's copy matches what is saved below; the cached item is
                        // updated too, because save writes the cached list, not the passed one.
                        redPointVo.setLocation((redPoint.getLocation() | 0x40)
                                ^ 0x40);
                        redPoint.setMessageUse(false);
                        redPoint.setLocation((redPoint.getLocation() | 0x40)
                                ^ 0x40);
                        break;
                    }
                }
            }
            AppDatabase.getDatabase().save(validRedPoints);
            EventBus.getDefault().post(new RedPointSummary(2, messageReadList));
        }
    }
}
