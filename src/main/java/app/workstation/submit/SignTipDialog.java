/*
 * Asks the user to confirm a sign-in, with cancel and scan-to-sign as other choices, and passes
 * the choice to SignTipListener. Every button follows the same order: cancel the dialog when
 * shouldCancel allows it, then call the matching listener method if a listener was set.
 */
package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.dialog.BaseDialog;

public class SignTipDialog extends BaseDialog<SignTipDialog> {

    /**
     * May be null. Then the buttons only try to close the dialog.
     */
    public SignTipListener listener;

    public SignTipDialog(Context context, SignTipListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_tip_dialog);

        TextView tvScanSign = findView(R.id.mTvScanSign);
        ColorTextView tvCancel = findView(R.id.mTvCancel);
        ColorTextView tvSure = findView(R.id.mTvSure);

        tvScanSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onScanSign();
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onSure();
                }
            }
        });

        // The cancel button still reports onCancel even when shouldCancel keeps the dialog open.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Each method belongs to one button: onSure to mTvSure, onCancel to mTvCancel, and onScanSign
     * to mTvScanSign.
     */
    public interface SignTipListener {
        void onSure();

        void onCancel();

        void onScanSign();
    }
}
