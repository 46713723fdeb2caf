/*
 * Binds one application per row in the search results. Each row shows the sender, a status label
 * for the application's state, the send time, the app name, an optional note and up to two summary
 * lines. Anonymous senders get an avatar looked up by the submission id and a fixed label. A
 * missing sender falls back to a default head image and another label. Tapping a row opens the
 * detail screen for that submission id.
 */
package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsKVVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.base.BaseViewHolderAdapter;
import app.circle.util.AnonymousNames;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.List;

/**
 * @ClassName: WorkstationSearchAdapter
 * @Description: 应用对象 搜索结果列表
 */
public class WorkstationSearchAdapter extends BaseViewHolderAdapter<AppsInfoVo> {

    public WorkstationSearchAdapter(Context context, List<AppsInfoVo> dataList) {
        super(context, dataList, R.layout.lv_sorkstation_search_result_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final AppsInfoVo appsInfo, int position) {
        ImageView mIvUserHeadPortrait = holder.findView(R.id.mIvUserHeadPortrait);
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        TextView mTvState = holder.findView(R.id.mTvState);
        TextView mTvSendTime = holder.findView(R.id.mTvSendTime);
        TextView mTvType = holder.findView(R.id.mTvType);
        TextView mTvAnnotationContent = holder.findView(R.id.mTvAnnotationContent);
        LinearLayout mLayout1 = holder.findView(R.id.mLayout1);
        TextView mTvTitle1 = holder.findView(R.id.mTvTitle1);
        TextView mTvContent1 = holder.findView(R.id.mTvContent1);
        LinearLayout mLayout2 = holder.findView(R.id.mLayout2);
        TextView mTvTitle2 = holder.findView(R.id.mTvTitle2);
        TextView mTvContent2 = holder.findView(R.id.mTvContent2);


        // 显示数据  显示匿名
        if (appsInfo.getSender() != null) {
            UserInfoVo sender = appsInfo.getSender();
            // 1为匿名
            if (sender.getIsAnonymous() == 1) {
                // The avatar is looked up by submission id rather than by any sender field, and
                // the name is a fixed anonymous label specific to search results.
                mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + appsInfo.getSubmitId()).getAvatarRes());
                mTvUserName.setText(context.getString(R.string.workstation_search_result_activity_002));
            } else {
                ImageLoader.displayAvatar(mIvUserHeadPortrait, sender.getAvatar(), sender.getSex());
                // An empty or null real name falls back to the shared placeholder string.
                if (TextUtils.isEmpty(appsInfo.getSender().getRealName())) {
                    mTvUserName.setText(context.getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mTvUserName.setText(appsInfo.getSender().getRealName());
                }
            }
        } else {
            mIvUserHeadPortrait.setImageResource(R.drawable.head_person);
            mTvUserName.setText(context.getString(R.string.workstation_search_result_activity_003));
        }

        // 应用状态
        //应用审核状态1：新申请 2：已撤销 3：待审批 4：已通过 5：已驳回 6：已传阅 7：已会签
        switch (appsInfo.getOptState()) {
            // Each state from 1 to 7 maps to its own status string. Any other value leaves the
            // status text as it was, which on a reused row is the previous row's label.
            case 1:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_004));
                break;
            case 2:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_005));
                break;
            case 3:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_006));
                break;
            case 4:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_007));
                break;
            case 5:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_008));
                break;
            case 6:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_009));
                break;
            case 7:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_010));
                break;
        }

        // 应用时间
        mTvSendTime.setText(TimeUtils.formatDashDateTime(appsInfo.getSendTime()));
        // 应用名称
        mTvType.setText(appsInfo.getAppsName());
        // 备注内容显示
        if (TextUtils.isEmpty(appsInfo.getMarkContent())) {
            // The note is hidden when empty and shown otherwise. Both branches are needed because
            // a reused row may still show an earlier note.
            mTvAnnotationContent.setVisibility(View.GONE);
        } else {
            mTvAnnotationContent.setText(appsInfo.getMarkContent());
            mTvAnnotationContent.setVisibility(View.VISIBLE);
        }

        // 摘要信息
        if (CommonUtils.isEmpty(appsInfo.getSynopsis())) {
            // 摘要内容为空
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        } else {

            // With one entry, only the first line shows. With two or more, entries 0 and 1 fill
            // both lines and any further entries are not shown. For example, three entries show
            // only the first two.
            if (appsInfo.getSynopsis().size() < 2) {
                // 如果摘要内容个数小于2
                AppsKVVo appsKVVo1 = appsInfo.getSynopsis().get(0);
                // A full-width colon follows each key, the same on both lines.
                mTvTitle1.setText(appsKVVo1.getKey() + "：");
                mTvContent1.setText(appsKVVo1.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.GONE);
            } else {
                // 如果摘要内容个数不少于2
                AppsKVVo appsKVVo1 = appsInfo.getSynopsis().get(0);
                mTvTitle1.setText(appsKVVo1.getKey() + "：");
                mTvContent1.setText(appsKVVo1.getValue());
                AppsKVVo appsKVVo2 = appsInfo.getSynopsis().get(1);
                mTvTitle2.setText(appsKVVo2.getKey() + "：");
                mTvContent2.setText(appsKVVo2.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.VISIBLE);
            }
        }
        // 跳转应用详情界面
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click listener is reattached per bind, so it always opens the submission
                // bound to this row.
                WorkstationAppDetailActivity.start(context, appsInfo.getSubmitId());
            }
        });

    }
}
