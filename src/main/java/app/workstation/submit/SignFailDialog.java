/*
 * Reports a failed sign-in with a message from the caller and offers two ways forward,
 * scan-to-sign or retry. Both are reported through SignFailListener. The close icon only
 * dismisses, and the retry button is tinted with the theme accent colour.
 */
package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.dialog.BaseDialog;
import app.style.ViewStyler;
import app.util.ThemeUtils;

public class SignFailDialog extends BaseDialog<SignFailDialog> {

    /**
     * Set once by the constructor and shown in mTvTips when the dialog is created.
     */
    public String tips;
    public SignFailListener listener;

    public SignFailDialog(Context context, String tips, SignFailListener listener) {
        super(context);
        this.context = context;
        this.tips = tips;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_fail_dialog);

        ImageView ivClose = findView(R.id.mIvClose);
        TextView mTvTips = findView(R.id.mTvTips);
        TextView tvScanSign = findView(R.id.mTvScanSign);
        ColorTextView tvRetry = findView(R.id.mTvRetry);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes the dialog without going through cancel. Neither listener method
                // runs, and no cancel listener on the dialog is told.
                dismiss();
            }
        });

        mTvTips.setText(tips);
        ViewStyler.applyStyle(tvRetry, ThemeUtils.getAccentColor(), false);

        tvScanSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When allowed, the cancel happens before the callback. The callback runs either
                // way.
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onScanSign();
                }
            }
        });

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    /**
     * Each button reports exactly one method. Closing reports none.
     */
    public interface SignFailListener {
        /**
         * 扫码签到
         */
        void onScanSign();

        /**
         * 重试
         */
        void onRetry();
    }
}
