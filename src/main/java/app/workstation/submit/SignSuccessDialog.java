/*
 * Confirms a successful sign-in with an accent-tinted confirm button. When a class id is known, it
 * also shows a detail link that opens the class screen. The close icon dismisses, and the confirm
 * button cancels only when shouldCancel allows it.
 */
package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;

import app.dialog.BaseDialog;
import app.style.ViewStyler;
import app.util.ThemeUtils;

public class SignSuccessDialog extends BaseDialog<SignSuccessDialog> {

    /**
     * Stays 0 with the one-argument constructor, so the detail link is never made visible.
     */
    public long classId;

    public SignSuccessDialog(Context context) {
        super(context);
    }

    public SignSuccessDialog(Context context, long classId) {
        super(context);
        this.classId = classId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_success_dialog);

        ImageView ivClose = findView(R.id.mIvClose);
        TextView tvDetail = findView(R.id.mTvDetail);
        ColorTextView tvSure = findView(R.id.mTvSure);

        // Any id of 1 or more shows the link. With 0 or a negative id the link keeps the
        // visibility the layout gives it.
        if (classId > 0) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other buttons, this one always cancels, then starts the class
                    // screen with the dialog's context.
                    cancel();
                    ProjectClassActivity.start(context, classId);
                }
            });
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewStyler.applyStyle(tvSure, ThemeUtils.getAccentColor(), false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
            }
        });
    }
}
