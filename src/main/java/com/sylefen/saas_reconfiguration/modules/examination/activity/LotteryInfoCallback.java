/*
 * Handles the entry-object report from ExamResultActivity.loadLotteryInfo: on success it reads a
 * lottery id, attaches a LotteryButtonListener to the raffle area and animates that area in; a
 * failure only shows a toast.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;

import app.api.request.JsonCallback;
import app.util.JsonUtils;
import app.anim.visibility.GroupAnimations;

/**
 * 查询抽奖信息的回调，成功时设置抽奖入口
 */

public class LotteryInfoCallback extends JsonCallback {

    /**
     * Kept so that the button listener and the start callback can reach the page and the entry
     * type and id.
     */
    public final ExamResultActivity activity;
    public final String enterObjType;
    public final String enterObjId;

    public LotteryInfoCallback(ExamResultActivity activity, String enterObjType, String enterObjId) {
        super();
        this.activity = activity;
        this.enterObjType = enterObjType;
        this.enterObjId = enterObjId;
    }

    @Override
    public void onFailure(int errCode, String errTip) {
        activity.showToast(errTip);
    }

    @Override
    public void onSuccess(String responseBody, int errCode, String errTip) {
        LotteryInfoVo info = JsonUtils.fromJson(responseBody, LotteryInfoVo.class);
        // A body that cannot be parsed leaves the raffle area untouched.
        if (info == null) {
            return;
        }
        long lotteryId = info.getLotteryId();
        activity.raffleLayout.setOnClickListener(new LotteryButtonListener(this, lotteryId));
        GroupAnimations.startAnimations(activity.raffleLayout);
    }
}
