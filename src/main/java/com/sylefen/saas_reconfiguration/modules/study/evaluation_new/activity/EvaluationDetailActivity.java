/*
 * Loads one evaluation's detail by the "cpId" intent extra and lets the user start it, share it,
 * or open its past reports from the header's right action. initListener registers with EventBus,
 * sets up the header and calls loadDetail. The response is parsed into evaluationVo, which
 * refreshViews and every click handler read, so those handlers ignore taps or show a toast until
 * it arrives. onNewIntent swaps in the new intent and reloads. A TimeHolder event matching this
 * evaluation bumps the local join count and redraws without a new request.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.client.core.lib.color.helper.ColorHelper;
import app.base.BaseActivity;
import evaluation.result.holder.TimeHolder;
import app.share.ShareHelper;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class EvaluationDetailActivity extends BaseActivity {

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.ade_title)
    public TextView titleText;
    @BindView(id = R.id.ade_content)
    public TextView contentText;
    @BindView(id = R.id.ade_people_num)
    public TextView peopleNumText;
    @BindView(click = true, id = R.id.mTvStart)
    public ColorTextView startButton;
    @BindView(id = R.id.ade_iv)
    public ImageView descImage;
    @BindView(id = R.id.iv_share)
    public ImageView shareButton;
    public CpCpqVo evaluationVo;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_detail_evaluation);
    }

    /**
     * Requests the detail for whatever intent is current, using 0 when "cpId" is absent; the
     * loading indicator shown here is dismissed in onFinished.
     */
    public final void loadDetail() {
        showLoading();
        ApiRequests.queryCpqDetail(getIntent().getLongExtra("cpId", 0), new LegacyJsonCallback() {

            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoading();
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                // Replaces evaluationVo wholesale, so a reload discards any join count that was
                // incremented locally by onEventMainThread.
                evaluationVo = JsonUtils.fromJson(result.toString(), CpCpqVo.class);
                refreshViews();
            }
        });
    }

    /**
     * Must run after the views are bound, since it calls into header and shareButton; share taps
     * are routed to this activity's onClick.
     */
    public final void setupHeader() {
        header.init(getString(R.string.evaluation_detail_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // The header can be tapped before loadDetail returns, and without the loaded id
                // there is nothing to pass to HistoricalReportActivity.
                if (evaluationVo == null) {
                    showToast(getString(R.string.evaluation_detail_activity_002));
                    return;
                }
                Intent intent = new Intent(activityContext, HistoricalReportActivity.class);
                intent.putExtra("cpId", evaluationVo.getId());
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(this);
    }

    /**
     * Safe to call repeatedly; it redraws every field from evaluationVo. The description image is
     * only ever made visible here, and the header's right text is only ever set, never cleared.
     */
    public final void refreshViews() {
        if (evaluationVo == null)
            return;
        peopleNumText.setText(getString(R.string.evaluation_detail_activity_003, evaluationVo.getJoinedUserCount()));
        ColorHelper.applyColor(startButton, ThemeUtils.getAccentColor(), false);

        titleText.setText(evaluationVo.getName());
        contentText.setText(evaluationVo.getDescription());

        String url = evaluationVo.getDescImgUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.displayWithLoading(descImage, url);
            descImage.setVisibility(View.VISIBLE);
        }

        // The right header text appears once the user has joined at least once.
        if (evaluationVo.getUserJoinNum() > 0) {
            header.setRightText(getString(R.string.evaluation_detail_activity_004));
        }

        // A maxCount of -1 skips the limit check; otherwise, with maxCount 3, userJoinNum 3
        // disables the start button and 2 leaves it enabled.
        if (evaluationVo.getMaxCount() != -1 && evaluationVo.getUserJoinNum() >= evaluationVo.getMaxCount()) {
            startButton.setEnabled(false);
        } else {
            startButton.setEnabled(true);
        }
        shareButton.setVisibility(evaluationVo.isShareable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the detail has loaded are ignored.
        if (evaluationVo == null)
            return;
        switch (v.getId()) {
            case R.id.mTvStart:
                // When this preference is on, the start button opens LoginActivity instead of the
                // exam screen.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                } else {
                    Intent intent = new Intent(this, ZdExamDoingActivity.class);
                    intent.putExtra("_id", evaluationVo.getExamId());
                    intent.putExtra("evaluationId", evaluationVo.getId());
                    intent.putExtra("examType", 6);
                    intent.putExtra("fromWhere", 3);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                ShareHelper.shareEvaluation(activity, evaluationVo);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initListener.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that loadDetail reads the new intent's "cpId".
        setIntent(intent);
        loadDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        EventBus.getDefault().register(this);
        setupHeader();
        loadDetail();
    }

    /**
     * Matches the event's timestamp against the evaluation id; a match adds one join locally,
     * which can disable the start button through refreshViews once maxCount is reached.
     */
    public void onEventMainThread(TimeHolder event) {
        if (evaluationVo != null && evaluationVo.getId() == event.timestamp) {
            evaluationVo.setUserJoinNum(evaluationVo.getUserJoinNum() + 1);
            refreshViews();
        }
    }

}
