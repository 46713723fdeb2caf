/*
 * Turns server-supplied shortcut configuration items into clickable tile views for a grid.
 * filterShortcuts keeps items whose item code is in a fixed accepted set. bindShortcuts inflates
 * one tile per recognised code, fills its text and icon, and attaches a click handler that opens
 * the matching screen. It appends each tile to the caller's view list and records its red-point
 * badge in a map keyed by item code, so the caller can refresh badges later. Three static listener
 * classes resolve a web URL through an API request before opening a web view, and mapGridSpan
 * converts a configured column count into a grid span.
 */
package app.common.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.h5.WebViewActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitiesActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamLabActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.GrassrootsStarActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PublicClassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ShortcutActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.RankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationActivity;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointSummary;
import app.tracking.StatisticsUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static helpers; nothing here keeps data between calls, so all shared state
 * lives in the lists and map the caller passes in and in the preference and red-point helpers it
 * reads.
 */
public class ShortcutUtils {

   /**
    * Returns a new list holding, in input order, each item whose item code equals one of the codes
    * tested below; any other item is dropped, and an item listed twice is kept twice. The input
    * list is only read. A null list throws from the for-each loop, and a null element throws when
    * getItemCode is called on it. SHORTCUT_DEFINE_BY_LOCAL is not among the tested codes, so
    * filtering removes it even though bindShortcuts can render it.
    */
   public static List<AppModulePageItemConfigVo> filterShortcuts(List<AppModulePageItemConfigVo> shortcuts) {
       // A fresh list, so the caller's list keeps its unmatched items; callers relying on the
       // filter must use the returned value.
       List<AppModulePageItemConfigVo> shortcutFiltered = new ArrayList<>();
       for (AppModulePageItemConfigVo shortcut : shortcuts) {
           // CommonUtils.isEqual decides the match, so any leniency for nulls or case belongs to
           // that helper rather than to this chain; every accepted branch does the same add, so
           // the order of the tests only affects speed.
           if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_JOB_PAGE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_RANK")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_STATISTICS")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")) {
               // filter old evaluation module
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP")) {
               // filter new evaluation module
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PK")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_VHALL")) {
               shortcutFiltered.add(shortcut);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG")) {
               shortcutFiltered.add(shortcut);
           }
       }
       // For example, the input codes [ZT, SHORTCUT_DEFINE_BY_LOCAL, LM] produce the output [ZT,
       // LM].
       return shortcutFiltered;
   }

   /**
    * Builds one tile per recognised item and appends it to views in input order. It also stores
    * that tile's badge view in redPointViews under the item's code. An unrecognised code still
    * costs one inflation, but its tile is discarded and nothing is added for it. A null
    * shortcutList returns at once, leaving views and redPointViews unchanged. The caller owns both
    * collections, and this method only adds to them. If a code appears twice, both tiles are
    * added, but the map keeps only the later badge because put overwrites the earlier one.
    */
   public static void bindShortcuts(final Context context, List<AppModulePageItemConfigVo> shortcutList, List<View> views, Map<String, View> redPointViews) {
       // Only the list itself is guarded; views and redPointViews must be non-null once any
       // recognised item is present, because every branch writes to both.
       if (shortcutList == null) {
           return;
       }
       for (AppModulePageItemConfigVo shortcut : shortcutList) {
           // The inflater is taken from the caller's context, so tiles pick up that context's
           // theme; the same context is later used to start activities from the click handlers.
           LayoutInflater inflater = LayoutInflater.from(context);
           // Inflating with a null parent returns a detached view, so adding it to a container is
           // left to whoever consumes the views list.
           View view = inflater.inflate(R.layout.shortcut_item, null);

           // Attributes carry per-item settings. Codes this method does not know are skipped by
           // the switch, and a null attribute list leaves all three settings at their defaults
           // below.
           List<AppAttributeConfigVo> attrs = shortcut.getAttributes();
           // Final so the anonymous click handlers can capture the item name; it becomes the title
           // passed to most of the target screens.
           final String title = shortcut.getItemName();
           // A null icon makes loadIcon show only the bundled default drawable for the branch.
           String icon = null;
           // Defaults to the empty string, so screens that receive it and the URL encoding in the
           // listener classes get "" rather than null when no REQUEST_PARAM attribute exists.
           String requestCode = "";
           String tabShowControl = "";
           if (attrs != null) {
               for (AppAttributeConfigVo attr : attrs) {
                   // A switch on a String calls hashCode on the value, so each attribute's code
                   // must be non-null. When the same code appears twice, the later value wins
                   // because each case simply reassigns.
                   switch (attr.getAttrCode()) {
                       case "STUDY_COURSE_PAGE_SHOTCUT_ICON":
                           icon = attr.getAttrValue();
                           break;
                       case "REQUEST_PARAM":
                           requestCode = attr.getAttrValue();
                           break;
                       case "TAB_SHOW_CONTROL":
                           tabShowControl = attr.getAttrValue();
                           break;
                   }
               }
           }
           // The layout is expected to contain these three ids; the casts fail at runtime if the
           // layout types differ.
           TextView mTvItem = (TextView) view.findViewById(R.id.mTvItem);
           ImageView mIvItem = (ImageView) view.findViewById(R.id.mIvItem);
           final ColorView mViewRedPoint = (ColorView) view.findViewById(R.id.mViewRedPoint);
           // Every tile first shows the configured item name; only the locally defined shortcut
           // replaces this text later.
           mTvItem.setText(shortcut.getItemName());
           // Each branch follows the same pattern: load the icon with a branch-specific fallback
           // drawable, attach a click handler, optionally set the badge's initial visibility, then
           // register the badge and add the tile. A new code needs a branch here and an entry in
           // filterShortcuts, or filtering will drop it before it reaches this method.
           if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_column);
               // Copied into a final local because the anonymous listener can only capture
               // effectively final variables, and requestCode is reassigned in the attribute loop.
               final String finalRequestCode = requestCode;
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Click logging comes before the statistics event and before navigation, so
                       // a handler that returns early (see the login checks in other branches)
                       // records neither.
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM");
                       StatisticsUtils.recordEvent(context, "首页_快捷_栏目");
                       Intent intent = new Intent(context, SeriesActivity.class);
                       // The target screen receives the raw REQUEST_PARAM value and the item name;
                       // the extra keys must match what that screen reads.
                       intent.putExtra("requestCode", finalRequestCode);
                       intent.putExtra("title", title);
                       context.startActivity(intent);
                   }
               });
               // Registered even though this branch never changes the badge itself, so a caller
               // can still show or hide it by code later.
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM", mViewRedPoint);
               // Adding after the listener is set means a tile only reaches the list fully wired.
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_theme);
               final String finalRequestCode = requestCode;
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT");
                       StatisticsUtils.recordEvent(context, "首页_快捷_主题");
                       Intent intent = new Intent(context, ThemeActivity.class);
                       intent.putExtra("requestCode", finalRequestCode);
                       intent.putExtra("title", title);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_course_form);

               // Captured the same way as above; CourseTypeActivity.launch takes title before the
               // request code, the reverse of CourseRankActivity.start below.
               final String finalRequestCode = requestCode;
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS");
                       StatisticsUtils.recordEvent(context, "首页_快捷_课程形式");
                       CourseTypeActivity.launch(context, title, finalRequestCode);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_good_course);
               // Unlike the neighbouring branches, this one forwards the TAB_SHOW_CONTROL
               // attribute, not REQUEST_PARAM, despite the variable's name; an absent attribute
               // leaves it as "".
               final String finalRequestCode = tabShowControl;
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH");
                       StatisticsUtils.recordEvent(context, "首页_快捷_课程排行");
                       CourseRankActivity.start(context, finalRequestCode, title);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_JOB_PAGE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_mission);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // When UserPrefs.isUvkEnabled() is true, the click opens the login screen
                       // instead, then returns before logging, statistics or navigation. The same
                       // guard appears in every branch that begins its handler with this check.
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("MODEL_CONFIG_COMPANY_JOB_PAGE");
                       StatisticsUtils.recordEvent(context, "首页_快捷_任务");
                       Intent intent = new Intent(context, AllTaskActivity.class);
                       context.startActivity(intent);

                       // The badge is hidden locally after navigation starts; the red-point store
                       // itself is not cleared here, so the next rebind shows it again if the
                       // store still reports entries.
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });
               // The initial badge state comes from the red-point store: visible if any entry
               // exists for this location value, otherwise GONE so the badge takes no space. Both
               // task-classify branches below query the same value.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00008000).size() > 0 ? View.VISIBLE : View.GONE);
               redPointViews.put("MODEL_CONFIG_COMPANY_JOB_PAGE", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_class);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("MODEL_CONFIG_COMPANY_CLASS_PAGE");
                       StatisticsUtils.recordEvent(context, "首页_快捷_班级");
                       ClassActivity.start(context, title);
                       // Unlike the task branch, this handler has no login check, so the class
                       // screen opens and the badge hides unconditionally.
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });
               // Uses a different location value from the task branches, so class and task badges
               // are driven independently.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00000800).size() > 0 ? View.VISIBLE : View.GONE);
               redPointViews.put("MODEL_CONFIG_COMPANY_CLASS_PAGE", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_RANK")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_ranking);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_MINE_PAGE_STUDY_RANK");
                       StatisticsUtils.recordEvent(context, "首页_快捷_学习排行");
                       // No extras are passed; the ranking screen works out its own content.
                       Intent intent = new Intent(context, RankActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_MINE_PAGE_STUDY_RANK", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_STATISTICS")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_study_statistics);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_MINE_PAGE_STUDY_STATISTICS");
                       StatisticsUtils.recordEvent(context, "首页_快捷_学习统计");
                       Intent intent = new Intent(context, StudyStatisticalActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_MINE_PAGE_STUDY_STATISTICS", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")) {
               // This code and NEW_CP open the same EvaluationActivity with no extras; they differ
               // only in the logged code, the statistics label and the map key.
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_appraisal);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_CP");
                       StatisticsUtils.recordEvent(context, "首页_快捷_测评_旧");
                       Intent intent = new Intent(context, EvaluationActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_CP", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP")) {
               // Shares the fallback drawable with the previous branch, so both evaluation tiles
               // look the same unless a configured icon differs.
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_appraisal);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP");
                       StatisticsUtils.recordEvent(context, "首页_快捷_测评_新");
                       Intent intent = new Intent(context, EvaluationActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")) {
               // Opens the full course list screen with no filter extras, so the tag attribute
               // values are not forwarded.
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_label);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG");
                       StatisticsUtils.recordEvent(context, "首页_快捷_课程标签");
                       Intent intent = new Intent(context, AllCourseActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_circle);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY");
                       StatisticsUtils.recordEvent(context, "首页_快捷_圈子");
                       Intent intent = new Intent(context, CircleActivity.class);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_game);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME");
                       StatisticsUtils.recordEvent(context, "首页_快捷_闯关");
                       Intent intent = new Intent(context, GameListActivity.class);
                       // Only the title is forwarded; requestCode is ignored by this branch.
                       intent.putExtra("title", title);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_information);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("MODEL_CONFIG_COMPANY_MESSAGE_PAGE");
                       StatisticsUtils.recordEvent(context, "首页_快捷_资讯");
                       // Started inline with no extras, so this screen does not get the configured
                       // title.
                       context.startActivity(new Intent(context, InformationActivity.class));
                   }
               });
               redPointViews.put("MODEL_CONFIG_COMPANY_MESSAGE_PAGE", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_public_course);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK");
                       StatisticsUtils.recordEvent(context, "首页_快捷_公开课");
                       Intent intent = new Intent(context, PublicClassActivity.class);
                       // The title extra lets the screen show the configured item name as its
                       // header.
                       intent.putExtra("title", title);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_teacher);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB");
                       StatisticsUtils.recordEvent(context, "首页_快捷_名师榜");
                       Intent intent = new Intent(context, TeacherActivity.class);
                       intent.putExtra("title", title);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_activity);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Guarded by the login check, so the badge stays visible when the click is
                       // diverted to login.
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD");
                       StatisticsUtils.recordEvent(context, "首页_快捷_在线活动");
                       Intent intent = new Intent(context, ActivitiesActivity.class);
                       context.startActivity(intent);
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });
               // The initial badge state for this tile is read from its own location value in the
               // red-point store.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00000002).size() > 0 ? View.VISIBLE : View.GONE);
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_library);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY");
                       StatisticsUtils.recordEvent(context, "首页_快捷_草根明星");
                       Intent intent = new Intent(context, GrassrootsStarActivity.class);
                       // The showBack flag is passed as true here; its effect is up to the target
                       // screen.
                       intent.putExtra("showBack", true);
                       context.startActivity(intent);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_live);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE");
                       StatisticsUtils.recordEvent(context, "首页_快捷_直播");
                       Intent intent = new Intent(context, LiveListActivity.class);
                       context.startActivity(intent);
                       // No login check precedes this, so the live list opens and the badge hides
                       // on any click.
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });
               // The badge starts visible only if the store holds entries for this tile's location
               // value.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00000004).size() > 0 ? View.VISIBLE : View.GONE);
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_gold);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN");
                       StatisticsUtils.recordEvent(context, "首页_快捷_金币");
                       // The URL is built by plain concatenation. For example, a base URL B with
                       // values a, v, u, t and n yields
                       // B?orgCode=a&orgId=v&userId=u&accessToken=t&coinName=n. Values are read at
                       // click time, not bind time, so a change of user or token after binding is
                       // reflected.
                       String url = ApiEndpoints.getMemberCurrencyUrl()
                               + "?" + String.format("orgCode=%s", CompanyPrefs.getCompanyAddress())
                               + "&" + String.format("orgId=%s", CompanyPrefs.getCompanyVersion())
                               + "&" + String.format("userId=%s", UserPrefs.getUserId())
                               + "&" + String.format("accessToken=%s", UserPrefs.getAccessToken())
                               + "&" + String.format("coinName=%s", CompanyPrefs.getCompanyDefaultIcon());

                       // 如果有动态图标， 再追加
                       if (!CommonUtils.isEmpty(CompanyPrefs.getCompanyIcon(""))) {
                           // The icon getter is called again rather than reused from the check
                           // above; with a non-empty value c, the URL gains &coinIconUrl=c at the
                           // end.
                           url += "&" + String.format("coinIconUrl=%s", CompanyPrefs.getCompanyIcon(""));
                       }
                       // The assembled URL goes to the H5 screen with false for the header option.
                       H5Activity.startWithHeaderOption(context, url, false);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_examination);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM");
                       // The exam, practice and survey tiles all open ExamLabActivity and differ
                       // only in the integer passed here (1, 2 and 3); none of them records a
                       // statistics event.
                       ExamLabActivity.launch(context, 1);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_practice);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE");
                       // Same screen as the exam tile with the second integer mode.
                       ExamLabActivity.launch(context, 2);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_investigation);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY");
                       // Same screen as the exam tile with the third integer mode.
                       ExamLabActivity.launch(context, 3);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_workbench);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK");

                       // The screen's own start helper builds the intent; no title or request code
                       // is forwarded.
                       WorkstationActivity.start(context);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_photograph);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY");
                       // Reached only when the login check above lets the click through; no
                       // statistics event is recorded.
                       PictureScanActivity.start(context);
                   }
               });
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_weshow);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1");
                       StatisticsUtils.recordEvent(context, "首页_快捷_任务");
                       Intent intent = new Intent(context, AllTaskActivity.class);
                       // Same screen as the task page branch, narrowed by a taskType extra of 1;
                       // the statistics label is shared with the other task tiles, so their events
                       // cannot be told apart by label.
                       intent.putExtra("taskType", 1);
                       context.startActivity(intent);
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });

               // Reads the same location value as the task page branch, so when several task tiles
               // are shown, all of them show or hide their badges together at bind time, while a
               // click hides only the clicked tile's badge.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00008000).size() > 0 ? View.VISIBLE : View.GONE);

               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_mission);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2");
                       StatisticsUtils.recordEvent(context, "首页_快捷_任务");
                       Intent intent = new Intent(context, AllTaskActivity.class);
                       // Same as the previous branch, but with taskType 2.
                       intent.putExtra("taskType", 2);
                       context.startActivity(intent);
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });

               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00008000).size() > 0 ? View.VISIBLE : View.GONE);

               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_live);
               // The item's instance id is forwarded to the listener and sent with the URL
               // request, together with the request code.
               final long ItemInstId = shortcut.getItemInstId();
               // A named listener class is used here, so its request and callback logic is shared
               // and testable outside this method.
               view.setOnClickListener(new GenseeLiveClickListener(context, requestCode, ItemInstId, title));
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE", mViewRedPoint);
               views.add(view);

           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_study);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER");

                       // Looks up the launch intent for the package named here; a null result
                       // means there is nothing to start.
                       Intent intent = CommonUtils.getLaunchIntent(context, "cn.xuexi.android");
                       if (intent == null) {
                           // When no intent is found, the user sees a toast and the handler stops,
                           // so no config request is sent either.
                           MessageUtils.showToast(context.getString(R.string.shortcut_utils_004));
                           return;
                       }
                       if (!UserPrefs.isUvkEnabled()) {
                           // The config request is only sent when the login check is false, and
                           // nothing waits for it: the other app is started right after, so the
                           // request's result never affects the navigation. Only a failure is
                           // shown, as a toast with the server message.
                           ApiRequests.getAppConfig(new JsonCallback() {
                               @Override
                               public void onSuccess(String url, int statusCode, String msg) {

                               }

                               @Override
                               public void onFailure(int statusCode, String msg) {
                                   MessageUtils.showToast(msg);
                               }
                           });
                       }
                       // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context
                       // and places the other app in its own task; RESET_TASK_IF_NEEDED brings
                       // that task to its root state if it already exists.
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                       context.startActivity(intent);
                   }
               });

               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PK")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_answer_icon_quizzes_entrance);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (UserPrefs.isUvkEnabled()) {
                           LoginActivity.start(context, true);
                           return;
                       }
                       ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK");
                       // The screen's start helper is used; the badge is hidden only after it, on
                       // the same path the login check lets through.
                       PKHomeActivity.start(context);
                       mViewRedPoint.setVisibility(View.GONE);
                   }
               });
               // This tile's initial badge state comes from its own location value.
               mViewRedPoint.setVisibility(RedPointManager.queryRedPointsByLocation(0x00000010).size() > 0 ? View.VISIBLE : View.GONE);

               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_VHALL")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_home_icon_live);
               final long ItemInstId = shortcut.getItemInstId();
               // Uses the listener class for this code, which looks up a URL from the server
               // before opening a web view.
               view.setOnClickListener(new VhallClickListener(context, requestCode, ItemInstId, title));
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_VHALL", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG")) {
               loadIcon(mIvItem, icon, R.drawable.v4_pic_lightschool_icon_quizzes_entrance);
               final long ItemInstId = shortcut.getItemInstId();
               // Same request flow as the other two listener classes, but its class has no login
               // check, so it runs for every click.
               view.setOnClickListener(new QingxuetangClickListener(context, requestCode, ItemInstId, title));
               redPointViews.put("FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG", mViewRedPoint);
               views.add(view);
           } else if (CommonUtils.isEqual(shortcut.getItemCode(), "SHORTCUT_DEFINE_BY_LOCAL")) {
               // The icon and title for this locally defined tile come from module preferences,
               // not from the item's attributes, so any configured icon attribute is ignored here.
               final String localIcon = ModulePrefs.getStringValue("V4M108", "");
               String shortcutTitle = ModulePrefs.getStringValue("V4M109", "");
               // An empty or null preference falls back to a bundled string resource.
               if (TextUtils.isEmpty(shortcutTitle)) {
                  shortcutTitle = context.getString(R.string.shortcut_utils_003);
               }
               // Replaces the item name set on the text view earlier; the item name is not used
               // for this tile.
               mTvItem.setText(shortcutTitle);

               // An empty local icon leaves just the bundled fallback drawable.
               loadIcon(mIvItem, localIcon, R.drawable.v4_pic_home_icon_open);
               view.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // 清除红点
                       RedPointManager.clearLocationBits(0x00000008);
                       // The location bit is cleared in the store first, then an event is posted
                       // on the default EventBus, so subscribers that read the store see the
                       // cleared state. The tile's own badge is not hidden here; it changes only
                       // if a subscriber updates it through redPointViews.
                       EventBus.getDefault().post(new RedPointSummary(1, null));

                       // Opens the local shortcut screen after the badge bookkeeping, with no
                       // extras.
                       ShortcutActivity.launch(context);
                   }
               });

               // 设置红点显示
               mViewRedPoint.setVisibility(RedPointManager.hasLocalShortcutRedPoint() ? View.VISIBLE : View.GONE);

               // Registered under the same code the branch matched, so callers can refresh this
               // badge by that key.
               redPointViews.put("SHORTCUT_DEFINE_BY_LOCAL", mViewRedPoint);
               views.add(view);
           }
       }
   }

   /**
    * Click handler that asks the server for a URL and opens it in a web view. It shows a loading
    * dialog, URL-encodes the request code and submits it with the item instance id. On success it
    * opens WebViewActivity with the returned URL and the stored title; on failure it toasts the
    * message. The dialog is dismissed on both paths.
    */
   public static class VhallClickListener implements View.OnClickListener {

       /**
        * The context is kept for the lifetime of the listener and used for the login screen, the
        * loading dialog and the web view start.
        */
       private Context context;
       /**
        * Raw REQUEST_PARAM value; it is encoded only at click time.
        */
       private String requestCode;
       /**
        * Instance id of the configured item, forwarded unchanged in the request.
        */
       private long ItemInstId;
       private String title;

       /**
        * Only stores the arguments, so building a listener has no side effects until it is
        * clicked.
        */
       public VhallClickListener(Context context, String requestCode, long itemInstId, String title) {
           this.context = context;
           this.requestCode = requestCode;
           ItemInstId = itemInstId;
           this.title = title;
       }

       /**
        * Each click sends a new request; repeated taps before the response arrives send more
        * requests and open more web views.
        */
       @Override
       public void onClick(View v) {
           // When the login check is true, the login screen opens and no request is made.
           if (UserPrefs.isUvkEnabled()) {
               LoginActivity.start(context, true);
               return;
           }
           ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_VHALL");
           // The loading dialog shown here is dismissed only by the callback, so both callback
           // paths must keep their dismissDialog calls.
           MessageUtils.showLoading(context);

           // Starts as "" so that if encoding throws, the request still goes out with an empty
           // code.
           String encodedRequestCode = "";
           try {
               // URL-encodes with UTF-8, so spaces become + and reserved characters become %XX
               // escapes; for example, a b&c becomes a+b%26c.
               encodedRequestCode = URLEncoder.encode(requestCode, "UTF-8");
           } catch (Exception e) {
               e.printStackTrace();
           }

           // The leading 2 is sent as-is; its meaning lies in the API layer. The callback receives
           // this listener so it can reach its context.
           ApiRequests.submitObjectParams(2, ItemInstId, encodedRequestCode, new VhallLiveCallback(this));
       }

       /**
        * Non-static inner class, so it can also read the enclosing listener's fields directly;
        * title is read that way, while context goes through the outer field, which points to the
        * same object.
        */
       private class VhallLiveCallback extends JsonCallback {
           private VhallClickListener outer;

           public VhallLiveCallback(VhallClickListener outer) {
               this.outer = outer;
           }

           @Override
           public void onSuccess(String url, int statusCode, String msg) {
               // The dialog is dismissed before navigating, so it does not stay over the new
               // screen.
               MessageUtils.dismissDialog();
               // The url parameter is the address supplied by the API layer on success, opened
               // with the title captured at bind time.
               WebViewActivity.start(outer.context, url, title);

           }

           @Override
           public void onFailure(int statusCode, String msg) {
               // The dialog is dismissed before the toast, so the message is shown with no spinner
               // left on screen.
               MessageUtils.dismissDialog();
               MessageUtils.showToast(msg);
           }
       }
   }

   /**
    * Same flow as the Vhall listener: a login check, a loading dialog, the encoded request code
    * and the instance id go to submitObjectParams, and the callback opens the returned URL. Only
    * the logged code differs.
    */
   public static class GenseeLiveClickListener implements View.OnClickListener {
       private Context context;
       private String requestCode;
       private long ItemInstId;
       private String title;

       public GenseeLiveClickListener(Context context, String requestCode, long itemInstId, String title) {
           this.context = context;
           this.requestCode = requestCode;
           ItemInstId = itemInstId;
           this.title = title;
       }

       @Override
       public void onClick(View v) {
           // Clicks that go to login return before the loading dialog is shown, so nothing is left
           // to dismiss.
           if (UserPrefs.isUvkEnabled()) {
               LoginActivity.start(context, true);
               return;
           }

           ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE");
           MessageUtils.showLoading(context);

           String encodedRequestCode = "";
           try {
               // The same UTF-8 encoding as above; if it fails, the empty default is sent.
               encodedRequestCode = URLEncoder.encode(requestCode, "UTF-8");
           } catch (Exception e) {
               e.printStackTrace();
           }
           // Sends the same leading 2 as the other listeners; the request differs only in the
           // values carried by this instance.
           ApiRequests.submitObjectParams(2, ItemInstId, encodedRequestCode, new GenseeLiveCallback(this));
       }
       /**
        * Mirrors VhallLiveCallback: dismiss the dialog, then either open the returned URL or toast
        * the message.
        */
       private class GenseeLiveCallback extends JsonCallback {
           private GenseeLiveClickListener outer;

           public GenseeLiveCallback(GenseeLiveClickListener outer) {
               this.outer = outer;
           }

           @Override
           public void onSuccess(String url, int statusCode, String msg) {
               MessageUtils.dismissDialog();
               // Opens the web view from the listener's stored context, using the title given when
               // the tile was bound.
               WebViewActivity.start(outer.context, url, title);
           }

           @Override
           public void onFailure(int statusCode, String msg) {
               // Failure keeps the user on the current screen, with the server message shown as a
               // toast.
               MessageUtils.dismissDialog();
               MessageUtils.showToast(msg);
           }
       }
   }

   /**
    * Same request-then-web-view flow as the other two listener classes, but with no login check,
    * so the request is sent on every click whatever UserPrefs.isUvkEnabled() returns.
    */
   public static class QingxuetangClickListener implements View.OnClickListener {

       private Context context;
       private String requestCode;
       private long ItemInstId;
       private String title;

       public QingxuetangClickListener(Context context, String requestCode, long itemInstId, String title) {
           this.context = context;
           this.requestCode = requestCode;
           ItemInstId = itemInstId;
           this.title = title;
       }

       @Override
       public void onClick(View v) {
           // Logging happens before the loading dialog, matching the other listeners.
           ClickLogger.logClick("FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG");
           MessageUtils.showLoading(context);

           String encodedRequestCode = "";
           try {
               encodedRequestCode = URLEncoder.encode(requestCode, "UTF-8");
           } catch (Exception e) {
               e.printStackTrace();
           }

           // The callback gets this instance to reach the stored context when the response
           // arrives.
           ApiRequests.submitObjectParams(2, ItemInstId, encodedRequestCode, new QingxuetangCallback(this));
       }

       /**
        * Same success and failure handling as the other two callbacks.
        */
       private class QingxuetangCallback extends JsonCallback {
           private QingxuetangClickListener outer;

           public QingxuetangCallback(QingxuetangClickListener outer) {
               this.outer = outer;
           }

           @Override
           public void onSuccess(String url, int statusCode, String msg) {
               MessageUtils.dismissDialog();
               // Uses the returned URL with the tile title captured when the listener was built.
               WebViewActivity.start(outer.context, url, title);
           }

           @Override
           public void onFailure(int statusCode, String msg) {
               // The dialog is dismissed on failure too, so a failed request does not leave the
               // spinner up.
               MessageUtils.dismissDialog();
               MessageUtils.showToast(msg);
           }
       }
   }

   /**
    * Shows defRes at once, then, only when icon is non-empty, asks the image loader to fetch it,
    * with defRes as both placeholder and fallback. A null or empty icon therefore leaves just the
    * bundled drawable, and a failed load also ends on it.
    */
   public static void loadIcon(ImageView mIvItem, String icon, int defRes) {
       // Set first so the tile never shows a stale image from an earlier use of this view while a
       // remote load is pending.
       mIvItem.setImageResource(defRes);
       if (!CommonUtils.isEmpty(icon)) {
           ImageLoader.displayWithPlaceholders(mIvItem, icon, defRes, defRes);
       }
   }

   /**
    * Maps a configured span count onto the grid span to use. Values of 5 or less pass through
    * unchanged, including 0 and negatives, so 3 stays 3 and 0 stays 0; 7 and 8 become 4, 6 becomes
    * 3, and anything above 8, such as 9 or 12, becomes 5.
    */
   public static int mapGridSpan(int gridItemSpan) {
       // 8,7 => 4
       // 6 => 3
       // other => 5
       int mapSpan;
       // The guard keeps small spans as given; only values above 5 reach the switch.
       if (gridItemSpan > 5) {
           switch (gridItemSpan) {
               case 8:
               case 7:
                   mapSpan = 4;
                   break;
               case 6:
                   mapSpan = 3;
                   break;
               default:
                   mapSpan = 5;
                   break;
           }
       } else {
           // No clamping happens here, so a caller passing 0 or a negative value gets it back
           // unchanged.
           mapSpan = gridItemSpan;
       }
       return mapSpan;
   }
}
