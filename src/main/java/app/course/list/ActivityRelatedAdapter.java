/*
 * Lists the activities attached to one course object as rows showing a type label and a name, and
 * opens the chosen activity's detail screen on tap. getView reuses recycled rows through a holder
 * kept in the view's tag, then bindView fills that holder from the item at the position. getCount
 * guards an empty list through CommonUtils.isEmpty, but getItem reads the list directly, so it
 * expects positions below getCount.
 */
package app.course.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoOfObjectVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;

import app.activity.router.ActivityRouter;
import app.util.CommonUtils;

public class ActivityRelatedAdapter extends BaseAdapter {

    public Context context;
    public ObjectRelateActivityVo activityVo;

    public ActivityRelatedAdapter(Context context, ObjectRelateActivityVo activityVo) {
        this.context = context;
        this.activityVo = activityVo;
    }

    @Override
    public int getCount() {
        return CommonUtils.isEmpty(activityVo.getObjActVoLs()) ? 0 : activityVo.getObjActVoLs().size();
    }

    @Override
    public ActivityInfoOfObjectVo getItem(int arg0) {
        return activityVo.getObjActVoLs().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available. The row is inflated, its three
        // views are looked up once and kept in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lv_course_activity_item, null);

            holder.rootView = (LinearLayout) view.findViewById(R.id.rl_activity);
            holder.labelView = (TextView) view.findViewById(R.id.tv_label);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindView(position, holder);
        return view;
    }

    public final void bindView(int position, ViewHolder holder) {

        final ActivityInfoOfObjectVo activityInfo = getItem(position);
        // Maps the type code to a label string, and any code not listed falls to the default
        // label. A switch on a String throws NullPointerException when the value is null, so the
        // activity type must be set.
        switch (activityInfo.getActivityType()) {
            case "KC":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_001));
                break;
            case "KS":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_002));
                break;
            case "LX":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_003));
                break;
            case "DY":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_004));
                break;
            case "TP":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_005));
                break;
            case "CP":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_006));
                break;
            case "CJ":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_007));
                break;
            case "GG":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_008));
                break;
            case "LINK":
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_009));
                break;
            default:
                holder.labelView.setText(context.getString(R.string.course_activity_adapter_010));
                break;
        }

        // A nonzero attend time uses the plain head drawable and the 999999 text colour, while
        // zero uses the active drawable and 666666. Both branches set both values, so a recycled
        // row never keeps the other state.
        if (activityInfo.getAttendTime() != 0L) {
            holder.labelView.setBackgroundResource(R.drawable.v4_course_activitys_item_head);
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else {
            holder.labelView.setBackgroundResource(R.drawable.v4_course_activitys_item_head_active);
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
        }

        holder.contentView.setText(activityInfo.getActivityName());

        // A new listener replaces the old one on each bind, so a recycled row opens its current
        // item. The activity id is passed along with the wrapper's entry type and id.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.loadActivityDetail(context, activityInfo.getActivityId(), activityVo.getEnterObjType(),
                        activityVo.getEnterObjId());
            }
        });
    }

    /**
     * Holds the three views found at inflation, so binding needs no further lookups.
     */
    public class ViewHolder {
        public LinearLayout rootView;
        public TextView labelView;
        public TextView contentView;
    }
}
