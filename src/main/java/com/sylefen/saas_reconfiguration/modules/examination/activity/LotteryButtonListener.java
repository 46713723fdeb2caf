/*
 * Starts a lottery draw when the raffle entry is tapped, using the lottery id found by
 * LotteryInfoCallback together with that callback's entry type and id.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.view.View;

import app.api.request.ApiRequests;

/**
 * 点击抽奖入口时发起抽奖
 */

public class LotteryButtonListener implements View.OnClickListener {

    public final LotteryInfoCallback callback;
    public final long lotteryId;

    public LotteryButtonListener(LotteryInfoCallback callback, long lotteryId) {
        this.callback = callback;
        this.lotteryId = lotteryId;
    }

    @Override
    public void onClick(View v) {
        // Loading shows first; LotteryStartCallback dismisses it whether the draw succeeds or
        // fails.
        callback.activity.showLoading();
        ApiRequests.drawLottery(lotteryId, callback.enterObjType,
                callback.enterObjId, new LotteryStartCallback(this));
    }


}
