/*
 * Shows evaluations two per row in a list view: getCount returns the row count, rounding up for an
 * odd item count, and row p binds items 2p and 2p+1. Each half shows image, name, tag, joined-user
 * count and a tested marker when the user has joined at least once. Tapping a half opens that
 * evaluation's detail screen with its ID. When the right item is missing, the right half is hidden
 * but keeps its space.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.ImageLoader;

import java.util.List;

/**
 * @description 能力测评列表Adapter
 */
public class CpCpqAdapter extends BaseListAdapter<CpCpqVo> {

    public CpCpqAdapter(Context context, List<CpCpqVo> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a row.
        if(items == null || items.isEmpty()) {
            return 0;
        }
        // Halving and adding the remainder rounds up: 7 items give 3 + 1 = 4 rows, and 6 items
        // give 3.
        return items.size() / 2 + items.size() % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.act_evaluation_new_item, null);
        }

        // 测评
        int index = position * 2;

        // 出现下面的情况：左边有数据，右边没有数据
        //position = 3   index = 6   items.size = 7

        //左边一定有数据,添加监听事件
        final CpCpqVo leftItem = getItem(index);

        // Listeners are reattached on every bind because the view may be a recycled row that
        // showed another evaluation.
        ViewFinder.findView(convertView, R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEvaluationDetail(leftItem);
            }
        });
        ImageView iv = (ImageView) ViewFinder.findView(convertView, R.id.iv_icon_left);
        ImageLoader.displayWithLoading(iv, leftItem.getImgUrl());

        TextView tv = (TextView) ViewFinder.findView(convertView, R.id.tv_desc_left);
        tv.setText(leftItem.getName());

        tv = (TextView) ViewFinder.findView(convertView, R.id.tv_tag_left);
        tv.setText(leftItem.getCourseTagName());

        tv = (TextView) ViewFinder.findView(convertView, R.id.tv_join_left);
        // The joined-user count is formatted into a string resource rather than shown as a bare
        // number.
        tv.setText(context.getString(R.string.evaluation_adapter_001, leftItem.getJoinedUserCount()));

        tv = (TextView) ViewFinder.findView(convertView, R.id.mTvTestedLeft);
        // The tested marker is shown only when the user's join count is positive.
        tv.setVisibility(leftItem.getUserJoinNum() > 0 ? View.VISIBLE : View.GONE);

        // 右边没有数据时隐藏右侧
        index += 1;
       // After the increment, an index equal to size means an odd count on the last row, so the
       // early return skips the right half; e.g. 7 items, row 3 gives index 7, which is at least
       // 7.
       if(index >= items.size()){
            ViewFinder.findView(convertView, R.id.ll_right).setVisibility(View.INVISIBLE);
          return convertView ;
        }

        final CpCpqVo rightItem = getItem(index);

        // Visibility is restored because a recycled row may have had its right half hidden.
        ViewFinder.findView(convertView, R.id.ll_right).setVisibility(View.VISIBLE);
        ViewFinder.findView(convertView, R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEvaluationDetail(rightItem);
            }
        });
        iv = (ImageView) ViewFinder.findView(convertView, R.id.iv_icon_right);
        ImageLoader.displayWithLoading(iv, rightItem.getImgUrl());

        tv = (TextView) ViewFinder.findView(convertView, R.id.tv_desc_right);
        tv.setText(rightItem.getName());

        tv = (TextView) ViewFinder.findView(convertView, R.id.tv_tag_right);
        tv.setText(rightItem.getCourseTagName());

        tv = (TextView) ViewFinder.findView(convertView, R.id.tv_join_right);
        tv.setText(context.getString(R.string.evaluation_adapter_001, rightItem.getJoinedUserCount()));

        tv = (TextView) ViewFinder.findView(convertView, R.id.mTvTestedRight);
        tv.setVisibility(rightItem.getUserJoinNum() > 0 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * 调用新版测评
     */
    public final void openEvaluationDetail(CpCpqVo cpQpq) {
        // Passes only the evaluation ID, under the "cpId" extra key.
        Intent intent = new Intent(context, EvaluationDetailActivity.class);
        intent.putExtra("cpId", cpQpq.getId());
        context.startActivity(intent);
    }
}
