/*
 * Backs an expandable list whose groups are stages and whose children are each stage's courses,
 * read directly from the caller's stages list on every call. A child row shows the stage
 * description on its first child only. It also shows a new-tag icon before titles published or
 * modified within seven days, a coin price, a finished marker for objType 1 courses, and a
 * load-more footer on the last child of a stage that is not fully loaded. Taps are not handled
 * here; they are forwarded to the CourseThemeListener as item clicks or load-more requests
 * carrying their positions. The user id, app key and show-time flag are read once in the
 * constructor.
 */
package app.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnCourseVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnStageVo;

import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.base.ViewFinder;
import app.course.util.CourseUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.Date;
import java.util.List;

public class CourseThemeAdapter extends BaseExpandableListAdapter {

    public Context                  context;
    public LayoutInflater           inflater;
    /**
     * Kept as given, so after changing it the caller must notify the adapter before the list
     * redraws.
     */
    public List<MaterialColumnStageVo>      stages;
    /**
     * May be null, in which case taps on rows and footers do nothing.
     */
    public CourseThemeListener            listener;
    /**
     * Taken from module preference V4M112, defaulting to true; when false, the time view is made
     * INVISIBLE rather than GONE.
     */
    public boolean                  showTime;
    /**
     * Cached at construction with userId and passed to CourseUtils.isCourseFinished for every
     * objType 1 course.
     */
    public String                   appKey;
    public String                   userId;

    /**
     * 列表项事件回调
     */
    public static interface CourseThemeListener {
        /**
         * 加载更多
         *
         * @param groupPosition
         */
        public void onLoadMore(int groupPosition);

        /**
         * 点击列表条目跳转
         *
         * @param groupPosition
         * @param childPosition
         */
        public void onItemClick(int groupPosition, int childPosition);
    }

    public CourseThemeAdapter(Context context, List<MaterialColumnStageVo> stages, CourseThemeListener listener) {
        this.context = context;
        this.stages = stages;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        userId = UserPrefs.getUserId();
        appKey = CompanyPrefs.getCompanyVersion();
        showTime = ModulePrefs.getBooleanValue("V4M112", true);// 是否显示时间
    }

