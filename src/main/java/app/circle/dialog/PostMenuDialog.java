/*
 * Shows a menu dialog with three posting choices: topic, Q&A and vote. A tap on any choice first
 * closes the dialog if shouldCancel() allows it, then calls the matching MenuListener method. A
 * tap on the area outside the menu container closes the dialog under the same check.
 */
package app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;

/**
 * 类描述：发帖 功能菜单
 */
public class PostMenuDialog extends BaseDialog<PostMenuDialog> {

    public MenuListener listener;

    public PostMenuDialog(Context context, MenuListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_post_menu_dialog);

        // The outer layout covers the area around the menu, so a tap there counts as a tap
        // outside.
        findViewById(R.id.mLayoutClickToCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    PostMenuDialog.this.cancel();
                }
            }
        });

        // This empty listener consumes taps on the menu body, so they never reach the outer layout
        // and never close the dialog.
        findViewById(R.id.mLayoutContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore
            }
        });

        findViewById(R.id.mTvPostTopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener that opens a new
                // screen does not leave this menu showing. A null listener only closes the dialog.
                if (shouldCancel()) {
                    PostMenuDialog.this.cancel();
                }
                if (listener != null) {
                    listener.onPostTopic();
                }
            }
        });

        findViewById(R.id.mTvPostQA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    PostMenuDialog.this.cancel();
                }
                if (listener != null) {
                    listener.onPostQA();
                }
            }
        });

        findViewById(R.id.mTvPostVote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    PostMenuDialog.this.cancel();
                }
                if (listener != null) {
                    listener.onPostVote();
                }
            }
        });
    }

    /**
     * Receives the user's choice. Each method is called at most once per tap, after any cancel.
     */
    public interface MenuListener {

        void onPostTopic();

        void onPostQA();

        void onPostVote();
    }
}
