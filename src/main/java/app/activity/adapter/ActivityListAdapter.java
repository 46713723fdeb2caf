/*
 * Binds activity rows into recycled list items. getView inflates or reuses a row and its
 * ViewHolder, then bindView fills the image, title, time range, stage badge and red dot for the
 * item at that position. The mode set in the constructor picks the extra row data: mode 1 dims
 * rows whose locally stored record for the current user, org value and activity has state 2, while
 * any other mode shows the attendance time. The red point list is held by reference from the
 * caller, so removing a point on click also changes the caller's list.
 */
package app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.activity.router.ActivityRouter;
import app.base.BaseListAdapter;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.style.ViewStyler;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 活动列表适配器
 */

public class ActivityListAdapter extends BaseListAdapter<ActivityInfoVo> {

    /**
     * Mode 1 makes bindView look up the local record; any other value makes it show the
     * attendance-time line instead.
     */
    private int mode = 1;//活动列表模式
    /**
     * Read once at construction, together with orgId, and used only as filters in the local
     * RecordVo query, so a later change of user is not seen by this adapter.
     */
    private String userId;
    private String orgId;
    private List<RedPointVo> redPoints;

    public ActivityListAdapter(Context context, List list, int mode,List<RedPointVo> redPoints) {
        super(context, list);
        this.mode = mode;
        userId = UserPrefs.getUserId();
        orgId = CompanyPrefs.getCompanyVersion();
        this.redPoints = redPoints;
    }

    /**
     * Scans the list and returns the first point whose objId equals the id, or null when none
     * matches; the click handler needs the object itself so it can remove and clear it.
     */
    private RedPointVo findRedPoint(long objId) {
        if (!CommonUtils.isEmpty(redPoints)) {
            for (RedPointVo vo : redPoints) {
                if (objId == vo.getObjId()) {
                    return vo;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findRedPoint, but it only reports whether there is a match, which decides if
     * the row's dot is shown.
     */
    private boolean hasRedPoint(long objId) {
        if (!CommonUtils.isEmpty(redPoints)) {
            for (RedPointVo vo : redPoints) {
                if (objId == vo.getObjId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void bindView(int position, ViewHolder holder) {

        final ActivityInfoVo activity = items.get(position);
        ImageLoader.displayWithLoading(holder.imageView, activity.getActivityImg());
        holder.titleView.setText(activity.getActivityName());
        // Joins the label string with the begin and end times, each wrapped in a Joda DateTime and
        // formatted with the pattern MM/dd HH:mm, with a dash between them.
        holder.timeView.setText(context.getString(R.string.activitys_adapter_001) + new DateTime(activity.getBeginTime()).toString("MM/dd HH:mm") + " — " + new DateTime(activity.getEndTime()).toString("MM/dd HH:mm"));

        // Set back to visible first, because a recycled row may have hidden the badge for an
        // earlier item; only the default case hides it again.
        holder.stateView.setVisibility(View.VISIBLE);
        // Stages 1, 2 and 3 each get their own fixed color and label; any other stage value leaves
        // no badge.
        switch (activity.getActivityStage()) {
            case 1:
                ViewStyler.applyStyle(holder.stateView, Color.parseColor("#78c74c"), true);
                holder.stateView.setText(R.string.activitys_adapter_002);
                break;
            case 2:
                ViewStyler.applyStyle(holder.stateView, Color.parseColor("#fd4a48"), true);
                holder.stateView.setText(R.string.activitys_adapter_003);
                break;
            case 3:
                ViewStyler.applyStyle(holder.stateView, Color.parseColor("#b6b6b6"), true);
                holder.stateView.setText(R.string.activitys_adapter_004);
                break;
            default:
                holder.stateView.setVisibility(View.GONE);
                break;
        }

        if (mode == 1) {
            // Stays an empty list when the query throws a DbException.
            List<RecordVo> records = new ArrayList<RecordVo>();
            try {
                records = DbHelper.getDb().findAll(Selector.from(RecordVo.class).where("userId", "=", userId).and("orgId", "=", orgId).and("objectId", "=", activity.getActivityId()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Only the first matching record is checked, and state 2 dims the title and time. Both
            // branches set colors and hide the attendance line explicitly, because the row view
            // may be reused from another item.
            if (!CommonUtils.isEmpty(records) && records.get(0).getState() == 2) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.v4_text_999999));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.v4_text_999999));
                holder.attendTimeView.setVisibility(View.GONE);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.txt_grey_1));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.txt_grey_1));
                holder.attendTimeView.setVisibility(View.GONE);
            }
        } else {
            // An attendance time of 0 is treated as not set and hides the line.
            if (activity.getAttendTime() != 0) {
                holder.attendTimeView.setText(context.getString(R.string.activitys_adapter_005) + new DateTime(activity.getAttendTime()).toString("MM/dd HH:mm"));
                holder.attendTimeView.setVisibility(View.VISIBLE);
            } else {
                holder.attendTimeView.setVisibility(View.GONE);
            }
        }

        // Activity ids are strings while red points carry a long objId, so the id is parsed before
        // matching.
        holder.redPointView.setVisibility(hasRedPoint(Long.parseLong(activity.getActivityId())) ? View.VISIBLE : View.GONE);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point is removed from the shared list and the rows redrawn before it is
                // cleared through RedPointManager, so the dot disappears at once; the detail
                // screen opens whether or not a point existed.
                RedPointVo vo = findRedPoint(Long.parseLong(activity.getActivityId()));
                if(vo != null){
                    redPoints.remove(vo);
                    notifyDataSetChanged();
                    RedPointManager.clearRedPoint(vo);
                }
                ActivityRouter.loadActivityDetail(context,activity.getActivityId(),"ACTLIST","");
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null convertView means there is no row to reuse, so the layout is inflated, its views
        // are looked up once and the holder is kept on the tag; reused rows take the holder back
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lv_activitys_item, null);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_activitys);
            holder.stateView = (ColorTextView) view.findViewById(R.id.tv_activity_state);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_activity);
            holder.titleView = (TextView) view.findViewById(R.id.tv_activity_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_activity_time);
            holder.attendTimeView = (TextView) view.findViewById(R.id.tv_attend_time);
            holder.redPointView = (ColorView) view.findViewById(R.id.mViewRedPoint);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return view;
    }

    class ViewHolder {
        LinearLayout contentLayout;//整个项的布局
        ColorTextView stateView;//状态
        ImageView imageView;//活动图片
        TextView titleView;//标题
        TextView timeView;//活动时间
        TextView attendTimeView;//参加时间
        ColorView redPointView;
    }
}