    /**
     * 小于7天就判断为最新
     *
     * @param longTime
     * @return
     */
    public final boolean isRecent(long longTime) {
        // Equals 604,800,000 ms, which still fits in an int, so the int multiplication does not
        // overflow before being widened to long.
        long sevenDay = 1000 * 60 * 60 * 24 * 7;// 七天
        long nowTime = new Date().getTime();// 当前时间
        // The comparison is strict, so a time exactly seven days old is not recent. A future
        // timestamp gives a negative difference and counts as recent.
        if (nowTime - longTime < sevenDay) {
            return true;
        }
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into the stage's course list, so positions must agree with
        // getChildrenCount.
        return stages.get(groupPosition).getCourseLs().get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View item = convertView;
        if (item == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            item = inflater.inflate(R.layout.act_course_theme_item_child, null);
        }
        final MaterialColumnStageVo stage = (MaterialColumnStageVo) getGroup(groupPosition);
        final MaterialColumnCourseVo course = (MaterialColumnCourseVo) getChild(groupPosition, childPosition);

        final TextView courseDesc = ViewFinder.findView(item, R.id.tv_desc);
        final ImageView courseIcon = ViewFinder.findView(item, R.id.iv_item_pic);
        final TextView courseTitle = ViewFinder.findView(item, R.id.tv_item_title);
        final TextView courseDetailDesc = ViewFinder.findView(item, R.id.tv_item_desc);
        final ImageView moneyIcon = ViewFinder.findView(item, R.id.mIvMoney);
        final TextView moneyView = ViewFinder.findView(item, R.id.mTvMoney);
        final TextView timeView = ViewFinder.findView(item, R.id.mTvTime);
        final TextView learnedView = ViewFinder.findView(item, R.id.mTvHadLearned);

        String group_desc = ((MaterialColumnStageVo) getGroup(groupPosition)).getDescription();
        // Only the first child carries the stage description, acting as a header under the group
        // row. Every other recycled row must hide it explicitly.
        if (childPosition == 0) {// 在第一条的时候显示阶段描述
            if (!TextUtils.isEmpty(group_desc)) {
                courseDesc.setText(group_desc);
                courseDesc.setVisibility(View.VISIBLE);
            } else {
                courseDesc.setVisibility(View.GONE);
            }
        } else {
            courseDesc.setVisibility(View.GONE);
        }

        // 显示图标
        ImageLoader.displayWithLoading(courseIcon, course.getSmallIcon());

        long publishTime = course.getPubTime();// 发布时间
        long modTime = course.getModTime();// 更新时间
        // The tag image is bounded to its intrinsic size and spans the first four characters of
        // "icon  ". The two trailing spaces separate it from the title appended below.
        Drawable img = context.getResources().getDrawable(R.drawable.tag_new);
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        SpannableString spanString = new SpannableString("icon  ");
        ImageSpan span = new ImageSpan(img);
        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Cleared first because a recycled row would otherwise keep its old title, and the append
        // below would add to it.
        courseTitle.setText("");
        // Publish time takes priority; modification time is used only when publish time is 0. When
        // both are 0, neither the time text nor the tag is set here.
        if (publishTime != 0) {
            timeView.setText(TimeUtils.formatTimeAgo(context, publishTime));
            if (isRecent(publishTime)) {
                courseTitle.setText(spanString);
            }
        } else if (modTime != 0) {
            timeView.setText(TimeUtils.formatTimeAgo(context, modTime));
            if (isRecent(modTime)) {
                courseTitle.setText(spanString);
            }
        }
        timeView.setVisibility(showTime ? View.VISIBLE : View.INVISIBLE);
        // Appended after the optional tag so that the icon leads the title.
        courseTitle.append(course.getTitle());
        courseDetailDesc.setText(course.getColumnName());

        // 金币
        String price2Str = course.getPrice2Str();
        // The price shows only when the string is non-empty and not exactly "0.0" or "0". The test
        // is textual, not numeric.
        if (!TextUtils.isEmpty(price2Str) && !"0.0".equals(price2Str) && !"0".equals(price2Str)) {
            moneyIcon.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setText(course.getPrice2Str());
            // The gold drawable is passed for both fallback slots of the account-key image.
            ImageLoader.displayFaded(moneyIcon, CourseUtils.getAccountKey(), R.drawable.v4_pic_course_icon_gold, R.drawable.v4_pic_course_icon_gold);
        } else {
            moneyIcon.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
        }

        // 是否已学完
        if (course.getObjType() == 1) {
            boolean finished = CourseUtils.isCourseFinished(userId, appKey, course.getCourseId() + "");
            if (finished) {
                learnedView.setVisibility(View.VISIBLE);
            } else {
                learnedView.setVisibility(View.GONE);
            }
        } else {
            learnedView.setVisibility(View.GONE);
        }

        // 加载更多事件
        View loadMoreLayout = ViewFinder.findView(item, R.id.mLayoutLoadMore);
        // The footer appears only on the last child of a stage whose is_isAllDataLoaded is false.
        loadMoreLayout.setVisibility(isLastChild && !stage.is_isAllDataLoaded() ? View.VISIBLE : View.GONE);
        // One listener serves both the row and the footer and dispatches on the clicked view's id.
        // Positions are captured at bind time, so each rebind installs a fresh listener.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CourseThemeAdapter.this.listener != null) {
                    if (v.getId() == R.id.mLayoutItem) {// 条目
                        CourseThemeAdapter.this.listener.onItemClick(groupPosition, childPosition);
                    } else if (v.getId() == R.id.mLayoutLoadMore) {// 加载更多
                        CourseThemeAdapter.this.listener.onLoadMore(groupPosition);
                    }
                }
            }
        };
        item.findViewById(R.id.mLayoutItem).setOnClickListener(listener);
        item.findViewById(R.id.mLayoutLoadMore).setOnClickListener(listener);

        return item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MaterialColumnStageVo stage = stages.get(groupPosition);
        // A null stage counts as having no children.
        return stage == null ? 0 : stage.getCourseLs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stages.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
            return stages.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_course_theme_item_group, null);
        }
        MaterialColumnStageVo stage = (MaterialColumnStageVo) getGroup(groupPosition);
        TextView titleView = ViewFinder.findView(convertView, R.id.tv_title);
        ImageView arrowView = ViewFinder.findView(convertView, R.id.iv_arrow);
        titleView.setText(stage.getStageName());

        // Picks the arrow for the current state: jt_hide when expanded, jt_open when collapsed.
        int resId = isExpanded ? R.drawable.jt_hide : R.drawable.jt_open;
        arrowView.setImageResource(resId);

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; because hasStableIds returns true, the list treats the same
            // position as the same item across data changes.
            return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
            return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
