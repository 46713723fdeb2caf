/*
 * Lets the current user give one submitted assignment a score from 0 to 100 and a comment. The
 * caller passes an AppsInfoVo and must be an Activity, because the screen is started for a result
 * with request code 2222. onCreate unpacks that object, and initViews sets up the header, tip,
 * required-comment flag and submit button. It also pre-fills the inputs when the user's id is
 * found in the score list. Submitting goes through a confirm dialog, after which submitScore
 * validates and posts. Success returns RESULT_OK with the parsed AppsNextGradeVo, while leaving
 * through the exit dialog returns result code 0.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.UserPrefs;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;
import app.lib.core.view.HeaderView;

import java.util.List;

public class WorkScoreActivity extends BaseActivity
{
    @BindView(id = R.id.mHeader)
    public HeaderView header;
    @BindView(id = R.id.mTvScoreTips)
    public TextView scoreTipsView;
    @BindView(id = R.id.mEdtScore)
    public EditText scoreInput;
    @BindView(id = R.id.mIvCommentRequireFlag)
    public ImageView commentRequireFlag;
    @BindView(id = R.id.mEdtEvaluate)
    public EditText evaluateInput;

    // 提交按钮
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;

    /**
     * Required: onCreate finishes at once when the extra is absent, and initViews reads it without
     * a null check.
     */
    public AppsInfoVo appsInfo; // 作业信息封装类
    public long submitId; // 提交作业Id
    /**
     * Shown as the header title.
     */
    public String appsName;
    /**
     * When empty, the tip view is hidden.
     */
    public String scoreTip;
    /**
     * Non-null when the current user's id was found in appsInfo's score list; handleBack then
     * closes without asking.
     */
    public ScoreUserInfoVo scoreUser; // 打分用户Vo

    @Override
    public void initContentView()
    {
        setContentView(R.layout.work_score_activity);
    }

    /**
     * 启动点评作业界面
     */
    public static void start(Context context, AppsInfoVo appsVo)
    {
        // The cast means context must be an Activity; the caller receives the outcome in
        // onActivityResult under request code 2222.
        Intent intent = new Intent(context, WorkScoreActivity.class);
        intent.putExtra("appsInfoVo", appsVo);
        ((Activity) context).startActivityForResult(intent, 2222);
    }

    /**
     * 处理返回
     */
    public final void handleBack()
    {
        // With no entry for this user in the score list, leaving asks for confirmation first;
        // otherwise the screen closes without setting a result.
        if (scoreUser == null)
        {
            showExitDialog();
        }
        else
        {
            finish();
        }
    }

    /**
     * 初始化界面
     */
    public final void initViews()
    {
        header.initTitle(appsName, new HeaderView.OnBackClickListener()
        {
            @Override
            public void onBackClick()
            {
                handleBack();
            }
        });
        // 评分提示
        if (TextUtils.isEmpty(scoreTip))
        {
            scoreTipsView.setVisibility(View.GONE);
        }
        else
        {
            scoreTipsView.setText(scoreTip);
            scoreTipsView.setVisibility(View.VISIBLE);
        }
        // 点评必填
        commentRequireFlag.setVisibility(appsInfo.getIsRequireToContent() == 1 ? View.VISIBLE : View.GONE);

        ViewStyler.applyColor(submitButton, ThemeUtils.getAccentColor(), true);
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Submission always passes through this confirmation; cancel does nothing and
                // keeps the form.
                new ConfirmDialog(activityContext, getString(R.string.work_score_activity_001), getString(R.string.work_score_activity_002), new ConfirmDialog.ConfirmListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        submitScore();
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                }).show();
            }
        });

        // 自动填充已评分历史
        List<ScoreUserInfoVo> scoreUserList = appsInfo.getScoreUserList();
        if (CommonUtils.isEmpty(scoreUserList))
        {
            return;
        }

        for (ScoreUserInfoVo scoreUser_ : scoreUserList)
        {
            // User ids are compared as strings, so the numeric id is converted before equals.
            if (UserPrefs.getUserId().equals(String.valueOf(scoreUser_.getId())))
            {
                // Stored for any matching entry, even when its isScore flag is not 1; only a
                // scored entry fills the inputs and ends the search.
                scoreUser = scoreUser_;

                if (scoreUser_.getIsScore() == 1)
                {
                    scoreInput.setText(String.valueOf(scoreUser.getScore()));
                    // Puts the cursor after the pre-filled text; for example, score 85 gives
                    // selection 2.
                    scoreInput.setSelection(String.valueOf(scoreUser.getScore()).length());

                    if (!TextUtils.isEmpty(scoreUser.getContent()))
                    {
                        evaluateInput.setText(scoreUser.getContent());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 退出确认框
     */
    public final void showExitDialog()
    {
        new ConfirmDialog(activityContext, getString(R.string.work_score_activity_008), new ConfirmDialog.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                Intent i = new Intent();
                // 0 is Activity.RESULT_CANCELED, so the caller receives no new grade.
                setResult(0, i);
                finish();
            }

            @Override
            public void onCancel()
            {

            }
        }).show();
    }

    /**
     * 提交评分
     */
    public final void submitScore()
    {
        String scoreStr = scoreInput.getText().toString().trim();
        if (TextUtils.isEmpty(scoreInput.getText().toString().trim()))
        {
            showToast(getString(R.string.work_score_activity_003));
            return;
        }
        // Parsed only after the empty check. The value is then tested against the inclusive range
        // 0 to 100, so 100 passes, while 101 or -1 shows a toast and stops.
        int score = Integer.parseInt(scoreStr);
        if (score > 100 || score < 0)
        {
            showToast(getString(R.string.work_score_activity_004));
            return;
        }
        else
        {
            // A comment is only required when the assignment's isRequireToContent flag is 1; text
            // that is blank after trimming counts as missing.
            if (appsInfo.getIsRequireToContent() == 1 && TextUtils.isEmpty(evaluateInput.getText().toString().trim()))
            {
                showToast(getString(R.string.work_score_activity_005));
                return;
            }
        }

        SubmitScoreVo scoreVo = new SubmitScoreVo();
        // Reads the same trimmed input as scoreStr, so the score sent equals the validated one.
        scoreVo.setScore(Integer.parseInt(scoreInput.getText().toString().trim()));
        scoreVo.setContent(evaluateInput.getText().toString().trim());
        showLoadingWithText(getString(R.string.work_score_activity_006));
        ApiRequests.submitScore(submitId, scoreVo, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String message)
            {
                // The form stays open with its input, so the user can confirm again.
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String date, int code, String message)
            {
                AppsNextGradeVo nextGrade = JsonUtils.fromJsonOrEmpty(date, AppsNextGradeVo.class);

                dismissLoading();
                showToast(getString(R.string.work_score_activity_007));

                // The parsed grade info goes back to the caller under "appsNextGradeVo" together
                // with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("appsNextGradeVo", nextGrade);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The system back key follows the same rule as the header back arrow.
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        appsInfo = (AppsInfoVo) getIntent().getSerializableExtra("appsInfoVo");
        // Without the assignment object there is nothing to score, so the screen closes before any
        // view code touches it.
        if (appsInfo == null)
        {
            finish();
            return;
        }
        appsName = appsInfo.getAppsName();
        scoreTip = appsInfo.getScoreTip();
        submitId = appsInfo.getSubmitId();

        initViews();
    }
}
