/*
 * Shows the invoice details of one order, identified by the order serial passed in the launching
 * Intent. initListener reads that serial, wires the header and the two copy buttons, shows the
 * loading indicator and calls loadInvoice. On success, loadInvoice parses the response into the
 * invoice field and calls bindInvoice, which fills every text view from it. On failure it shows a
 * toast and closes the screen. The two copy actions in onClick read the same invoice field and do
 * nothing until a load has stored one.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInvoiceVo;

import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import org.joda.time.DateTime;

/**
 * Reached through start; the Intent must carry the "orderSn" extra or the request is made with a
 * null serial.
 */
public class InvoiceDetailActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions              header;

    /**
     * Stays hidden until bindInvoice has a non-null invoice, so a failed or empty load never shows
     * empty fields.
     */
    @BindView(id = R.id.mLayoutContent)
    public View                       contentLayout;

    @BindView(id = R.id.mTvExpressState)
    public TextView                   expressStateText;

    /**
     * Shown only for invoice state 4; every other state hides it.
     */
    @BindView(id = R.id.mLayoutExpress)
    public View                       expressLayout;

    @BindView(id = R.id.mTvExpressNumber)
    public TextView                   expressNumberText;

    @BindView(id = R.id.mTvCopyExpressNumber)
    public TextView                   copyExpressNumberView;

    @BindView(id = R.id.mTvExpressUserName)
    public TextView                   expressUserNameText;

    @BindView(id = R.id.mTvExpressUserPhone)
    public TextView                   expressUserPhoneText;

    @BindView(id = R.id.mTvExpressUserAddress)
    public TextView                   expressUserAddressText;

    @BindView(id = R.id.mTvApplicationNumber)
    public TextView                   applicationNumberText;

    @BindView(id = R.id.mTvCopyApplicationNumber)
    public TextView                   copyApplicationNumberView;

    @BindView(id = R.id.mTvOrderMoney)
    public TextView                   orderMoneyText;

    @BindView(id = R.id.mTvApplyTime)
    public TextView                   applyTimeText;

    @BindView(id = R.id.mTvInvoiceType)
    public TextView                   invoiceTypeText;

    @BindView(id = R.id.mTvTaxTitle)
    public TextView                   taxTitleText;

    /**
     * Shown only when the invoice head type is 1, which is also the only case that fills
     * taxNumberText.
     */
    @BindView(id = R.id.mLayoutTaxNumber)
    public View                       taxNumberLayout;

    @BindView(id = R.id.mTvTaxNumber)
    public TextView                   taxNumberText;

    @BindView(id = R.id.mTvCompanyAddress)
    public TextView                   companyAddressText;

    @BindView(id = R.id.mTvCompanyPhone)
    public TextView                   companyPhoneText;

    @BindView(id = R.id.mTvBank)
    public TextView                   bankText;

    @BindView(id = R.id.mTvBankAccount)
    public TextView                   bankAccountText;

    @BindView(id = R.id.mTvRemark)
    public TextView                   remarkText;

    /**
     * Read once in initListener from the "orderSn" extra and used as the key of the single
     * request.
     */
    public String                     orderSn;
    /**
     * Null until loadInvoice succeeds; onClick checks it so early taps on the copy buttons are
     * ignored.
     */
    public OrderInvoiceVo             invoice;

    @Override
    public void initContentView() {
        setContentView(R.layout.invoice_detail_activity);
    }

    @Override
    public void initListener() {
        // The base setup runs first, before the header and the views are used.
        super.initListener();

        // 页面初始化
        orderSn = getIntent().getStringExtra("orderSn");

        // 标题栏
        header.init(getString(R.string.invoice_detail_activity_013), new HeaderActions.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // 事件
        copyExpressNumberView.setOnClickListener(this);
        // Both copy views route to this activity's onClick, which tells them apart by view
        // identity.
        copyApplicationNumberView.setOnClickListener(this);

        // 加载
        showLoading();
        // The loading indicator shown just above is dismissed on both paths, in bindInvoice or in
        // onFailure.
        loadInvoice();
    }

    /** 装载订单发票 */
    public final void loadInvoice() {
        ApiRequests.fetchOrderStatusBySn(orderSn, new JsonCallback() {
            @Override
            public void onSuccess(String responseData, int totalPages, String message) {
                // Parsing may produce null; bindInvoice treats that as a reason to close the
                // screen.
                invoice = JsonUtils.fromJson(responseData, OrderInvoiceVo.class);
                bindInvoice();
            }

            @Override
            public void onFailure(int errorCode, String responseDesc) {
                // A failed load closes the screen after showing the server's description, so no
                // partial view remains.
                dismissLoading();
                showToast(responseDesc);
                finish();
            }
        });
    }

    /** 绑定订单发票布局 */
    public final void bindInvoice() {
        // Dismissed before the null check so the indicator is cleared even when the screen closes.
        dismissLoading();
        if (invoice == null) {
            finish();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);

        // 物流状态
        int invoiceState = invoice.getInvoiceState();
        // State 4 is the only state that shows the express company and number, joined by one
        // space.
        if (invoiceState == 4) {
            expressStateText.setText(getString(R.string.invoice_detail_activity_017));
            expressLayout.setVisibility(View.VISIBLE);
            expressNumberText.setText(invoice.getExpressCompany() + " " + invoice.getExpressNo());
        } else {
            expressLayout.setVisibility(View.GONE);
            // States 0 and 1 share one label. A value outside 0 to 4 sets no label, and the text
            // keeps its layout default.
            if (invoiceState == 0 || invoiceState == 1) {
                expressStateText.setText(getString(R.string.invoice_detail_activity_014));
            } else if (invoiceState == 2) {
                expressStateText.setText(getString(R.string.invoice_detail_activity_015));
            } else if (invoiceState == 3) {
                expressStateText.setText(getString(R.string.invoice_detail_activity_016));
            }
        }
        // The receiver name, phone and address are filled for every state, even when the express
        // block is hidden.
        expressUserNameText.setText(invoice.getReceiverRealName());
        expressUserPhoneText.setText(invoice.getReceiverPhone());
        expressUserAddressText.setText(invoice.getReceiverAddress());

        // 申请发票
        applicationNumberText.setText(invoice.getInvoiceSn());
        orderMoneyText.setText(invoice.getOrderMoney());
        // Joda converts the creation time to an instant in the device's default zone and formats
        // it with a 24-hour pattern.
        applyTimeText.setText(new DateTime(invoice.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
        // An invoice type of 1 selects one label; any other value, including 0, selects the other.
        if (invoice.getInvoiceType() == 1) {
            invoiceTypeText.setText(R.string.create_invoice_activity_027);
        } else {
            invoiceTypeText.setText(R.string.create_invoice_activity_028);
        }

        // 公司信息
        taxTitleText.setText(invoice.getInvoiceHead());
        // When the head type is not 1, the tax number text is left unset as well as hidden.
        if (invoice.getInvoiceHeadType() == 1) {
            taxNumberText.setText(invoice.getTaxNo());
            taxNumberLayout.setVisibility(View.VISIBLE);
        } else {
            taxNumberLayout.setVisibility(View.GONE);
        }
        companyAddressText.setText(invoice.getCompanyAddress());
        companyPhoneText.setText(invoice.getCompanyPhone());
        bankText.setText(invoice.getBank());
        bankAccountText.setText(invoice.getBankAccount());

        // 备注
        remarkText.setText(invoice.getRemark());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by reference with the bound views, so only these two views trigger a copy.
        if (v == copyExpressNumberView) {
            if (invoice != null) {
                // Copies only the express number, without the company prefix that is displayed
                // beside it.
                CommonUtils.copyToClipboard(activityContext, invoice.getExpressNo());
                showToast(getString(R.string.order_info_activity_011));
            }
        } else if (v == copyApplicationNumberView) {
            if (invoice != null) {
                CommonUtils.copyToClipboard(activityContext, invoice.getInvoiceSn());
                showToast(getString(R.string.order_info_activity_011));
            }
        }
    }

    /** 启动查看发票详情 */
    public static void start(Context context, String orderSn) {
        // The extra key must match the one initListener reads.
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }
}
