/*
 * Shows a bottom-anchored, full-width confirmation sheet summarising an OrderInvoiceVo and, when
 * the action button is tapped, posts that invoice to the server. The caller builds it with the
 * invoice data and a listener. onCreate sets up the window, inflates the layout and fills each row
 * from the invoice, hiding optional rows that have nothing to show. submit shows a loading
 * indicator and calls ApiRequests.submitInvoice with the order number and the whole invoice. On
 * success it closes the sheet and then notifies the listener; on failure the sheet stays open and
 * the server message is toasted.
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
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInvoiceVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;

public class InvoiceConfirmDialog extends BaseDialog<InvoiceConfirmDialog> implements View.OnClickListener{
    @BindView(id = R.id.mIvClose                       ) public View       closeView;
    @BindView(id = R.id.mTvInvoiceType                 ) public TextView   invoiceTypeView;
    @BindView(id = R.id.mTvInvoiceTitle                ) public TextView   invoiceTitleView;
    @BindView(id = R.id.mLayoutTaxNumber               ) public View       taxNumberLayout;
    @BindView(id = R.id.mTvTaxNumber                   ) public TextView   taxNumberView;
    @BindView(id = R.id.mLayoutAddressAndTell             ) public View       addressLayout;
    @BindView(id = R.id.mTvAddressAndTell                 ) public TextView   addressView;
    @BindView(id = R.id.mLayoutBankAndAccount               ) public View       bankLayout;
    @BindView(id = R.id.mTvBankAndAccount                   ) public TextView   bankView;
    @BindView(id = R.id.mLayoutRemark                  ) public View       remarkLayout;
    @BindView(id = R.id.mTvRemark                      ) public TextView   remarkView;
    @BindView(id = R.id.mTvMoney                       ) public TextView   moneyView;
    @BindView(id = R.id.mTvExpressUserName             ) public TextView   expressNameView;
    @BindView(id = R.id.mTvExpressUserPhone            ) public TextView   expressPhoneView;
    @BindView(id = R.id.mTvExpressUserAddress          ) public TextView   expressAddressView;
    @BindView(id = R.id.mTvDoBtn                       ) public ColorTextView doButton;

    /**
     * Invoice being confirmed; onCreate reads it to fill the rows and submit sends it as the
     * request body, so it must be non-null before the dialog is shown.
     */
    public OrderInvoiceVo orderInvoiceVo;
    /**
     * Called after a successful submit, once the dialog is cancelled; it is not null-checked, so
     * the caller must supply one.
     */
    public InvoiceConfirmListener listener;

    public interface InvoiceConfirmListener {
        void onConfirm();
    }

    public InvoiceConfirmDialog(Context context, OrderInvoiceVo orderInvoiceVo, InvoiceConfirmListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.orderInvoiceVo = orderInvoiceVo;
        this.listener = listener;
    }

    /**
     * The loading indicator shown here is dismissed in both callbacks, so either outcome removes
     * it; the order number sent alongside comes from the same invoice object.
     */
    public final void submit(){
        MessageUtils.showLoading(context);
        ApiRequests.submitInvoice(orderInvoiceVo.getOrderSn(), orderInvoiceVo, new JsonCallback(){
            @Override
            public void onFailure(int code, String msg){
                MessageUtils.dismissDialog();
                MessageUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int code, String msg){
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.create_invoice_confirm_dialog_004));
                // Cancelling first means the sheet is already closed when the caller's onConfirm
                // runs.
                InvoiceConfirmDialog.this.cancel();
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
        // Window attributes are set before setContentView: zero decor padding and MATCH_PARENT
        // width let the sheet span the screen edge to edge, and BOTTOM gravity anchors it to the
        // bottom.
        Window window = getWindow();
        if(window != null){
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setContentView(R.layout.create_invoice_confirm_dialog);
        CommonUtils.setupWindow(this, getWindow());

        // The @BindView fields are first used here, after setContentView, so they must already be
        // bound by this point.
        ViewStyler.applyColor(doButton, ThemeUtils.getAccentColor(), false);
        closeView.setOnClickListener(this);
        doButton.setOnClickListener(this);

        // Any invoiceType other than 1, including unknown codes, falls through to label 028.
        if(orderInvoiceVo.getInvoiceType() == 1){
            invoiceTypeView.setText(context.getString(R.string.create_invoice_activity_027));
        }else{
            invoiceTypeView.setText(context.getString(R.string.create_invoice_activity_028));
        }
        invoiceTitleView.setText(orderInvoiceVo.getInvoiceHead());
        // The tax number row appears only when invoiceHeadType is 1; other head types hide it
        // without setting the tax number text.
        if(orderInvoiceVo.getInvoiceHeadType() == 1){
            taxNumberView.setText(orderInvoiceVo.getTaxNo());
            taxNumberLayout.setVisibility(View.VISIBLE);
        }else{
            taxNumberLayout.setVisibility(View.GONE);
        }
        // The row shows only when the joined text is longer than one character, so an empty result
        // or a lone separator space hides it; if the join yields "A 1" (length 3), the row is
        // shown.
        String addressAndTel = CommonUtils.joinWithSeparator(orderInvoiceVo.getCompanyAddress(), " ", orderInvoiceVo.getCompanyPhone());
        if(addressAndTel.length() > 1){
            addressView.setText(addressAndTel);
            addressLayout.setVisibility(View.VISIBLE);
        }else{
            addressLayout.setVisibility(View.GONE);
        }
        // Same one-character threshold as the address row, applied to the bank name and account.
        String bankAndAccount = CommonUtils.joinWithSeparator(orderInvoiceVo.getBank(), " ", orderInvoiceVo.getBankAccount());
        if(bankAndAccount.length() > 1){
            bankView.setText(bankAndAccount);
            bankLayout.setVisibility(View.VISIBLE);
        }else{
            bankLayout.setVisibility(View.GONE);
        }
        // Unlike the joined rows, the remark row uses a blank check rather than a length
        // threshold.
        if(CommonUtils.isBlank(orderInvoiceVo.getRemark())){
            remarkLayout.setVisibility(View.GONE);
        }else{
            remarkView.setText(orderInvoiceVo.getRemark());
            remarkLayout.setVisibility(View.VISIBLE);
        }
        // Money and receiver name, phone and address are set unconditionally; their rows are never
        // hidden here.
        moneyView.setText(orderInvoiceVo.getOrderMoney());
        expressNameView.setText(orderInvoiceVo.getReceiverRealName());
        expressPhoneView.setText(orderInvoiceVo.getReceiverPhone());
        expressAddressView.setText(orderInvoiceVo.getReceiverAddress());
    }
}
