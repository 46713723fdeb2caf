/*
 * Shows a bottom-anchored, full-width confirmation sheet for an income report form and sends a
 * request keyed by the form's id when its action button is tapped. onCreate fills in the total
 * amount, the order count, the signed-in user's real name from UserPrefs and the department
 * leader. submit shows a loading indicator; on success it closes the sheet and then calls the
 * listener, while a failure leaves the sheet open and toasts the server message.
 */
package app.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.UserPrefs;
import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;

public class ReportConfirmDialog extends BaseDialog<ReportConfirmDialog> implements View.OnClickListener {
    @BindView(id = R.id.mIvClose            ) public View         closeView;
    @BindView(id = R.id.mTvMoney            ) public TextView     moneyView;
    @BindView(id = R.id.mTvOrderCount       ) public TextView     orderCountView;
    @BindView(id = R.id.mTvSubmitter        ) public TextView     submitterView;
    @BindView(id = R.id.mTvLeadership       ) public TextView     leadershipView;
    @BindView(id = R.id.mTvDoBtn            ) public ColorTextView doButton;

    /**
     * Source of the displayed totals and of the id sent by submit; it must be non-null before
     * onCreate runs.
     */
    public ReportFormVo reportForm;
    public ReportConfirmListener listener;

    public interface ReportConfirmListener {
        void onConfirm();
    }

    public ReportConfirmDialog(Context context, ReportFormVo reportForm, ReportConfirmListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.reportForm = reportForm;
        this.listener = listener;
    }

    /**
     * Sends the report form's id through ApiRequests.queryReportForm; both callbacks dismiss the
     * loading indicator, and only success closes the sheet and calls listener, which is not
     * null-checked.
     */
    public final void submit(){
        MessageUtils.showLoading(context);
        ApiRequests.queryReportForm(reportForm.getId(), new JsonCallback(){
            @Override
            public void onFailure(int code, String msg){
                MessageUtils.dismissDialog();
                MessageUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int code, String msg){
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.create_invoice_confirm_dialog_004));
                ReportConfirmDialog.this.cancel();
                listener.onConfirm();
            }
        });
    }

    @Override
    public void onClick(View v){
        if(v == closeView){
            cancel();
        }else if(v == doButton){
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding, full width and bottom gravity are applied before the layout is set,
        // so the sheet spans the screen and sits at the bottom.
        Window window = getWindow();
        if(window != null){
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setContentView(R.layout.income_report_submit_confirm_dialog);
        CommonUtils.setupWindow(this, getWindow());

        ViewStyler.applyColor(doButton, ThemeUtils.getAccentColor(), false);
        closeView.setOnClickListener(this);
        doButton.setOnClickListener(this);

        moneyView.setText(reportForm.getTotalAmount());
        // Concatenating with an empty string turns the count into text; if getOrderNum returns an
        // int, passing it straight to setText would be taken as a string resource id.
        orderCountView.setText(reportForm.getOrderNum() + "");
        // The submitter comes from the signed-in user's stored real name, not from the report
        // form.
        submitterView.setText(UserPrefs.getRealName());
        leadershipView.setText(reportForm.getDeptLeader());
    }
}
