/*
 * Opens the detail screen for a course item. Course type 2 goes to the package screen with only
 * the course id. Other types go to the course screen with the caller's extras and an optional
 * competency tag. A null item shows a toast instead, and openCourse is the form without the tag.
 */
package app.course.util;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.base.log.MessageUtils;
import app.util.CommonUtils;

/**
 * 课程跳转工具。
 */
public class CourseLauncher {

    public static void openCourse(Context context, Intent params, CourseItemBean bean) {
        startCourse(context, params, bean, false);
    }

    public static void startCourse(Context context, Intent params, CourseItemBean bean, boolean withCompetencyTag) {
        if (bean != null) {
            if (bean.getCourseType() == 2) {
                Intent intent = new Intent(context, CoursePackageInfoActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CourseInfoActivity.class);
                // Copies every extra from params, so the caller decides what the detail screen
                // receives.
                intent.putExtras(params);
                if (withCompetencyTag) {
                    // The tag is the first competency's id, defaulting to 0 through
                    // getLongOrDefault; the list elements must be CompetencyVo.
                    if (bean.getCompyVoLs() != null && bean.getCompyVoLs().size() > 0) {
                        intent.putExtra("courseTagId",
                                CommonUtils.getLongOrDefault(((CompetencyVo) bean.getCompyVoLs().get(0)).getCompetencyId(), 0L));
                    }
                }
                context.startActivity(intent);
            }
        } else {
            MessageUtils.showToast(context.getString(R.string.course_item_to_utils_001));
        }
    }
}
