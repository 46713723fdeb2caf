/*
 * Binds course summaries to list rows in one of two modes. In normal mode a tap starts the course
 * through CourseLauncher, passing the id, a learned state and a fixed "study" flag. After
 * setSelectableCourses, the rows become a multi-select picker over courseList, capped at three
 * entries: a tap adds or removes an id and rebinds. Each row shows a thumbnail, a video duration,
 * a title with keyword highlighting, a learned badge, a time, a competency path, a price and
 * either a comment or a read count. User, company, account and time-visibility settings are read
 * once, when the adapter is created.
 */
package app.course.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HadLearnCourseActivity;

import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.course.util.CourseLauncher;
import app.course.util.CourseUtils;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseViewHolderAdapter<CourseItemBean> {
    /**
     * Null until setSelectableCourses runs; bindView reads it only in selectable mode.
     */
    public List<CourseItemBean> courseList;
    public boolean showCompany = true;
    public boolean selectable = false;//资源是否可以被选择
    public boolean firstDividerEnabled = false;//是否显示第一项的分隔线
    public boolean lastDividerEnabled = false;//是否显示最后一项的分隔线
    public String keyword;                    //关键词
    /**
     * Read once at construction, so a change of user afterwards is not picked up until a new
     * adapter is created.
     */
    public String userId = UserPrefs.getUserId();//当前用户编号

    public String orgId = CompanyPrefs.getCompanyVersion();

    public String courseSource = CourseUtils.getAccountKey();

    /**
     * Decides at construction whether the time label is shown; true is passed as the fallback
     * value.
     */
    public boolean showPublishTime = ModulePrefs.getBooleanValue("V4M112", true);

    public CourseListAdapter(Context context, List<CourseItemBean> list) {
        super(context, list, R.layout.lv_course_item);
    }

    public void setLastDividerEnabled(boolean lastDividerEnabled) {
        this.lastDividerEnabled = lastDividerEnabled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Turns selection mode on, and nothing here turns it off. The list is copied, so adding or
     * removing here leaves the caller's list unchanged, though the items are shared. A null list
     * starts with an empty selection.
     */
    public void setSelectableCourses(List<CourseItemBean> list) {
        selectable = true;
        courseList = new ArrayList<>();
        if (list != null) {
            courseList.addAll(list);
        }

    }

    /**
     * Returns the live selection list, which is null before setSelectableCourses has been called.
     */
    public List<CourseItemBean> getCourseList() {
        return courseList;
    }

    public void enableFirstDivider() {
        this.firstDividerEnabled = true;
    }

    @Override
    public void bindView(ViewHolder holder, final CourseItemBean item, final int position) {
        ImageView mIvIcon = (ImageView) holder.findView(R.id.mIvIcon);

        TextView mTvDuration = (TextView) holder.findView(R.id.mTvDuration);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        final ImageView mIvPicker = (ImageView) holder.findView(R.id.mIvPicker);
        final TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);

        TextView mTvDesc = (TextView) holder.findView(R.id.mTvDesc);
        // 金币
        ImageView mIvMoney = (ImageView) holder.findView(R.id.mIvMoney);
        TextView mTvMoney = (TextView) holder.findView(R.id.mTvMoney);
        // 评论数
        LinearLayout mLayoutCommentNum = (LinearLayout) holder.findView(R.id.mLayoutCommentNum);
        TextView mTvComment = (TextView) holder.findView(R.id.mTvComment);
        // 学习数
        LinearLayout mLayoutReadNum = (LinearLayout) holder.findView(R.id.mLayoutReadNum);
        TextView mTvReadNum = (TextView) holder.findView(R.id.mTvReadNum);

        final TextView mTvHadLearned = (TextView) holder.findView(R.id.mTvHadLearned);
        final View mViewDividerLast = holder.findView(R.id.mViewDividerLast);
        final View mViewDividerFirstAt = holder.findView(R.id.mViewDividerAtFirst);
        // The top divider needs both enableFirstDivider and this row being the first item.
        mViewDividerFirstAt.setVisibility(firstDividerEnabled &&
                isFirstItem(position) ? View.VISIBLE : View.GONE);

        ImageLoader.displayWithLoading(mIvIcon, item.getSmallIcon());
        //时长
        long duration = item.getMediaSecond();
        // The duration shows only when getResTypeId is 1 and the media seconds are positive; for
        // example, 125 is passed to TimeUtils.formatMmSs.
        if (item.getResTypeId() == 1 && duration > 0) {// 仅视频显示时长
            mTvDuration.setVisibility(View.VISIBLE);
            mTvDuration.setText(TimeUtils.formatMmSs(duration));
        } else {
            mTvDuration.setVisibility(View.GONE);
        }
        //标题
        mTvTitle.setText(item.getTitle());
        final int state;
        // Every row shown inside HadLearnCourseActivity is marked learned without a lookup.
        // Elsewhere, CourseUtils.isCourseFinished decides from the user, the company and the
        // course id. The resulting 1 or -1 is put into the launch intent as "state".
        if (context instanceof HadLearnCourseActivity) {
            mTvHadLearned.setVisibility(View.VISIBLE);
            state = 1;
        } else {
            if (!CourseUtils.isCourseFinished(userId, orgId, item.getCourseId() + "")) {
                mTvHadLearned.setVisibility(View.GONE);
                state = -1;
            } else {
                mTvHadLearned.setVisibility(View.VISIBLE);
                state = 1;
            }
        }
        CommonUtils.highlightKeyword(mTvTitle, keyword);

        if (selectable) {
            mIvPicker.setVisibility(View.VISIBLE);
            mIvPicker.setSelected(false);
            // The picker's selected flag is reset first because rows are recycled, then set when
            // any selected course has the same id.
            int courseListSize = courseList.size();
            for (int i = 0; i < courseListSize; i++) {
                if (courseList.get(i).getCourseId() == item.getCourseId()) {
                    mIvPicker.setSelected(true);
                    break;
                }
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listSize is taken before the loop. A tap on a course that is already
                    // selected removes it regardless of the cap. With three selected, tapping a
                    // fourth shows the toast with 3 and leaves the list unchanged.
                    int listSize = courseList.size();

                    for (int i = 0; i < listSize; i++) {
                        if (courseList.get(i).getCourseId() == item.getCourseId()) {
                            courseList.remove(i);
                            notifyDataSetChanged();
                            return;
                        }

                    }
                    if (listSize >= 3) {//资源超出3个
                        MessageUtils.showToast(context.getString(R.string.course_adapter_001, 3));
                        return;
                    }
                    courseList.add(item);
                    notifyDataSetChanged();
                }
            });
        } else {
            mIvPicker.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", item.getCourseId());
                    intent.putExtra("state", state);
                    intent.putExtra("flag", "study");
                    // showCompany is passed to CourseLauncher unchanged.
                    CourseLauncher.startCourse(context, intent, item, showCompany);
                }
            });
        }

        // A zero value counts as missing, so the publish time is used first and the modify time
        // only when there is no publish time.
        if (item.getPubTime() != 0) {
            mTvTime.setText(TimeUtils.formatTimeAgo(context, item.getPubTime()));
        } else if (item.getModTime() != 0) {
            mTvTime.setText(TimeUtils.formatTimeAgo(context, item.getModTime()));
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        mTvTime.setVisibility(showPublishTime ? View.VISIBLE : View.INVISIBLE);
        // The company list is passed only when showCompany is true, and null otherwise.
        CourseUtils.showCompetencyPath(mTvDesc, item.getColumnName(), showCompany ? item.getCompyVoLs() : null);

        String price = item.getPrice2Str();
        // The price is shown unless its string is empty or exactly "0.0".
        if (!TextUtils.isEmpty(price) && !"0.0".equals(price)) {
            mIvMoney.setVisibility(View.VISIBLE);
            mTvMoney.setVisibility(View.VISIBLE);
            mTvMoney.setText(item.getPrice2Str());
            // Loads courseSource into the coin icon, passing the gold drawable for both fallback
            // arguments.
            ImageLoader.displayFaded(mIvMoney, courseSource, R.drawable.v4_pic_course_icon_gold, R.drawable.v4_pic_course_icon_gold);
        } else {
            mIvMoney.setVisibility(View.GONE);
            mTvMoney.setVisibility(View.GONE);
        }

        // Course type 2 shows the comment count; every other type shows the read count.
        if (item.getCourseType() == 2) {
            mTvComment.setText(String.valueOf(item.getCommentNum()));
            mLayoutCommentNum.setVisibility(View.VISIBLE);
            mLayoutReadNum.setVisibility(View.GONE);
        } else {
            mTvReadNum.setText(String.valueOf(item.getReadNum()));
            mLayoutCommentNum.setVisibility(View.GONE);
            mLayoutReadNum.setVisibility(View.VISIBLE);

            // The last divider is hidden only when lastDividerEnabled is on and this row is the
            // last item.
            CommonUtils.setVisible(mViewDividerLast,
                    !lastDividerEnabled || !isLastItem(position));
        }
    }
}
