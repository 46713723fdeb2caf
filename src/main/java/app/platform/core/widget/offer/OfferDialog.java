/*
 * Gives RewardDialog the question-and-answer names. The two setters forward unchanged, and
 * OfferCallback turns the reward event into onOffered.
 */
package app.platform.core.widget.offer;

import android.content.Context;

import app.circle.dialog.RewardDialog;

/**
 * 打赏回答者的对话框：即 RewardDialog 的打赏他人，设置方法用问答页的叫法
 */
public class OfferDialog extends RewardDialog {

    public OfferDialog(Context context) {
        super(context);
    }

    public void setSubjectInfo(int reward, String type, String id, String title) {
        setSourceInfo(reward, type, id, title);
    }

    public void setOnOfferListener(OfferCallback callback) {
        setCallback(callback);
    }

    public static abstract class OfferCallback extends RewardCallback {
        @Override
        public void onRewarded(int reward) {
            // A subclass that overrides onRewarded without calling super no longer receives
            // onOffered.
            onOffered(reward);
        }

        public void onOffered(int reward) {
        }
    }
}
