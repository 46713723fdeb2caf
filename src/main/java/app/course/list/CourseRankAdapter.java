/*
 * Binds one ranked course per row and opens the course detail screen on tap. Each row shows a
 * medal or number for its rank, an icon, the title, a learned marker, the competency path and a
 * price. The three fields are read from preferences and CourseUtils once, when the adapter is
 * built, and they feed the finished check and the price icon for every row. Each branch sets every
 * view it touches, so a recycled row carries nothing over from the item it showed before.
 */
package app.course.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.base.BaseViewHolderAdapter;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseUtils;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

public abstract class CourseRankAdapter extends BaseViewHolderAdapter<CourseItemBean> {
    /**
     * These values are read once at construction, so a later change in the stored values is not
     * seen by this adapter.
     */
    public String orgId     = UserPrefs.getUserId();
    public String memberId  = CompanyPrefs.getCompanyVersion();
    public String goldIconUrl = CourseUtils.getAccountKey();

    public CourseRankAdapter(Context context, List<CourseItemBean> list) {
        super(context, list, R.layout.lv_course_rank_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final CourseItemBean item, int position) {
        TextView mTvPosition = (TextView) holder.findView(R.id.mTvPosition);
        ImageView mIvIcon = (ImageView) holder.findView(R.id.mIvIcon);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        TextView mTvDesc = (TextView) holder.findView(R.id.mTvDesc);
        ImageView mIvMoney = (ImageView) holder.findView(R.id.mIvMoney);
        TextView mTvMoney = (TextView) holder.findView(R.id.mTvMoney);
        TextView mTvHadLearned = (TextView) holder.findView(R.id.mTvHadLearned);

        // The first three ranks show a medal background with empty text. Later ranks show the
        // 1-based number on no background, so position 3 shows "4".
        if (position == 0) {
            mTvPosition.setText("");
            mTvPosition.setBackgroundResource(R.drawable.v4_pic_ranking_icon_first);
        } else if (position == 1) {
            mTvPosition.setText("");
            mTvPosition.setBackgroundResource(R.drawable.v4_pic_ranking_icon_second);
        } else if (position == 2) {
            mTvPosition.setText("");
            mTvPosition.setBackgroundResource(R.drawable.v4_pic_ranking_icon_third);
        } else {
            mTvPosition.setText((position + 1) + "");
            mTvPosition.setBackgroundResource(R.drawable.none);
        }
        ImageLoader.displayWithLoading(mIvIcon, item.getSmallIcon());
        mTvTitle.setText(item.getTitle());
        if (CourseUtils.isCourseFinished(orgId, memberId, item.getCourseId() + "")) {
            mTvHadLearned.setVisibility(View.VISIBLE);
        } else {
            mTvHadLearned.setVisibility(View.GONE);
        }
        CourseUtils.showCompetencyPath(mTvDesc, item.getColumnName(), item.getCompyVoLs());
        String courseGold = item.getPrice2Str();
        // The price is hidden when the string is empty or exactly "0.0". Any other text, including
        // "0", shows the gold icon and the price.
        if (TextUtils.isEmpty(courseGold) || "0.0".equals(courseGold)) {
            mIvMoney.setVisibility(View.GONE);
            mTvMoney.setVisibility(View.GONE);
        } else {
            mIvMoney.setVisibility(View.VISIBLE);
            mTvMoney.setVisibility(View.VISIBLE);
            mTvMoney.setText(item.getPrice2Str());
            ImageLoader.displayFaded(mIvMoney, goldIconUrl, R.drawable.v4_pic_home_icon_gold, R.drawable.v4_pic_home_icon_gold);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseInfoActivity.class);
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("flag", "courserank");
                // The first competency's id is sent as courseTagId, converted by
                // CommonUtils.toLong with 0 as the fallback. When there are no competencies the
                // extra is left out.
                if (item.getCompyVoLs() != null && item.getCompyVoLs().size() > 0) {
                    intent.putExtra("courseTagId", CommonUtils.toLong(item.getCompyVoLs().get(0).getCompetencyId(), 0L));
                }
                context.startActivity(intent);
            }
        });
    }
}
