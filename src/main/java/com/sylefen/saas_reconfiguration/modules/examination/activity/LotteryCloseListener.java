/*
 * Hides the raffle entry with its group animation once the raffle dialog is dismissed, reaching
 * the page through the chain of start callback, button listener and info callback.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import app.anim.visibility.GroupAnimations;
import raffle.dialog.RaffleDialog;

/**
 * 抽奖弹窗的回调，处理抽奖入口
 */

public class LotteryCloseListener implements RaffleDialog.DismissCallback {
    public final LotteryStartCallback startCallback;

    public LotteryCloseListener(LotteryStartCallback startCallback) {
        this.startCallback = startCallback;
    }

    @Override
    public void onDismissed() {
        GroupAnimations.hideAnimatedGroup(startCallback
                .buttonListener.callback.activity.raffleLayout);
    }
}
