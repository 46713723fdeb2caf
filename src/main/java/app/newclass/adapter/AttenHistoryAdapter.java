/*
 * Binds attendance history records from the list given to the constructor into rows of
 * lv_attenhistory_item. The adapter keeps the caller's list by reference, so changes the caller
 * makes to it show up after notifyDataSetChanged. Each new row caches its child views in a
 * ViewHolder stored as the view's tag, and recycled rows reuse that holder instead of searching
 * the view tree again.
 */
package app.newclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import app.util.TimeUtils;

import java.util.List;

public class AttenHistoryAdapter extends BaseAdapter
{

    private Context context;
    private List<AttenHistoryVo> histories;

    public AttenHistoryAdapter(Context context, List<AttenHistoryVo> histories)
    {
        super();
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount()
    {
        return histories.size();
    }

    @Override
    public Object getItem(int position)
    {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // The holder is only built for freshly inflated rows; a recycled convertView already
            // carries one in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_attenhistory_item, null);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_tv_title);
            holder.classTimeView = (TextView) convertView.findViewById(R.id.item_tv_classtime);
            holder.attendTimeView = (TextView) convertView.findViewById(R.id.item_tv_attendanceTime);
            holder.attendTypeView = (TextView) convertView.findViewById(R.id.attend_type_tv);
            holder.lateMinuteView = (TextView) convertView.findViewById(R.id.attend_type_late_minite);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        AttenHistoryVo item = histories.get(position);
        holder.titleView.setText(item.getSignDefineName());
        holder.classTimeView.setText(context.getString(R.string.atten_history_adapter_001) + TimeUtils.formatDateResource(context, item.getStartTime()));
        holder.attendTimeView.setText(TimeUtils.formatDateResource(context, item.getSignTime()));

        // Only a non-empty state updates the label: "1" selects one label and any other non-empty
        // value selects the other.
        String state = item.getState();
        if (!TextUtils.isEmpty(state))
        {
            if ("1".equals(state))
            {
                holder.attendTypeView.setText(context.getString(R.string.atten_history_adapter_002));
            }
            else
            {
                holder.attendTypeView.setText(context.getString(R.string.atten_history_adapter_003));
            }

        }

        // The difference between sign time and end time, in whatever unit the record uses; for
        // sign 1000 and end 400 it is 600, which is shown, while a difference of 0 or less hides
        // the label.
        long late = item.getSignTime() - item.getEndTime();// 迟到分钟

        if(late > 0) {
            holder.lateMinuteView.setText(context.getString(R.string.atten_history_adapter_004) + TimeUtils.formatDurationShort(context, late));//分钟
            holder.lateMinuteView.setVisibility(View.VISIBLE);
        }else{
            // Hidden explicitly so a recycled row that showed a late label for another record does
            // not keep showing it.
            holder.lateMinuteView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder
    {
        TextView titleView;// 标题
        TextView classTimeView;// 上课时间
        TextView attendTimeView;// 签到时间
        TextView attendTypeView;// 签到方式
        TextView lateMinuteView;// 迟到多少分钟
    }

}
