/*
 * Bottom-anchored, full-width dialog with a text box for a live comment, filled in advance with
 * any draft text passed in. After a 600 ms delay the box takes focus and the keyboard opens. Send
 * trims the text and rejects an empty result with a toast; otherwise it closes the dialog and
 * hands the trimmed text to OnSendListener.
 */
package app.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ViewTint;
import app.base.log.MessageUtils;

/**
 * 直播评论对话框
 */
public class CommentDialog extends BaseDialog<CommentDialog> {

    public String          content;
    public OnSendListener  listener;
    public EditText        editText;

    public CommentDialog(Context context, String content, OnSendListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_play_comment);
        Window window = getWindow();
        if (window != null) {
            // The decor padding is removed so the layout can span the full screen width set just
            // below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }
        editText = (EditText) findViewById(R.id.mEdtContent);
        TextView mBtnSend = (TextView) findViewById(R.id.mBtnSend);
        ViewTint.setDefaultBackground(mBtnSend);
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                CommonUtils.showKeyboard(editText);
            }
        }, 600);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected just like no input; for
                // example "  hi " is sent as "hi".
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    MessageUtils.showToast(getContext().getString(R.string.live_show_activity_039));
                    return;
                }
                // The dialog is cancelled before the callback runs; with a null listener the text
                // is simply dropped.
                cancel();
                if (listener != null) {
                    listener.onSend(content);
                }
            }
        });
    }

    /**
     * 输入完成后的回调
     */
    public interface OnSendListener {
        void onSend(String content);
    }
}
