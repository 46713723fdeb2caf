/*
 * Shows an update prompt with version text and a content message, offering cancel and confirm and
 * reporting the choice to an optional listener. The constructor values and the singleButton flag
 * are read only in onCreate, where the layout is inflated and the click handlers are attached.
 * Because of this, useSingleButton must be called before the dialog is created.
 */
package app.update.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.dialog.BaseDialog;

/**
 * 更新提示对话框
 */
public class UpdateDialog extends BaseDialog<UpdateDialog> {
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    /**
     * May be null, since both click handlers check it before calling it.
     */
    public Listener listener;
    public String version;
    public String content;

    public boolean singleButton = false;

    public UpdateDialog(Context context, String version, String content, Listener listener) {
        super(context);
        this.version = version;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Switches to a single wide confirm button in place of the two-button row and returns this for
     * chaining. It takes effect only when called before onCreate builds the views.
     */
    public UpdateDialog useSingleButton() {
        singleButton = true;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);

        TextView mTvVersion = (TextView) findView(R.id.mTvVersion);
        TextView mTvContent = (TextView) findView(R.id.mTvContent);
        ColorTextView mTvCancel = (ColorTextView) findView(R.id.mTvCancel);
        ColorTextView mTvSureSmall = (ColorTextView) findView(R.id.mTvSureSmall);
        ColorTextView mTvSureBig = (ColorTextView) findView(R.id.mTvSureBig);

        mTvVersion.setText(version);
        mTvContent.setText(content);
        if (singleButton) {
            findViewById(R.id.mLayoutButtons).setVisibility(View.GONE);
            mTvSureBig.setVisibility(View.VISIBLE);
        }

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when shouldCancel() allows it, but the listener is
                // notified either way.
                if (UpdateDialog.this.shouldCancel()) {
                    UpdateDialog.this.cancel();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // The small confirm in the two-button row and the big single confirm share this handler,
        // so both behave the same.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UpdateDialog.this.shouldCancel()) {
                    UpdateDialog.this.cancel();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        };

        mTvSureSmall.setOnClickListener(okListener);
        mTvSureBig.setOnClickListener(okListener);
    }
}
