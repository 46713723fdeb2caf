/*
 * Shows a form for requesting an invoice on one order, pre-filled from the server, and hands the
 * validated values to a confirmation dialog. `launch` passes the order number and amount as
 * extras, which `initListener` reads before starting the load. `onInvoiceDataLoaded` maps the
 * response onto the two shared fields `invoiceType` and `invoiceHeadType` and fills the inputs.
 * `updateInvoiceTypeViews` and `updateTitleTypeViews` turn those two fields into visibility,
 * selection and required markers. `submitInvoice` checks the inputs against the same two fields
 * before building the request object.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInvoiceVo;

import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.order.dialog.InvoiceConfirmDialog;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.BottomMenuDialog;

public class CreateInvoiceActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mTvMoney)
    public TextView tvMoney;

    @BindView(id = R.id.mLayoutTaxType)
    public View layoutTaxType;
    @BindView(id = R.id.mTvTaxType)
    public TextView tvTaxType;
    @BindView(id = R.id.mLayoutTitleType)
    public View layoutTitleType;
    @BindView(id = R.id.mTvTitleTypeCompany)
    public TextView tvTitleTypeCompany;
    @BindView(id = R.id.mTvTitleTypePerson)
    public TextView tvTitleTypePerson;

    @BindView(id = R.id.mEdtTaxTitle)
    public EditText edtTitle;
    @BindView(id = R.id.mLayoutTaxNumber)
    public View layoutTaxNumber;
    @BindView(id = R.id.mEdtTaxNumber)
    public EditText edtTaxNumber;
    @BindView(id = R.id.mLayoutCompanyAddress)
    public View layoutAddress;
    @BindView(id = R.id.mTvCompanyAddressRequired)
    public View tvAddressRequired;
    @BindView(id = R.id.mEdtCompanyAddress)
    public EditText edtAddress;
    @BindView(id = R.id.mLayoutCompanyPhone)
    public View layoutPhone;
    @BindView(id = R.id.mTvCompanyPhoneRequired)
    public View tvPhoneRequired;
    @BindView(id = R.id.mEdtCompanyPhone)
    public EditText edtPhone;
    @BindView(id = R.id.mLayoutBank)
    public View layoutBank;
    @BindView(id = R.id.mTvBankRequired)
    public View tvBankRequired;
    @BindView(id = R.id.mEdtBank)
    public EditText edtBank;
    @BindView(id = R.id.mLayoutBankAccount)
    public View layoutBankAccount;
    @BindView(id = R.id.mTvBankAccountRequired)
    public View tvBankAccountRequired;
    @BindView(id = R.id.mEdtBankAccount)
    public EditText edtBankAccount;
    @BindView(id = R.id.mEdtRemark)
    public EditText edtRemark;

    @BindView(id = R.id.mEdtExpressUser)
    public EditText edtExpressUser;
    @BindView(id = R.id.mEdtExpressPhone)
    public EditText edtExpressPhone;
    @BindView(id = R.id.mEdtExpressAddress)
    public EditText edtExpressAddress;

    @BindView(id = R.id.mTvDoBtn)
    public ColorTextView tvDoBtn;

    /**
     * 发票类型：1 或 2
     * 为 2 时公司地址、公司电话、开户行、银行账号必填
     */
    public int invoiceType;

    /**
     * 发票抬头类型
     * 1：公司
     * 2：个人
     */
    public int invoiceHeadType;

    /**
     * Set from the intent extra in `initListener` and used both for the load request and for the
     * detail screen opened after confirmation.
     */
    public String orderSn;

    /**
     * The extra keys "orderSn" and "money" must match the keys `initListener` reads back. The
     * amount is kept as a display string and later copied from `tvMoney` into the submitted
     * object.
     */
    public static void launch(Context context, String orderSn, String money) {
        Intent intent = new Intent(context, CreateInvoiceActivity.class);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.create_invoice_activity);
    }

    public final void loadInvoiceData() {
        // The load is started only after `showLoading`, so both callback branches end in
        // `dismissLoading`: `onSuccess` reaches it through `onInvoiceDataLoaded`.
        ApiRequests.fetchOrderBySn(orderSn, new JsonCallback() {
            @Override
            public void onSuccess(String t, int errorNo, String strMsg) {
                CreateInvoiceActivity.this.onInvoiceDataLoaded(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
                showToast(strMsg);
            }
        });
    }

    /**
     * Type 1 lets the user choose company or person and hides the four required markers. Any other
     * type hides the chooser and forces a company title, so the company fields stay visible and
     * marked required. Switching from type 2 back to 1 keeps `invoiceHeadType` at 1 until the user
     * picks otherwise.
     */
    public final void updateInvoiceTypeViews() {
        if (invoiceType == 1) {
            tvTaxType.setText(R.string.create_invoice_activity_027);
            layoutTitleType.setVisibility(View.VISIBLE);
            tvAddressRequired.setVisibility(View.GONE);
            tvPhoneRequired.setVisibility(View.GONE);
            tvBankRequired.setVisibility(View.GONE);
            tvBankAccountRequired.setVisibility(View.GONE);
            updateTitleTypeViews();
        } else {
            tvTaxType.setText(R.string.create_invoice_activity_028);
            layoutTitleType.setVisibility(View.GONE);
            invoiceHeadType = 1;
            tvAddressRequired.setVisibility(View.VISIBLE);
            tvPhoneRequired.setVisibility(View.VISIBLE);
            tvBankRequired.setVisibility(View.VISIBLE);
            tvBankAccountRequired.setVisibility(View.VISIBLE);
            // Called in both branches because the forced title type, or the one already held, must
            // be reflected in the company-only layouts.
            updateTitleTypeViews();
        }
    }

    /**
     * Value 1 shows the tax number and the four company layouts, and any other value hides them.
     * Hiding them does not clear their text.
     */
    public final void updateTitleTypeViews() {
        if (invoiceHeadType == 1) {
            tvTitleTypeCompany.setSelected(true);
            tvTitleTypePerson.setSelected(false);
            layoutTaxNumber.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.VISIBLE);
            layoutBank.setVisibility(View.VISIBLE);
            layoutBankAccount.setVisibility(View.VISIBLE);
        } else {
            tvTitleTypeCompany.setSelected(false);
            tvTitleTypePerson.setSelected(true);
            layoutTaxNumber.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            layoutBank.setVisibility(View.GONE);
            layoutBankAccount.setVisibility(View.GONE);
        }
    }

    public final void showInvoiceTypePicker() {
        // The menu order must match the index mapping below: position 0 becomes type 1, and every
        // other index becomes type 2.
        String[] menuArr = new String[2];
        menuArr[0] = getString(R.string.create_invoice_activity_027);
        menuArr[1] = getString(R.string.create_invoice_activity_028);
        new BottomMenuDialog(activityContext, menuArr, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    invoiceType = 1;
                    updateInvoiceTypeViews();
                } else {
                    invoiceType = 2;
                    updateInvoiceTypeViews();
                }
            }
        }).show();
    }

    /**
     * Parsed data is mapped onto the two fields, and only the values 2 are kept as they are. For
     * example, a response with type 1 and head type 2 gives type 1 with a person title, while type
     * 2 with head type 2 gives type 2 with head type forced to 1. If parsing yields null, the
     * defaults from `initListener` stay and the inputs keep their contents.
     */
    public final void onInvoiceDataLoaded(String data) {
        OrderInvoiceVo data2 = JsonUtils.fromJson(data, OrderInvoiceVo.class);
        if (data2 != null) {
            if (data2.getInvoiceType() == 2) {
                invoiceType = 2;
                invoiceHeadType = 1;
            } else {
                invoiceType = 1;
                if (data2.getInvoiceHeadType() == 2) {
                    invoiceHeadType = 2;
                } else {
                    invoiceHeadType = 1;
                }
            }
            // Runs before the inputs are filled, which also sets the tax-type text that
            // `initListener` leaves untouched.
            updateInvoiceTypeViews();
            edtTitle.setText(data2.getInvoiceHead());
            edtTaxNumber.setText(data2.getTaxNo());
            edtAddress.setText(data2.getCompanyAddress());
            edtPhone.setText(data2.getCompanyPhone());
            edtBank.setText(data2.getBank());
            edtBankAccount.setText(data2.getBankAccount());
            edtExpressUser.setText(data2.getReceiverRealName());
            edtExpressPhone.setText(data2.getReceiverPhone());
            edtExpressAddress.setText(data2.getReceiverAddress());
            boolean prefs = ModulePrefs.getBooleanValue("V4M145", true);
            // 开关关闭且已有抬头时禁止修改抬头
            if (!prefs && !TextUtils.isEmpty(edtTitle.getText().toString())) {
                edtTitle.setEnabled(false);
            }
        }
        // Outside the null check so the loading indicator is dismissed even when the response
        // cannot be parsed.
        dismissLoading();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without
     * touching the rest. The title and all three receiver fields are always required. The tax
     * number is required only for a company title, and the four company fields are required only
     * for type 2.
     */
    public final void submitInvoice() {
        String invoiceHead = edtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceHead)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_004));
            return;
        }
        String taxNo = edtTaxNumber.getText().toString().trim();
        if (invoiceHeadType == 1 && TextUtils.isEmpty(taxNo)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_005));
            return;
        }
        String companyAddress = edtAddress.getText().toString().trim();
        if (invoiceType == 2 && TextUtils.isEmpty(companyAddress)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_006));
            return;
        }
        String companyPhone = edtPhone.getText().toString().trim();
        if (invoiceType == 2 && TextUtils.isEmpty(companyPhone)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_007));
            return;
        }
        String bank = edtBank.getText().toString().trim();
        if (invoiceType == 2 && TextUtils.isEmpty(bank)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_008));
            return;
        }
        String bankAccount = edtBankAccount.getText().toString().trim();
        if (invoiceType == 2 && TextUtils.isEmpty(bankAccount)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.invoice_detail_activity_009));
            return;
        }
        String receiverRealName = edtExpressUser.getText().toString().trim();
        if (TextUtils.isEmpty(receiverRealName)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.create_invoice_activity_020));
            return;
        }
        String receiverPhone = edtExpressPhone.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.create_invoice_activity_022));
            return;
        }
        // The empty check comes first so that a blank phone gets the missing-field message rather
        // than the format message.
        if (!CommonUtils.isPhoneNumber(receiverPhone)) {
            showToast(getString(R.string.class_application_form_edit_activity_005));
            return;
        }
        String receiverAddress = edtExpressAddress.getText().toString().trim();
        if (TextUtils.isEmpty(receiverAddress)) {
            showToast(getString(R.string.create_invoice_activity_029) + getString(R.string.create_invoice_activity_024));
            return;
        }
        // Every input is copied into the object, including ones whose layouts are hidden for a
        // person title. Their current text is sent as it stands.
        OrderInvoiceVo data = new OrderInvoiceVo();
        data.setOrderSn(orderSn);
        // The amount comes from the view text, which holds the "money" extra, not from loaded
        // data.
        data.setOrderMoney(tvMoney.getText().toString().trim());
        data.setInvoiceType(invoiceType);
        data.setInvoiceHeadType(invoiceHeadType);
        data.setInvoiceHead(invoiceHead);
        data.setTaxNo(taxNo);
        data.setCompanyAddress(companyAddress);
        data.setCompanyPhone(companyPhone);
        data.setBank(bank);
        data.setBankAccount(bankAccount);
        data.setRemark(edtRemark.getText().toString().trim());
        data.setReceiverRealName(receiverRealName);
        data.setReceiverPhone(receiverPhone);
        data.setReceiverAddress(receiverAddress);

        // The dialog receives the assembled object. Leaving for the detail screen and posting the
        // two events happen only when it reports confirmation.
        new InvoiceConfirmDialog(activityContext, data, new InvoiceConfirmDialog.InvoiceConfirmListener() {
            @Override
            public void onConfirm() {
                InvoiceDetailActivity.start(activityContext, orderSn);
                finish();
                EventPoster.postNoticeEvent();
                EventPoster.postNoticeRefreshEvent();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the four views registered in `initListener`, and
        // each branch returns after handling its view.
        if (v == layoutTaxType) {
            showInvoiceTypePicker();
            return;
        }
        if (v == tvTitleTypeCompany) {
            invoiceHeadType = 1;
            updateTitleTypeViews();
            return;
        }
        if (v == tvTitleTypePerson) {
            invoiceHeadType = 2;
            updateTitleTypeViews();
            return;
        }
        if (v == tvDoBtn) {
            submitInvoice();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Must be read before `loadInvoiceData` at the end of this method, because the request
        // uses `orderSn`.
        orderSn = getIntent().getStringExtra("orderSn");
        header.setupTitle(getString(R.string.order_info_activity_013), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        ViewStyler.applyColor(tvDoBtn, ThemeUtils.getAccentColor(), false);
        layoutTaxType.setOnClickListener(this);
        tvTitleTypeCompany.setOnClickListener(this);
        tvTitleTypePerson.setOnClickListener(this);
        tvDoBtn.setOnClickListener(this);
        tvMoney.setText(getIntent().getStringExtra("money"));
        // The defaults give a type-1 invoice with a company title until the response arrives. Only
        // `updateTitleTypeViews` is run here, and the full view update waits for
        // `onInvoiceDataLoaded`.
        invoiceType = 1;
        invoiceHeadType = 1;
        updateTitleTypeViews();
        showLoading();
        loadInvoiceData();
    }
}
