/*
 * Binds one submitted application per row in the history lists. Each row shows the sender's avatar
 * and name, the send time, the app name, an optional note and up to two summary lines. Anonymous
 * senders get an avatar looked up by the submission id and a fixed label. A missing sender falls
 * back to a default head image and a different label. Tapping a row opens the detail screen for
 * that submission id.
 */
package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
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
 * @ClassName: WorkstationHistoryAdapter
 * @Description: 应用对象 history列表(待审/已审/已阅)
 */
public class WorkstationHistoryAdapter extends BaseViewHolderAdapter<AppsInfoVo> {

    public WorkstationHistoryAdapter(Context context, List<AppsInfoVo> dataList) {
        super(context, dataList, R.layout.workstation_history_fragment_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final AppsInfoVo appsInfo, int position) {
        ImageView mIvUserHeadPortrait = holder.findView(R.id.mIvUserHeadPortrait);
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        TextView mTvSendTime = holder.findView(R.id.mTvSendTime);
        ColorView mViewRedPoint = holder.findView(R.id.mViewRedPoint);
        TextView mTvType = holder.findView(R.id.mTvType);
        TextView mTvAnnotationContent = holder.findView(R.id.mTvAnnotationContent);
        LinearLayout mLayout1 = holder.findView(R.id.mLayout1);
        TextView mTvTitle1 = holder.findView(R.id.mTvTitle1);
        TextView mTvContent1 = holder.findView(R.id.mTvContent1);
        LinearLayout mLayout2 = holder.findView(R.id.mLayout2);
        TextView mTvTitle2 = holder.findView(R.id.mTvTitle2);
        TextView mTvContent2 = holder.findView(R.id.mTvContent2);

        // 显示数据
        if (appsInfo.getSender() != null) {
            UserInfoVo sender = appsInfo.getSender();
            // 1为匿名
            if (sender.getIsAnonymous() == 1) {
                // The anonymous avatar is keyed by the submission id, not by any sender field, and
                // the name is always the same fixed anonymous label.
                mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + appsInfo.getSubmitId()).getAvatarRes());
                mTvUserName.setText(context.getString(R.string.workstation_history_list_adapter_001));
            } else {
                ImageLoader.displayAvatar(mIvUserHeadPortrait, sender.getAvatar(), sender.getSex());

                // An empty or null real name shows the shared placeholder string instead.
                if (TextUtils.isEmpty(appsInfo.getSender().getRealName())) {
                    mTvUserName.setText(context.getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mTvUserName.setText(appsInfo.getSender().getRealName());
                }
            }
        } else {
            mIvUserHeadPortrait.setImageResource(R.drawable.head_person);
            mTvUserName.setText(context.getString(R.string.workstation_history_list_adapter_002));
        }

        // 应用时间
        mTvSendTime.setText(TimeUtils.formatDashDateTime(appsInfo.getSendTime()));
        // 应用名称
        mTvType.setText(appsInfo.getAppsName());
        // 备注内容显示
        if (TextUtils.isEmpty(appsInfo.getMarkContent())) {
            // Visibility is set in both branches because rows are reused, so a row without a note
            // must hide the note left over from an earlier row.
            mTvAnnotationContent.setVisibility(View.GONE);
        } else {
            mTvAnnotationContent.setText(appsInfo.getMarkContent());
            mTvAnnotationContent.setVisibility(View.VISIBLE);
        }

        // Only the first two summary entries are shown. One entry fills the first line and hides
        // the second, and two or more fill both. A list of three, for example, shows entries 0 and
        // 1 and drops the third. A null or empty list hides both lines.
        if (CommonUtils.isEmpty(appsInfo.getSynopsis())) {
            // 摘要内容为空
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        } else {
            // 摘要内容不为空
            if (appsInfo.getSynopsis().size() < 2) {
                // 如果摘要内容的个数小于2个
                AppsKVVo appsKVVo1 = appsInfo.getSynopsis().get(0);
                // Each key gets a full-width colon before its value, the same on both lines.
                mTvTitle1.setText(appsKVVo1.getKey() + "：");
                mTvContent1.setText(appsKVVo1.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.GONE);
            } else {
                // 如果摘要内容的个数不少于2个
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
                // The listener is reattached on every bind, so the submission id it opens always
                // belongs to the row now shown.
                WorkstationAppDetailActivity.start(context, appsInfo.getSubmitId());
            }
        });

    }

}
