/*
 * Binds class summaries into rows of lv_class_item through BaseViewHolderAdapter's bindItem hook.
 * Each row shows the cover, a title with the search keyword highlighted, member count, address,
 * date range, state label and join badges. A red dot marks any class whose id matches an entry in
 * redPoints. Tapping a row removes that class's red points from the shared list, clears the
 * matching bit through RedPointManager, and then opens a page chosen by class type, join state and
 * previewMode. setKeyword and setPreviewMode only take effect on the next bind or click.
 */
package app.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends BaseViewHolderAdapter<ClassDefineAllVo>
{
    /**
     * Only affects type 2 classes on click; type 1 navigation ignores it.
     */
    private boolean previewMode = false;  // 预览模式, 根据课程模式进行不同的跳转
    private String keyword;
    /**
     * The caller's list is held by reference, so removals on click also change the caller's copy.
     */
    private List<RedPointVo> redPoints;

    public ClassListAdapter(Context context, List<ClassDefineAllVo> dataList, List<RedPointVo> redPoints)
    {
        super(context, dataList, R.layout.lv_class_item);
        this.redPoints = redPoints;
    }

    /**
     * Collects every entry for the class, not just the first, so a click clears all of its red
     * points at once; the result is a new list and is empty when nothing matches.
     */
    private List<RedPointVo> filterRedPoints(long classId)
    {
        List<RedPointVo> list = new ArrayList<RedPointVo>();
        if (!CommonUtils.isEmptyList(redPoints))
        {
            for (RedPointVo redPoint : redPoints)
            {
                if (classId == redPoint.getObjId())
                {
                    list.add(redPoint);
                }
            }
        }
        return list;
    }

    /**
     * Uses the same id match as filterRedPoints, so a row shows a dot exactly when a click would
     * find entries to clear.
     */
    private boolean hasRedPoint(long classId)
    {
        if (!CommonUtils.isEmptyList(redPoints))
        {
            for (RedPointVo redPoint : redPoints)
            {
                if (classId == redPoint.getObjId())
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindItem(final ViewHolder holder, final ClassDefineAllVo item, final int position)
    {
        ImageLoader.displayWithOptions((ImageView) holder.findView(R.id.mIvIcon), item.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        holder.setVisible(R.id.mViewDividerAtFirst, position == 0);

        // 标题
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        mTvTitle.setText(item.getClassName());
        CommonUtils.highlightKeyword(mTvTitle, keyword);

        holder.findView(R.id.mIvRedPoint).setVisibility(hasRedPoint(item.getClassId()) ? View.VISIBLE : View.GONE);

        // 人数
        holder.setText2(R.id.mTvUserNum, item.getJoinUserCount() + context.getString(R.string.class_adapter_004));

        // 地址
        if (TextUtils.isEmpty(item.getAddress()))
        {
            // INVISIBLE rather than GONE keeps the address line's space, so rows with and without
            // an address keep the same height.
            holder.findView(R.id.mTvAddress).setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.findView(R.id.mTvAddress).setVisibility(View.VISIBLE);
            holder.setText2(R.id.mTvAddress, item.getAddress());
        }

        // 时间
        String time = TimeUtils.formatDotDate(item.getBeginTime()) + " - " + TimeUtils.formatDotDate(item.getEndTime());
        holder.setText2(R.id.mTvTime, context.getString(R.string.class_adapter_005, time));

        // 观看时间
        TextView mTvAttendClassTime = (TextView) holder.findView(R.id.mTvAttendClassTime);
        // The lesson time line is only shown for type 2 classes where both lesson times are
        // positive; a 0 for either hides it.
        if (item.getClassType() == 2 && item.getLessonBeginTime() > 0 && item.getLessonEndTime() > 0)
        {
            String attendTime = TimeUtils.formatDotDate(item.getLessonBeginTime()) + " - " + TimeUtils.formatDotDate(item.getLessonEndTime());
            mTvAttendClassTime.setText(context.getString(R.string.class_adapter_006, attendTime));
            mTvAttendClassTime.setVisibility(View.VISIBLE);
        }
        else
        {
            mTvAttendClassTime.setVisibility(View.GONE);
        }

        // 状态
        TextView tvState = (TextView) holder.findView(R.id.mTvState);
        // Only states 1, 2 and 3 set the label; any other value leaves the text and background the
        // row already had.
        switch (item.getState())
        {
            case 1:
                tvState.setText(context.getString(R.string.class_adapter_001));
                tvState.setBackgroundResource(R.drawable.v4_pic_class_icon_label_not_start);
                break;

            case 2:
                tvState.setText(context.getString(R.string.class_adapter_002));
                tvState.setBackgroundResource(R.drawable.v4_pic_class_icon_label_start);
                break;

            case 3:
                tvState.setText(context.getString(R.string.class_adapter_003));
                tvState.setBackgroundResource(R.drawable.v4_pic_class_icon_label_finish);
                break;
        }

        View mIvApplyIng = holder.findView(R.id.mIvApplyIng);
        View mIvNotPay = holder.findView(R.id.mIvNotPay);
        // joinStateV2 1 shows only the apply badge, 3 shows only the not-paid badge, and every
        // other value hides both, so recycled rows never keep a stale badge.
        if (item.getJoinStateV2() == 1)
        {
            mIvApplyIng.setVisibility(View.VISIBLE);
            mIvNotPay.setVisibility(View.GONE);
        }
        else if (item.getJoinStateV2() == 3)
        {
            mIvApplyIng.setVisibility(View.GONE);
            mIvNotPay.setVisibility(View.VISIBLE);
        }
        else
        {
            mIvApplyIng.setVisibility(View.GONE);
            mIvNotPay.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<RedPointVo> filterRedPoints = filterRedPoints(item.getClassId());
                // The list, the view and the stored bit are only touched when this class actually
                // had red points; notifyDataSetChanged re-binds the rows so the dot disappears.
                if (!CommonUtils.isEmptyList(filterRedPoints))
                {
                    redPoints.removeAll(filterRedPoints);
                    notifyDataSetChanged();
                    RedPointManager.clearLocationBitByObjId(16384L, item.getClassId());
                }

                // A join state of 4 counts as joined; for example, a type 1 class with state 1
                // opens the introduction page, and one with state 4 opens the detail page.
                if (item.getClassType() == 1)
                { // 课堂
                    if (item.getJoinStateV2() != 4)
                    { // 还没有加入, 跳到课堂详情介绍页
                        Intent intent = new Intent(context, ClassIntroductionActivity.class);
                        // The id is passed as a string under "classid" for type 1, while type 2
                        // pages receive the numeric id through their start methods.
                        intent.putExtra("classid", item.getClassId() + "");
                        context.startActivity(intent);
                    }
                    else
                    { // 已经加入, 直接进入内页
                        Intent intent = new Intent(context, ClassDetailActivity.class);
                        intent.putExtra("classid", item.getClassId() + "");
                        context.startActivity(intent);
                    }
                }
                else if (item.getClassType() == 2)
                { // 专题班
                    // Type 2 opens the info and sign-up page only when not previewing and not
                    // joined; preview mode opens the inner page even for a class with state 1.
                    // Class types other than 1 and 2 do nothing on click apart from clearing red
                    // points.
                    if (!previewMode && item.getJoinStateV2() != 4)
                    { // 非预览模式且还没有加入的, 显示介绍与报名页
                        ProjectClassInfoActivity.start(context, item.getClassId());
                    }
                    else
                    { // 预览模式或已加入, 显示内页
                        ProjectClassActivity.start(context, item.getClassId());
                    }
                }
            }
        });
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setPreviewMode(boolean previewMode)
    {
        this.previewMode = previewMode;
    }
}
