/*
 * Binds recommended course cards in a recycler list. Each card shows an icon, a title, a duration
 * only for resource type 1 with a positive length, and a learned badge when the course is
 * finished. A tap launches the course through CourseLauncher. The user and org ids used for the
 * finished check are captured once, at construction.
 */
package app.course.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseLauncher;
import app.course.util.CourseUtils;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.List;

public class RecommendCourseAdapter extends RecyclerListAdapter<CourseItemBean> {

    public String userId; // 用户id
    public String orgId; // 企业id

    public RecommendCourseAdapter(Context context, List<CourseItemBean> items) {
        super(context, items);

        // These ids are a snapshot taken here and are not refreshed on later binds.
        this.userId = UserPrefs.getUserId();
        this.orgId = CompanyPrefs.getCompanyVersion();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.frg_recommend_type_4_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, CourseItemBean item, int position) {
        ImageLoader.displayWithLoading((ImageView) holder.findView(R.id.mIvItem), item.getSmallIcon());

        holder.setViewText(R.id.mTvTitle, item.getTitle());
        // 时长
        TextView mTvDuration = (TextView) holder.findView(R.id.mTvDuration);
        long mediaSecond = item.getMediaSecond();
        // Zero or negative seconds, or any resource type other than 1, hide the duration label.
        if (item.getResTypeId() == 1 && mediaSecond > 0) {
            mTvDuration.setVisibility(View.VISIBLE);
            mTvDuration.setText(TimeUtils.formatMmSs(mediaSecond));
        } else {
            mTvDuration.setVisibility(View.GONE);
        }

        // 是否已完成
        TextView mTvHadLearned = (TextView) holder.findView(R.id.mTvHadLearned);
        // state is 1 when the course is finished and -1 otherwise; the tap handler passes it on as
        // the "state" extra.
        int state = -1;
        if (CourseUtils.isCourseFinished(userId, orgId, item.getCourseId() + "")) {
            mTvHadLearned.setVisibility(View.VISIBLE);
            state = 1;
        } else {
            mTvHadLearned.setVisibility(View.GONE);
        }

        // A final copy is needed because the anonymous click listener captures it.
        final int score = state;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("state", score);
                intent.putExtra("flag", "study");
                // The intent carries the course id, the state and the "study" flag, and
                // CourseLauncher receives it together with the item.
                CourseLauncher.startCourse(context, intent, item, true);
            }
        });
    }
}
