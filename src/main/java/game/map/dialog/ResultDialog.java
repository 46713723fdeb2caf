/*
 * Shows one level's details from a GameItemVo and lets the user start that level. onCreate fills
 * the bound views and hides each optional part when its data is missing; with a null item, only
 * the close and start buttons do anything. Close calls cancel(), which reaches the CancelListener
 * only after setCancelListener has installed the dialog's cancel hook. Start passes a double-click
 * guard to reach startPass. startPass posts the level ids under a loading dialog. On a non-empty
 * StartPassVo it dismisses the dialog and opens GamingActivity; on failure it only shows a toast.
 */
package game.map.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GamingActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.RoundCourseVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡详情弹窗：关卡名称、描述、通关要求、最好成绩（星级、分数）、关卡内容和可获得的卡片；
 * 点击"开始闯关"开始本关（startGame），成功后进入闯关页面 GamingActivity。
 */
public class ResultDialog extends BaseDialog<ResultDialog> implements View.OnClickListener {

    @BindView(id = R.id.mIvClose)
    public ImageView closeButton;
    @BindView(id = R.id.mIvImage)
    public ImageView imageView;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTvDesc)
    public TextView descView;
    @BindView(id = R.id.mTvTarget)
    public TextView targetView;
    @BindView(id = R.id.mTvLimitTime)
    public TextView limitTimeView;
    @BindView(id = R.id.mIvStart1)
    public ImageView starOneView;
    @BindView(id = R.id.mIvStart2)
    public ImageView starTwoView;
    @BindView(id = R.id.mIvStart3)
    public ImageView starThreeView;
    @BindView(id = R.id.mTvBestScore)
    public TextView bestScoreView;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mLayoutCertificate)
    public View certificateLayout;
    @BindView(id = R.id.mTvCertificateName)
    public TextView certificateNameView;
    @BindView(id = R.id.mTvStart)
    public TextView startButton;

    /**
     * item may be null; onCreate then stops after wiring the buttons, and startPass returns at
     * once.
     */
    public GameItemVo item;
    /**
     * Passed unchanged both to the start request and to GamingActivity; a null value is still put
     * into the parameter map.
     */
    public String taskItemId;
    /**
     * The field is read when the dialog is cancelled, not when the listener is set, so assigning
     * it later still takes effect.
     */
    public CancelListener cancelListener;

    public ResultDialog(Context context, GameItemVo item, String taskItemId) {
        super(context);
        this.item = item;
        this.taskItemId = taskItemId;
    }

    /**
     * 弹窗被取消（关闭按钮、返回键、点击外部）时回调
     */
    public ResultDialog setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        // Each call replaces the dialog's single cancel listener; if this method is never called,
        // cancelling notifies no one.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_dialog);
        CommonUtils.initDialogWindow(this, getWindow());

        // The click listeners are set before the item null check, so both buttons respond even
        // when there is no data.
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        if (item == null) {
            return;
        }
        titleView.setText(item.getName());
        ImageLoader.displayWithOptions(imageView, item.getImage(), R.drawable.none, R.drawable.none);

        setTextOrHide(descView, item.getQuestDesc(), null);
        setTextOrHide(targetView, item.getQuestTarget(), null);
        // The time limit is an Integer that may be null; it is shown, formatted through
        // result_dialog_002, only when it is positive.
        if (item.getLimitTime() != null && item.getLimitTime() > 0) {
            limitTimeView.setVisibility(View.VISIBLE);
            limitTimeView.setText(context.getString(R.string.result_dialog_002, item.getLimitTime()));
        } else {
            limitTimeView.setVisibility(View.GONE);
        }

        // 最好成绩：星级和分数
        int star = item.getBestQuestStarNum();
        // star decides how many icons are lit: 2 lights the first two and leaves the third normal,
        // 0 or less lights none, and anything above 3 lights all three.
        starOneView.setImageResource(star >= 1 ? R.drawable.v4_pic_game2_icon_map_star_hl : R.drawable.v4_pic_game2_icon_map_star_nor);
        starTwoView.setImageResource(star >= 2 ? R.drawable.v4_pic_game2_icon_map_star_hl : R.drawable.v4_pic_game2_icon_map_star_nor);
        starThreeView.setImageResource(star >= 3 ? R.drawable.v4_pic_game2_icon_map_star_hl : R.drawable.v4_pic_game2_icon_map_star_nor);
        // The best score is formatted with result_dialog_003, or hidden when it is empty.
        setTextOrHide(bestScoreView, item.getBestQuestScore(), R.string.result_dialog_003);

        // 关卡内容（课程）
        List<RoundCourseVo> courses = item.getCourseLs() == null ? new ArrayList<RoundCourseVo>() : item.getCourseLs();
        // A null course list was replaced by an empty one above, so neither the adapter nor the
        // isEmpty check needs a null case.
        listView.setAdapter(new ContentAdapter(context, courses));
        listView.setVisibility(courses.isEmpty() ? View.GONE : View.VISIBLE);

        // 通关可获得的卡片
        CertificateQuestVo certificate = item.getCertificateInfo();
        // The card section appears only when the item carries certificate info.
        if (certificate != null) {
            certificateLayout.setVisibility(View.VISIBLE);
            certificateNameView.setText(certificate.getCertificateName());
        } else {
            certificateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the view is made visible and shows the raw
     * text, or the format resource with text as its only argument. Visibility is set on both
     * paths, so the result does not depend on the layout's default.
     */
    public final void setTextOrHide(TextView view, String text, Integer formatResId) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(formatResId == null ? text : context.getString(formatResId, text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                // cancel(), unlike dismiss(), fires the listener installed by setCancelListener.
                cancel();
                break;
            case R.id.mTvStart:
                // A quick second tap is ignored, so two start requests are not sent.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                startPass();
                break;
            default:
                break;
        }
    }

    /**
     * 开始闯关：服务端生成本次闯关记录（questInstId）和闯关内容，然后进入闯关页面
     */
    public final void startPass() {
        if (item == null) {
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order; all three values come from this
        // dialog's fields.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("gameId", item.getGameId());
        params.put("questId", item.getQuestId());
        params.put("taskItemId", taskItemId);
        // The loading dialog is closed on both the failure and the success path.
        MessageUtils.showLoading(context);
        ApiRequests.postMap(ApiEndpoints.getStartGameUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.dismissDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(String resultStr, int size, String message) {
                MessageUtils.dismissDialog();
                StartPassVo startPassVo = JsonUtils.fromJson(resultStr, StartPassVo.class);
                // A missing body or an empty round content list counts as a failure: the toast
                // shows and the dialog stays open, so the user can tap start again.
                if (startPassVo == null || CommonUtils.isListEmpty(startPassVo.getRoundMinContentLs())) {
                    showToast(context.getString(R.string.result_dialog_004));
                    return;
                }
                // 进入闯关后关闭弹窗（不算取消，不回调 CancelListener）
                dismiss();
                // item and taskItemId are still read after dismiss(), which hides the dialog but
                // leaves its fields set.
                GamingActivity.start(context, item.getGameId(), item.getQuestId(), item.getName(), startPassVo, taskItemId);
            }
        });
    }

    public class ContentAdapter extends BaseViewHolderAdapter<RoundCourseVo> {
        public ContentAdapter(Context context, List<RoundCourseVo> list) {
            super(context, list, R.layout.game_detail_dialog_item);
        }

        @Override
        public void bindItem(ViewHolder vh, RoundCourseVo course, int position) {
            // Rows are numbered from 1, so position 0 with the title "Intro" shows "1.Intro".
            vh.setText2(R.id.mTvItem, (position + 1) + "." + course.getTitle());
            vh.setText2(R.id.mTvType, course.getResTypeName());
        }
    }

    /**
     * Called only from the cancel hook that setCancelListener installs, so it never fires after a
     * successful start.
     */
    public interface CancelListener {
        void onCancel();
    }
}
