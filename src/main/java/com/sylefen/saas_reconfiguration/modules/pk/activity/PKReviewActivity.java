/*
 * Shows the review of one finished PK match. A list header holds the user's result, score,
 * accuracy and time. Each question gets one row with its correct option, an explanation, up to
 * three explanation images and a right/wrong mark. initListener attaches the header, sets up
 * QuestionAdapter over mQuestions and requests the record for the season and match ids from the
 * intent. bindDetail parses the reply, fills the header, stores the per-question results in
 * mResults and refills mQuestions, whose rows are matched to mResults by position.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultDetailVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchUserResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * PK对战回顾
 */
public class PKReviewActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack)
    private View mIvBack;
    @BindView(id = R.id.mListView)
    private ListView mListView;

    private ImageView mIvCrown;
    private ColorView mViewAvatarBg;
    private ImageView mIvAvatar;
    private ImageView mIvResult;
    private TextView mTvUserName;
    private TextView mTvScore;
    private TextView mTvCorrectRate;
    private TextView mTvTime;

    private QuestionAdapter mAdapter;
    private List<PkQuestionVo> mQuestions;
    /**
     * Per-question results, indexed in parallel with mQuestions; null until bindDetail runs.
     */
    private List<PkQuestionResultVo> mResults;

    /**
     * Launches the review for one match; both ids travel as long extras read back in initListener.
     */
    public static void start(Context context, long seasonId, long matchId) {
        Intent intent = new Intent(context, PKReviewActivity.class);
        intent.putExtra("seasonId", seasonId);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.pk_review_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        mIvBack.setOnClickListener(this);

        View headerView = getLayoutInflater().inflate(R.layout.pk_review_activity_header, null);
        // Added as a non-selectable header, so it scrolls with the questions while adapter
        // positions still start at the first question.
        mListView.addHeaderView(headerView, null, false);

        mIvCrown = (ImageView) headerView.findViewById(R.id.mIvCrown);
        mViewAvatarBg = (ColorView) headerView.findViewById(R.id.mViewAvatarBg);
        mIvAvatar = (ImageView) headerView.findViewById(R.id.mIvAvatar);
        mIvResult = (ImageView) headerView.findViewById(R.id.mIvResult);
        mTvUserName = (TextView) headerView.findViewById(R.id.mTvUserName);
        mTvScore = (TextView) headerView.findViewById(R.id.mTvScore);
        mTvCorrectRate = (TextView) headerView.findViewById(R.id.mTvCorrectRate);
        mTvTime = (TextView) headerView.findViewById(R.id.mTvTime);

        mQuestions = new ArrayList<PkQuestionVo>();
        mAdapter = new QuestionAdapter(activityContext, mQuestions);
        mListView.setAdapter(mAdapter);

        // Both ids default to 0 when the extra is missing.
        long seasonId = getIntent().getLongExtra("seasonId", 0);
        long matchId = getIntent().getLongExtra("matchId", 0);

        showLoadingCancelable(false);

        ApiRequests.fetchMatchRecords(seasonId, matchId, new JsonCallback() {

            @Override
            public void onFailure(int status, String error) {
                dismissLoading();

                showToast(error);
            }

            @Override
            public void onSuccess(String json, int status, String message) {
                dismissLoading();

                bindDetail(json);
            }
        });
    }

    private void bindDetail(String json) {
        PkMatchResultDetailVo result = JsonUtils.fromJson(json, PkMatchResultDetailVo.class);
        // An unparseable reply leaves the header and list unfilled.
        if (result == null) {
            return;
        }

        PkMatchUserResultVo vo = result.getMyMatchUserResult();
        PkUserInfoVo userVo = result.getMyUserInfo();

        // Result types 1 to 4 each set crown visibility, result badge and avatar ring colour; any
        // other value leaves these as the layout defines them.
        if (vo.getResultType() == 1) {
            mIvCrown.setVisibility(View.VISIBLE);
            mIvCrown.setImageResource(R.drawable.v4_pic_answer_icon_review_crownwin);
            mIvResult.setImageResource(R.drawable.v4_pic_answer_icon_review_win);
            ViewStyler.setColor(mViewAvatarBg, getResources().getColor(R.color.v4_sup_fe8d3a), true);
        } else if (vo.getResultType() == 2) {
            mIvCrown.setVisibility(View.GONE);
            mIvResult.setImageResource(R.drawable.v4_pic_answer_icon_review_lost);
            ViewStyler.setColor(mViewAvatarBg, getResources().getColor(R.color.v4_sup_7f7f7f), true);
        } else if (vo.getResultType() == 3) {
            mIvCrown.setVisibility(View.GONE);
            mIvResult.setImageResource(R.drawable.v4_pic_answer_icon_review_draw);
            ViewStyler.setColor(mViewAvatarBg, getResources().getColor(R.color.v4_sup_6f7ef6), true);
        } else if (vo.getResultType() == 4) {
            mIvCrown.setVisibility(View.VISIBLE);
            mIvCrown.setImageResource(R.drawable.v4_pic_answer_icon_review_crown_anti_win);
            mIvResult.setImageResource(R.drawable.v4_pic_answer_icon_review_anti_win);
            ViewStyler.setColor(mViewAvatarBg, getResources().getColor(R.color.v4_sup_f75564), true);
        }

        ImageLoader.displayAvatar(mIvAvatar, userVo.getAvatar(), userVo.getSex());
        mTvUserName.setText(userVo.getNickName() + " · Lv." + userVo.getLv());
        mTvScore.setText(vo.getScore() + "");
        mTvCorrectRate.setText(vo.getCorrectRate() + "");
        mTvTime.setText(formatDuration(vo.getUsedTime()));

        // Stored before the adapter is notified so rows bound afterwards can look up their
        // results.
        mResults = result.getMyResult();
        mQuestions.clear();
        mQuestions.addAll(result.getQuestionVos());
        mAdapter.notifyDataSetChanged();
    }

    // 毫秒转为 分'秒" 格式
    private String formatDuration(long value) {
        // Minutes come from integer division and seconds are rounded up from the remainder; e.g.
        // 125300 ms gives 125300/1000/60 = 2 and ceil(125.3 % 60) = 6, so the text is 2'6".
        StringBuffer sb = new StringBuffer();

        sb.append(value / 1000 / 60);
        sb.append("'");
        sb.append((int) Math.ceil((value / 1000F) % 60));
        sb.append("\"");

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mIvBack) {
            finish();
        }
    }

    private class QuestionAdapter extends BaseViewHolderAdapter<PkQuestionVo> {

        public QuestionAdapter(Context context, List<PkQuestionVo> questions) {
            super(context, questions, R.layout.pk_review_activity_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, PkQuestionVo vo, final int position) {
            // Question numbers are 1-based, derived from the adapter position.
            viewHolder.setText2(R.id.mTvIndex, getString(R.string.pk_review_activity_010, position + 1));
            viewHolder.setText2(R.id.mTvTitle, vo.getContent());

            // The first option with correct == 1 supplies the answer text; if none is flagged, the
            // text is empty.
            String correctContent = "";
            List<PkQuestionOptionVo> optionVos = vo.getOptions();
            for (int i = 0; i < optionVos.size(); i++) {
                if (optionVos.get(i).getCorrect() == 1) {
                    correctContent = optionVos.get(i).getContent();
                    break;
                }
            }

            viewHolder.setText2(R.id.mTvAnswer, getString(R.string.pk_review_activity_009, correctContent));

            TextView mTvDesc = (TextView) viewHolder.findView(R.id.mTvDesc);
            // A blank explanation hides the view; visibility is set in both branches because rows
            // are reused.
            if (CommonUtils.isBlank(vo.getDescription())) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(vo.getDescription());
            }

            final List<String> picList = vo.getDescImages();
            if (picList == null || picList.isEmpty()) {
                viewHolder.setVisible(R.id.mLayoutImage, false);
            } else {
                viewHolder.setVisible(R.id.mLayoutImage, true);

                // Three fixed thumbnail slots; slots beyond the image count become INVISIBLE,
                // keeping their space so the row layout does not shift.
                List<ImageView> imgList = new ArrayList<ImageView>();
                imgList.add((ImageView) viewHolder.findView(R.id.mIvPic01));
                imgList.add((ImageView) viewHolder.findView(R.id.mIvPic02));
                imgList.add((ImageView) viewHolder.findView(R.id.mIvPic03));

                for (int i = 0; i < imgList.size(); i++) {
                    if (i >= picList.size()) {
                        imgList.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        imgList.get(i).setVisibility(View.VISIBLE);
                        ImageLoader.displayWithLoading(imgList.get(i), picList.get(i));

                        // Final copy of the index so the click opens the viewer at this thumbnail
                        // within the full image list.
                        final int j = i;
                        imgList.get(i).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PictureViewerActivity.startViewerAt(PKReviewActivity.this.activityContext, picList, j);
                            }
                        });
                    }
                }

                // 剩余图片数
                if (picList.size() > 3) {
                    // For example, 5 images fill the three slots and the label reads "+2".
                    viewHolder.setVisible(R.id.mTvImageLastNum, true);
                    viewHolder.setText2(R.id.mTvImageLastNum, "+" + (picList.size() - 3));
                } else {
                    viewHolder.setVisible(R.id.mTvImageLastNum, false);
                }
            }

            // A question counts as right only when a result exists at the same position with a
            // positive score; a missing result also shows the wrong icon.
            if (mResults != null && position < mResults.size() && mResults.get(position).getScore() > 0) {
                viewHolder.setImageRes(R.id.mIvState, R.drawable.v4_pic_abswer_icon_answer_right);
            } else {
                viewHolder.setImageRes(R.id.mIvState, R.drawable.v4_pic_answer_icon_answer_wrong);
            }
        }
    }
}
