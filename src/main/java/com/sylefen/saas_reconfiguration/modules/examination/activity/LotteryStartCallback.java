/*
 * Handles the draw request sent by LotteryButtonListener: it clears the loading indicator on both
 * outcomes and shows a toast on failure. On a parsed result it opens a RaffleDialog with the
 * lottery id, the ticket, and the entry id and type held by the info callback.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;

import app.api.request.JsonCallback;
import app.util.JsonUtils;
import raffle.dialog.RaffleDialog;

/**
 * 抽奖请求的回调，成功时显示抽奖弹窗
 */
public class LotteryStartCallback extends JsonCallback {

    public final LotteryButtonListener buttonListener;

    public LotteryStartCallback(LotteryButtonListener buttonListener) {
        super();
        this.buttonListener = buttonListener;
    }

    @Override
    public void onFailure(int errCode, String errTip) {
        buttonListener.callback.activity.dismissLoading();
        buttonListener.callback.activity.showToast(errTip);
    }

    @Override
    public void onSuccess(String responseBody, int errCode, String errTip) {
        buttonListener.callback.activity.dismissLoading();
        LotteryStartResultVo result = JsonUtils.fromJson(responseBody, LotteryStartResultVo.class);
        // A null parse ends quietly, with the loading indicator already gone.
        if (result == null) {
            return;
        }
        Context activityContext = buttonListener.callback.activity.activityContext;
        RaffleDialog rd = new RaffleDialog(activityContext, result.getLotteryId(),
                result.getTicket(), buttonListener.callback.enterObjId,
                buttonListener.callback.enterObjType);
        // Closing the dialog hides the raffle area through LotteryCloseListener.
        rd.setCallback(new LotteryCloseListener(this));
        rd.show();
    }
}
