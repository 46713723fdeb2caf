package app.common.core.module.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;

import app.base.BaseViewHolderAdapter;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关卡片弹窗：列出本关的卡片（是否已获得），点击卡片查看大图。
 */
public class CertificateDialog extends BaseDialog<CertificateDialog> {

    @BindView(id = R.id.mIvClose)
    public ImageView closeButton;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public String questInstId;
    public String questId;
    public String gameInstId;
    public CertificateQuestResultVo result;

    public CertificateDialog(Context context, String questInstId, String questId, String gameInstId,
                             CertificateQuestResultVo result) {
        super(context);
        this.questInstId = questInstId;
        this.questId = questId;
        this.gameInstId = gameInstId;
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_certificate_dialog);
        CommonUtils.initDialogWindow(this, getWindow());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        final List<CertificateQuestVo> certificates = result == null || result.getCertificateList() == null
                ? new ArrayList<CertificateQuestVo>() : result.getCertificateList();
        listView.setAdapter(new CertificateAdapter(context, certificates));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String picPath = certificates.get(position).getCertificatePicPath();
                if (!TextUtils.isEmpty(picPath)) {
                    PictureViewerActivity.startViewer(context, picPath);
                }
            }
        });
    }

    public class CertificateAdapter extends BaseViewHolderAdapter<CertificateQuestVo> {
        public CertificateAdapter(Context context, List<CertificateQuestVo> list) {
            super(context, list, R.layout.game_certificate_dialog_item);
        }

        @Override
        public void bindItem(ViewHolder vh, CertificateQuestVo item, int position) {
            vh.setText2(R.id.mTvCertificateName, item.getCertificateName());
            ImageLoader.displayWithOptions((ImageView) vh.findView(R.id.mIvCertificate), item.getCertificatePicPath(),
                    R.drawable.none, R.drawable.none);
            // 已获得的卡片高亮（isObtain 为 1）
            CommonUtils.setViewEnabled(vh.findView(R.id.mIvGetCertificate), item.getIsObtain() == 1);
        }
    }
}
