/*
 * Binds history report rows, one per CpqHistoryReportVo, filling the title, the join time and the
 * score. A row view is inflated only when none is passed in to reuse.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpqHistoryReportVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

import org.joda.time.DateTime;

public class HistoryReportAdapter extends BaseListAdapter<CpqHistoryReportVo> {

    public HistoryReportAdapter(Context context, List<CpqHistoryReportVo> array) {
        super(context, array);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_historical_report_item, null);
        }

        CpqHistoryReportVo data = getItem(position);

        TextView mTvTitle = (TextView) ViewFinder.findView(convertView, R.id.mTvTitle);
        // The level item name is passed as the argument of a formatted string resource.
        mTvTitle.setText(context.getString(R.string.historical_report_adapter_001, data.getLevelItemName()));

        TextView mTvTime = (TextView) ViewFinder.findView(convertView, R.id.mTvTime);
        // Joda DateTime turns the join time into a date in the default time zone, which is then
        // shown as year-month-day and 24-hour time to the minute.
        mTvTime.setText(new DateTime(data.getJoinTime()).toString("yyyy-MM-dd HH:mm"));

        TextView mTvScore = (TextView) ViewFinder.findView(convertView, R.id.mTvScore);
        mTvScore.setText(data.getScore());

        return convertView;
    }
}
