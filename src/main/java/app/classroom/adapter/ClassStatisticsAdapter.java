/*
 * Binds each class event completion statistic to a list row, and opens a detail screen when the
 * row body is tapped. Rows are grouped under course headers: convert compares each item's course
 * id with the item just before it and shows the header only where a new run starts. This grouping
 * only reads correctly when the list is ordered by course. The classId given at construction is
 * passed to whichever detail screen opens.
 */
package app.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.MemberCompleteStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.SignInClassStatisticalInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.TimeUtils;

import java.util.List;

public class ClassStatisticsAdapter extends BaseViewHolderAdapter<ClassEventFinishStatisticsVo> {

    /**
     * Forwarded unchanged to both detail screens when a row is tapped.
     */
    public long classId;

    public ClassStatisticsAdapter(Context context, long classId, List<ClassEventFinishStatisticsVo> datas) {
        super(context, datas, R.layout.lv_class_statistical_item);
        this.classId = classId;
    }

    @Override
    public void convert(ViewHolder holder, final ClassEventFinishStatisticsVo item, int position) {
        LinearLayout layoutCourse = holder.getView(R.id.mLayoutCourse);
        TextView courseName = holder.getView(R.id.mTvCourseName);
        LinearLayout layoutContent = holder.getView(R.id.mLayoutContent);
        TextView tvName = holder.getView(R.id.mTvName);
        TextView tvTime = holder.getView(R.id.mTvTime);
        TextView tvCompletionRate = holder.getView(R.id.mTvCompletionRate);


        // The header is hidden when the previous item has the same course id. For example, course
        // ids 5, 5, 7 show headers at positions 0 and 2 only. Position 0, or a row after a null
        // item, always shows it.
        if (position > 0) {
            if (getItem(position - 1) != null && item.getCourseId() == getItem(position - 1).getCourseId()) {
                layoutCourse.setVisibility(View.GONE);
            } else {
                courseName.setText(item.getCourseName());
                layoutCourse.setVisibility(View.VISIBLE);
            }
        } else {
            courseName.setText(item.getCourseName());
            layoutCourse.setVisibility(View.VISIBLE);

        }

        tvName.setText(item.getEventObjName());
        tvTime.setText(TimeUtils.formatDashDateTime(item.getBeginTime()) + " - "
                + TimeUtils.formatDashDateTime(item.getEndTime()));
        tvCompletionRate.setText(item.getFinishRate());

        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in events open the sign-in statistics keyed by event object id. Every other
                // event code opens member completion statistics with the event name and ref id.
                if (item.getEventCode().equals("SIGN")) {
                    SignInClassStatisticalInfoActivity.start(context, classId,
                            item.getEventObjId());
                } else {
                    MemberCompleteStatisticalActivity.start(context, classId,
                            item.getEventObjName(), item.getEventRefId());
                }
            }
        });
    }
}
