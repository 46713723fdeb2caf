/*
 * Shows a choice between posting a topic and posting a vote, and hands the choice to a
 * PostQuestionListener. A tap on the outer layout cancels the dialog when shouldCancel allows it,
 * and the inner container swallows its own taps.
 */
package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;

public class PostQuestionDialog extends BaseDialog<PostQuestionDialog> {

    /**
     * May be null. Each button checks it before calling back.
     */
    public PostQuestionListener listener;

    public PostQuestionDialog(Context context, PostQuestionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_question_dialog);

        findViewById(R.id.mLayoutClickToCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击空白取消弹窗
                if (shouldCancel()) {
                    cancel();
                }
            }
        });

        // 该点击事件是为了阻止点击容器时取消弹窗
        findViewById(R.id.mLayoutContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The dialog is cancelled first if shouldCancel allows it. The callback runs even when it
        // does not, so the listener may open a new screen while this dialog stays up.
        findViewById(R.id.mTvPostTopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onTopic();
                }
            }
        });

        findViewById(R.id.mTvPostVote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onVote();
                }
            }
        });
    }

    /**
     * Each button tap sends exactly one of the two callbacks.
     */
    public interface PostQuestionListener {

        void onTopic();

        void onVote();

    }
}
