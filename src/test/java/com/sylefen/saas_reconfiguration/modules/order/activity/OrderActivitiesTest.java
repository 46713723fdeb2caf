/*
 * Exercises the order screens: listing orders, opening one, paying through PayActivity with
 * UPPayAssistEx, and creating an invoice. pay is the shared step. It registers a submit response
 * whose payUrl points at /unionpay/tn on the test server, taps the order's do button, builds the
 * PayActivity that was started, and waits for the tn fetch. The payment reports cancel unless
 * setResultForTest changes it. The first test therefore sees no pay result poll, while the second
 * sets success and advances the main looper so the poll runs.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import server.StandInServer;

import java.time.Duration;

/** Orders, paying one with UnionPay (its stand-in answers unpaid) and asking for an invoice. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivitiesTest extends StandInScreenTest {

    /**
     * An unpaid order shared by the list, detail and payment tests; its payState 1 contrasts with
     * payState 3 in the paid orders below.
     */
    private static final String UNPAID = "{\"orderSn\":\"SN1\",\"orderName\":\"Course A\",\"payMoney\":\"99.00\","
            + "\"payState\":1,\"operationState\":1,\"payExpireSecond\":0}";

    private Intent orderIntent(Class<?> screen) {
        // Opens a screen for order SN1, the orderSn that every detail response here returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("orderSn", "SN1");
        return intent;
    }

    /** Opens the unpaid order and taps "pay"; returns the payment screen the app started. */
    private PayActivity pay(OrderInfoActivity order) throws Exception {
        // The payUrl is built from the server's own url, so the following fetch of the tn also
        // reaches the test server.
        server.putResult(path(ApiEndpoints.getSubmitPayOrderUrl()), "{\"payUrl\":\"" + server.url() + "/unionpay/tn\"}");
        server.putResult("/unionpay/tn", "{\"tn\":\"TN-77\"}");
        order.doButton.performClick();
        Intent started = nextStarted();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // PayActivity is built from the exact intent the order screen started, so it gets the same
        // extras.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        awaitRequest("/unionpay/tn");
        return pay;
    }

    @Test
    public void ordersAreListedAndAnUnpaidOneIsNotPaidByTheStandIn() throws Exception {
        String list = path(ApiEndpoints.getOrderListUrl());
        server.putResult(list, "[" + UNPAID + ",{\"orderSn\":\"SN2\",\"orderName\":\"Course B\",\"payState\":3}]");
        OrderListActivity orders = launch(OrderListActivity.class, null);
        awaitRequest(list);
        assertEquals(2, orders.orders.size());
        // The clicked position is offset by the header count, so that the first data item, SN1, is
        // the one opened.
        orders.listView.performItemClick(null, orders.listView.getHeaderViewsCount(), 0);
        Intent opened = nextStarted();
        assertEquals(OrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SN1", opened.getStringExtra("orderSn"));

        String detail = path(ApiEndpoints.getOrderDetailUrl());
        server.putResult(detail, UNPAID);
        OrderInfoActivity order = launch(OrderInfoActivity.class, opened);
        awaitRequest(detail);
        assertEquals("Course A", order.orderNameText.getText().toString());
        assertEquals(View.VISIBLE, order.cancelOrderLayout.getVisibility());
        // For this unpaid order the cancel layout is visible and the do button shows
        // order_info_activity_012.
        assertEquals(order.getString(R.string.order_info_activity_012), order.doButton.getText().toString());

        PayActivity pay = pay(order);
        // The submit request body is read back as JSON to check orderSn, payType unionpay and
        // client android.
        StandInServer.Request submitted = server.lastRequest(path(ApiEndpoints.getSubmitPayOrderUrl()));
        JSONObject body = new JSONObject(submitted.body);
        assertEquals("SN1", body.getString("orderSn"));
        assertEquals("unionpay", body.getString("payType"));
        assertEquals("android", body.getString("client"));
        // Idling the main looper lets the posted payment result reach PayActivity before its state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // UnionPay's stand-in hands back "cancel": no payment, no poll of the pay result
        assertTrue(pay.isFinishing());
        assertEquals(order.getString(R.string.union_pay_dialog_003), latestToast());
        assertNull(server.lastRequest(path(ApiEndpoints.getPayResultUrl())));
    }

    @Test
    public void aPaymentTheTestMarksDoneIsConfirmedByPollingTheServer() throws Exception {
        String detail = path(ApiEndpoints.getOrderDetailUrl());
        server.putResult(detail, UNPAID);
        String result = path(ApiEndpoints.getPayResultUrl());
        server.putResult(result, "{\"payState\":3}");
        OrderInfoActivity order = launch(OrderInfoActivity.class, orderIntent(OrderInfoActivity.class));
        awaitRequest(detail);

        // Setting success before pay makes the payment come back done, which is what triggers the
        // poll.
        UPPayAssistEx.setResultForTest("success");
        PayActivity pay = pay(order);
        // The pay result is polled after a delay, so three seconds of looper time are run to let
        // the request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("SN1", awaitRequest(result).params.get("orderSn"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals(order.getString(R.string.union_pay_dialog_006), latestToast());
    }

    @Test
    public void aPaidOrderOffersAnInvoiceOnlyOnceItsReportIsConfirmed() throws Exception {
        String detail = path(ApiEndpoints.getOrderDetailUrl());
        // A paid order with reportState 1: tapping do only shows order_info_activity_021 and
        // starts nothing.
        server.putResult(detail, "{\"orderSn\":\"SN1\",\"payState\":3,\"invoiceState\":0,\"reportState\":1,\"payMoney\":\"99.00\"}");
        OrderInfoActivity order = launch(OrderInfoActivity.class, orderIntent(OrderInfoActivity.class));
        awaitRequest(detail);
        order.doButton.performClick();
        assertEquals(order.getString(R.string.order_info_activity_021), latestToast());
        assertNull(nextStarted());

        server.takeRequests();
        // The same paid order is reopened with reportState 3. This time the tap opens
        // CreateInvoiceActivity, passing payMoney on as money.
        server.putResult(detail, "{\"orderSn\":\"SN1\",\"payState\":3,\"invoiceState\":0,\"reportState\":3,\"payMoney\":\"99.00\"}");
        order = launch(OrderInfoActivity.class, orderIntent(OrderInfoActivity.class));
        awaitRequest(detail);
        order.doButton.performClick();
        Intent invoice = nextStarted();
        assertEquals(CreateInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("99.00", invoice.getStringExtra("money"));
    }

    @Test
    public void anInvoiceIsCheckedThenConfirmedAndSent() throws Exception {
        String defaults = path(ApiEndpoints.getInvoiceDefaultUrl());
        server.putResult(defaults, "{\"invoiceType\":1,\"invoiceHeadType\":2,\"invoiceHead\":\"Ann Lee\"}");
        String submit = path(ApiEndpoints.getSubmitInvoiceUrl());
        // The submit answer is an empty JSON string.
        server.putResult(submit, "\"\"");
        Intent intent = orderIntent(CreateInvoiceActivity.class);
        intent.putExtra("money", "99.00");
        CreateInvoiceActivity invoice = launch(CreateInvoiceActivity.class, intent);
        awaitRequest(defaults);
        // a personal head needs no tax number
        assertEquals("Ann Lee", invoice.edtTitle.getText().toString());
        assertEquals(View.GONE, invoice.layoutTaxNumber.getVisibility());

        // The first tap, with the express fields empty, gives create_invoice_activity_029 followed
        // by _020. The second, with the two-digit phone, gives the phone message. Only full
        // details reach the confirm dialog.
        invoice.tvDoBtn.performClick();
        assertEquals(invoice.getString(R.string.create_invoice_activity_029)
                + invoice.getString(R.string.create_invoice_activity_020), latestToast());
        invoice.edtExpressUser.setText("Ann");
        invoice.edtExpressPhone.setText("12");
        invoice.tvDoBtn.performClick();
        assertEquals(invoice.getString(R.string.class_application_form_edit_activity_005), latestToast());
        invoice.edtExpressPhone.setText("13800138000");
        invoice.edtExpressAddress.setText("1 Main Road");
        invoice.tvDoBtn.performClick();

        Dialog confirm = latestDialog();
        // Confirming sends the invoice with orderSn as a parameter and the head and phone in the
        // JSON body. It then opens InvoiceDetailActivity and finishes this screen.
        confirm.findViewById(R.id.mTvDoBtn).performClick();
        StandInServer.Request sent = awaitRequest(submit);
        assertEquals("SN1", sent.params.get("orderSn"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Ann Lee", body.getString("invoiceHead"));
        assertEquals("13800138000", body.getString("receiverPhone"));
        Intent detail = nextStarted();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(invoice.isFinishing());
    }
}
