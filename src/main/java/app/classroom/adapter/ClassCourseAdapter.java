/*
 * Binds each ClassCourseVo to a row of lv_class_course_item: the title, an optional credits line,
 * the address and description (both falling back to one shared string when empty), and an optional
 * teacher block. The teacher block gets an avatar, a name, a type label chosen from 1, 2 or any
 * other value, a description and one inflated tag view per comma-separated label. Tapping the
 * block opens TeacherDetailInfoActivity for that teacher's id. Rows are recycled, so each branch
 * sets visibility both ways and the tag container is cleared before it is refilled.
 */
package app.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import app.common.CompanyPrefs;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.image.ViewHolder;

import java.util.List;

/**
 * 课程列表的适配器。
 */
public class ClassCourseAdapter extends BaseViewHolderAdapter<ClassCourseVo> {

    /**
     * The row layout id passed here is the layout whose view ids bindView looks up.
     */
    public ClassCourseAdapter(Context context, List<ClassCourseVo> data) {
        super(context, data, R.layout.lv_class_course_item);
    }

    /**
     * Static accessor that returns the adapter's context for starting the detail screen.
     */
    public static Context detailContext(ClassCourseAdapter adapter) {
        // The teacher click listener uses this to reach the adapter's context from inside its
        // anonymous class.
        return adapter.context;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ClassCourseVo course, int position) {
        TextView mTvTitle = viewHolder.findView(R.id.mTvTitle);
        LinearLayout mLayoutCredits = viewHolder.findView(R.id.mLayoutCredits);
        TextView mTvCreditsLabel = viewHolder.findView(R.id.mTvCreditsLabel);
        TextView mTvCredits = viewHolder.findView(R.id.mTvCredits);
        LinearLayout mLayoutAddress = viewHolder.findView(R.id.mLayoutAddress);
        TextView mTvAddress = viewHolder.findView(R.id.mTvAddress);
        LinearLayout mLayoutIntroduction = viewHolder.findView(R.id.mLayoutIntroduction);
        TextView mTvIntroduction = viewHolder.findView(R.id.mTvIntroduction);
        LinearLayout mLayoutTeacherInfo = viewHolder.findView(R.id.mLayoutTeacherInfo);
        ImageView mIvTeacherHead = viewHolder.findView(R.id.mIvTeacherHead);
        TextView mTvTeacherName = viewHolder.findView(R.id.mTvTeacherName);
        TextView mTvTeacherType = viewHolder.findView(R.id.mTvTeacherType);
        TextView mTvIntroduce = viewHolder.findView(R.id.mTvIntroduce);
        FlexboxLayout mLayoutTag = viewHolder.findView(R.id.mLayoutTag);

        // 标题
        mTvTitle.setText(course.getName());
        // 学分
        if (course.getStudyScore()  > 0) {
            // Only a positive score shows the credits row. The label and the formatted text both
            // use the company title, and the format also takes the combined condition name and the
            // score text. A score of 0 or below hides the whole row.
            mTvCreditsLabel.setText(CompanyPrefs.getCompanyTitle() + "： ");
            mTvCredits.setText(context.getString(R.string.class_course_list_activity_002, course.getCombineCondName(), course.getStudyScoreStr(), CompanyPrefs.getCompanyTitle()));
            mLayoutCredits.setVisibility(View.VISIBLE);
        } else {
            mLayoutCredits.setVisibility(View.GONE);
        }
        // 地址
        mTvAddress.setText(TextUtils.isEmpty(course.getAddress()) ? context.getString(R.string.class_course_list_activity_003) : course.getAddress());
        // 简介
        mTvIntroduction.setText(TextUtils.isEmpty(course.getDescription()) ? context.getString(R.string.class_course_list_activity_003) : course.getDescription());
        // 老师信息
        if (course.getTeacher() != null) {
            // The teacher block is filled only when a teacher is attached. Otherwise it is hidden,
            // so a recycled row does not keep the previous course's teacher.
            final TeacherVo teacher = course.getTeacher();
            // 头像
            ImageLoader.displayAvatar(mIvTeacherHead, teacher.getUserhead(), teacher.getSex());
            // 姓名
            mTvTeacherName.setText(teacher.getName());
            // 身份
            if (teacher.getType() == 1) {
                // Types 1 and 2 get their own labels. Any other value, including 0, gets a third
                // string.
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_004));
            } else if (teacher.getType() == 2) {
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_005));
            } else {
                mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_006));
            }
            // 老师简介
            mTvIntroduce.setText(teacher.getDescription());
            // label
            mLayoutTag.removeAllViews();
            // The removeAllViews call just before this check matters: without it, a recycled row
            // would keep the tags of the course it showed before.
            if (!CommonUtils.isEmpty(teacher.getLabel())) {
                // A limit of -1 keeps empty pieces. For example, "a,,b" yields three tags with a
                // blank one in the middle, and "a," yields "a" plus an empty tag.
                String[] labels = teacher.getLabel().split(",", -1);
                for (String tag : labels) {
                    // Each tag is inflated with no parent, so the FlexboxLayout supplies default
                    // layout params when the view is added.
                    View layout = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
                    TextView mTvItem = layout.findViewById(R.id.mTvItem);
                    mTvItem.setText(tag);
                    mLayoutTag.addView(layout);
                }
                mLayoutTag.setVisibility(View.VISIBLE);
            } else {
                mLayoutTag.setVisibility(View.GONE);
            }
            // 查看老师详情
            mLayoutTeacherInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The teacher is captured when the row is bound. The listener therefore opens
                    // the teacher of the course bound at that moment, and each rebind replaces the
                    // listener.
                    TeacherDetailInfoActivity.start(detailContext(ClassCourseAdapter.this), teacher.getId());
                }
            });
            mLayoutTeacherInfo.setVisibility(View.VISIBLE);
        } else {
            mLayoutTeacherInfo.setVisibility(View.GONE);
        }
    }
}
