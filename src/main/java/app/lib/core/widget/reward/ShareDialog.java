/*
 * Renames two RewardDialog setters for the material page. Each method forwards its arguments
 * unchanged and in the same order.
 */
package app.lib.core.widget.reward;

import android.content.Context;

import app.circle.dialog.RewardDialog;

/**
 * 打赏资料作者的对话框：即 RewardDialog 的打赏他人，设置方法用资料页的叫法
 */
public class ShareDialog extends RewardDialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public void setShareInfo(int reward, String type, String id, String title) {
        setSourceInfo(reward, type, id, title);
    }

    public void setRewardCallback(RewardCallback callback) {
        setCallback(callback);
    }
}
