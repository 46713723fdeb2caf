/*
 * Shows one order's details and offers the next step for it: pay, cancel, request an invoice or
 * view the invoice. initListener reads the order serial, registers for events, wires the clicks
 * and calls loadOrderInfo. That method's success calls renderOrderInfo, which sets the visible
 * sections and the action button from the pay, operation and invoice states. For unpaid orders it
 * also starts a one-second countdown, which reloads the order when it runs out. handleOrderAction
 * repeats the same state checks to decide what a tap on the button does. Cancel, payment success,
 * countdown expiry and OrderStub events all reload through loadOrderInfo, so the view is always
 * rebuilt from fresh server data.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInfoVo;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.order.stub.OrderStub;
import app.order.state.OrderStateTextBinder;
import app.order.state.PayLauncher;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mLayoutContent)
    public View          contentLayout;

    @BindView(id = R.id.mTvOrderName)
    public TextView      orderNameText;

    @BindView(id = R.id.mTvCopyOrderNumber)
    public TextView      copyOrderNumberView;

    @BindView(id = R.id.mTvOrderNumber)
    public TextView      orderNumberText;

    /**
     * Coloured and labelled by OrderStateTextBinder from the whole order, not from a single field.
     */
    @BindView(id = R.id.mTvOrderState)
    public ColorTextView orderStateText;

    @BindView(id = R.id.mTvOrderMoney)
    public TextView      orderMoneyText;

    /**
     * This block and the pay time block are visible only when the pay state is 3.
     */
    @BindView(id = R.id.mLayoutPayMethod)
    public View          payMethodLayout;

    @BindView(id = R.id.mTvPayMethod)
    public TextView      payMethodText;

    @BindView(id = R.id.mTvCreateTime)
    public TextView      createTimeText;

    @BindView(id = R.id.mLayoutPayTime)
    public View          payTimeLayout;

    @BindView(id = R.id.mTvPayTime)
    public TextView      payTimeText;

    // 作废原因
    @BindView(id = R.id.mLayoutDiscardReason)
    public View          discardReasonLayout;

    /**
     * Filled only when the operation state is 2, 3 or 4, which also hides the bottom menu.
     */
    @BindView(id = R.id.mTvDiscardReason)
    public TextView      discardReasonText;

    // 底部菜单栏
    @BindView(id = R.id.mLayoutBottomMenu)
    public View          bottomMenuLayout;

    /**
     * Visible only for orders whose pay state is not 3, together with the countdown text.
     */
    @BindView(id = R.id.mLayoutCancelOrder)
    public View          cancelOrderLayout;

    @BindView(id = R.id.mTvRemainingTime)
    public TextView      remainingTimeText;

    /**
     * Its label and colour are chosen in renderOrderInfo; handleOrderAction must apply the same
     * conditions so that the label matches what a tap does.
     */
    @BindView(id = R.id.mTvDoBtn)
    public ColorTextView doButton;

    /**
     * Read from the "orderSn" extra; also used directly for cancel and pay requests.
     */
    public String        orderSn;
    /**
     * Replaced on every successful load; null until the first one, which handleOrderAction checks.
     */
    public OrderInfoVo   orderInfo;

    /**
     * Holds the running countdown. It is disposed before a new one starts, on expiry and in
     * onDestroy.
     */
    public Disposable    countDownDisposable;
    /**
     * Seconds left to pay, copied from the order on each render and decremented by the countdown.
     */
    public long          remainingSeconds = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.order_info_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Required for onEventMainThread to receive OrderStub events.
        registerEventBus();

        // 订单编号
        orderSn = getIntent().getStringExtra("orderSn");

        // 标题栏
        header.init(getString(R.string.order_info_activity_010), new HeaderActions.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // 事件
        copyOrderNumberView.setOnClickListener(this);
        cancelOrderLayout.setOnClickListener(this);
        doButton.setOnClickListener(this);

        // 加载
        showLoading();
        // The loading indicator shown just above is dismissed in renderOrderInfo or in onFailure.
        loadOrderInfo();
    }

    /** 加载订单详情 */
    public final void loadOrderInfo() {
        // Called from several places: setup, after cancel, after payment, on countdown expiry and
        // on events. Each success fully re-renders the screen.
        ApiRequests.fetchOrderInfo(orderSn, new JsonCallback() {
            @Override
            public void onSuccess(String responseData, int totalPages, String message) {
                orderInfo = JsonUtils.fromJson(responseData, OrderInfoVo.class);
                renderOrderInfo();
            }

            @Override
            public void onFailure(int errorCode, String responseDesc) {
                // Any failed load, including a reload after an action, shows the message and
                // closes the screen.
                dismissLoading();
                showToast(responseDesc);
                finish();
            }
        });
    }

    /** 显示取消确认对话框 */
    public final void showCancelConfirmDialog() {
        // Only onConfirm sends the cancel request; dismissing the dialog does nothing.
        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.class_introduction_activity_042), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                requestCancelOrder();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setConfirmText(getString(R.string.class_introduction_activity_043));
        dialog.show();
    }

    /** 取消订单 */
    public final void requestCancelOrder() {
        // On success the indicator is shown again for the reload. It stays until renderOrderInfo
        // dismisses it.
        showLoading();
        ApiRequests.cancelOrder(orderSn, new JsonCallback() {

            @Override
            public void onSuccess(String responseData, int totalPages, String message) {
                showToast(getString(R.string.class_introduction_activity_039));
                showLoading();
                loadOrderInfo();
                // Tells other screens that the order changed; this screen refreshes itself through
                // the reload just above.
                EventPoster.notifyOrderChanged();
            }

            @Override
            public void onFailure(int errorCode, String responseDesc) {
                dismissLoading();
                showToast(responseDesc);
            }
        });
    }

    /** 渲染订单详情 */
    public final void renderOrderInfo() {
        // A null order returns here with the content still hidden; the screen is not closed.
        dismissLoading();
        if (orderInfo == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);

        // 默认底部布局
        bottomMenuLayout.setVisibility(View.GONE);
        cancelOrderLayout.setVisibility(View.GONE);
        doButton.setVisibility(View.GONE);

        // 订单名称
        orderNameText.setText(orderInfo.getOrderName());

        // 订单编号
        orderNumberText.setText(orderInfo.getOrderSn());

        // 订单状态
        OrderStateTextBinder.bindOrderState(orderStateText, orderInfo);

        // 订单金额
        orderMoneyText.setText(orderInfo.getPayMoney());

        // 支付方式
        payMethodText.setText(orderInfo.getPayTypeName());

        // 创建时间
        createTimeText.setText(new DateTime(orderInfo.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));

        // 支付时间
        payTimeText.setText(new DateTime(orderInfo.getPayTime()).toString("yyyy-MM-dd HH:mm:ss"));

        // 发票状态
        int invoiceState = orderInfo.getInvoiceState();

        int payState = orderInfo.getPayState();
        int operationState = orderInfo.getOperationState();
        if (payState == 3) {
            payMethodLayout.setVisibility(View.VISIBLE);
            payTimeLayout.setVisibility(View.VISIBLE);
        } else {
            payMethodLayout.setVisibility(View.GONE);
            payTimeLayout.setVisibility(View.GONE);
        }
        // Operation states 2, 3 and 4 show the reason and return early, so no button label and no
        // countdown are set.
        if (operationState == 2 || operationState == 3 || operationState == 4) {
            discardReasonLayout.setVisibility(View.VISIBLE);
            discardReasonText.setText(orderInfo.getInvalidReason());
            bottomMenuLayout.setVisibility(View.GONE);
            return;
        }
        discardReasonLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        doButton.setVisibility(View.VISIBLE);

        // 按钮
        if (payState == 3) {
            // For a paid order with invoice state 0, the label is the same in both cases, but the
            // accent colour is used only when the report state is 3. Otherwise a fixed colour is
            // used, matching the toast branch in handleOrderAction.
            if (invoiceState == 0) {
                if(orderInfo.getReportState() == 3) {
                    ViewStyler.applyColor(doButton, ThemeUtils.getAccentColor(), false);
                } else {
                    ViewStyler.applyColor(doButton, Color.parseColor("#BDC3D3"), false);
                }
                doButton.setText(getString(R.string.order_info_activity_013));
            } else {
                // Any nonzero invoice state gets the view-invoice label with the accent colour.
                doButton.setText(getString(R.string.order_info_activity_014));
                ViewStyler.applyColor(doButton, ThemeUtils.getAccentColor(), false);
            }
        } else {
            // Any pay state other than 3 is treated as unpaid: a pay label, the cancel option and
            // a countdown.
            doButton.setText(getString(R.string.order_info_activity_012));
            // 显示取消订单
            cancelOrderLayout.setVisibility(View.VISIBLE);
            ViewStyler.applyColor(doButton, ThemeUtils.getAccentColor(), false);
            // With 0 seconds the text shows the formatted zero and no timer starts.
            remainingSeconds = orderInfo.getPayExpireSecond();
            remainingTimeText.setText(getString(R.string.project_class_info_activity_037, TimeUtils.formatSecondsShort(remainingSeconds)));
            // A render can repeat while a countdown runs; disposing first keeps two timers from
            // decrementing the same counter.
            if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            if (remainingSeconds > 0) {
                // The first tick comes after one second, then every second, delivered on the main
                // thread because it updates views.
                countDownDisposable = Observable//
                        .interval(1, 1, TimeUnit.SECONDS)//
                        .observeOn(AndroidSchedulers.mainThread())//
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // Starting from 3, the ticks show 2, 1 and 0. The fourth tick
                                // reaches -1, stops the timer and reloads the order.
                                remainingSeconds--;
                                if (remainingSeconds >= 0) {
                                    remainingTimeText.setText(getString(R.string.project_class_info_activity_037, TimeUtils.formatSecondsShort(remainingSeconds)));
                                } else {
                                    // Disposed and cleared before the reload, because the
                                    // re-render may start a fresh countdown.
                                    countDownDisposable.dispose();
                                    countDownDisposable = null;
                                    loadOrderInfo();
                                }
                            }
                        });
            }
        }
    }

    /** 操作订单 */
    public final void handleOrderAction() {
        // A tap before the first successful load does nothing.
        if (orderInfo == null) {
            return;
        }
        int payState = orderInfo.getPayState();
        if (payState == 3) {
            int invoiceState = orderInfo.getInvoiceState();
            if (invoiceState == 0) {
                if(orderInfo.getReportState() == 3) {
                    // Passes the order's serial and pay amount to the invoice form; reached only
                    // when the report state is 3.
                    CreateInvoiceActivity.launch(activityContext, orderInfo.getOrderSn(), orderInfo.getPayMoney());
                } else {
                    showToast(getString(R.string.order_info_activity_021));
                }

            } else {
                // Opened for any nonzero invoice state, keyed by the serial from the loaded order.
                InvoiceDetailActivity.start(activityContext, orderInfo.getOrderSn());
            }
        } else {
            // Pays using the serial from the Intent rather than the one from the loaded order.
            PayLauncher.launchPay(activityContext, orderSn, new PayLauncher.PayCallback() {
                @Override
                public void onSuccess() {
                    // A successful payment notifies others, then reloads so the button switches to
                    // its paid state.
                    EventPoster.notifyOrderChanged();
                    showToast(getString(R.string.union_pay_dialog_006));
                    showLoading();
                    loadOrderInfo();
                }

                @Override
                public void onError(String message) {
                    // Shows the failure message in a one-button dialog with no listener, so
                    // closing it only dismisses it.
                    ConfirmDialog dialog = new ConfirmDialog(activityContext,
                                    getString(R.string.union_pay_dialog_004, message), null);
                    dialog.setSingleButton();
                    dialog.show();
                }

                @Override
                public void onCancel() {
                    showToast(getString(R.string.union_pay_dialog_003));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == copyOrderNumberView) {
            // Copies the displayed text, so it works without checking orderInfo and copies
            // whatever the view shows.
            CommonUtils.copyToClipboard(activityContext, orderNumberText.getText().toString());
            showToast(getString(R.string.order_info_activity_011));
        } else if (v == cancelOrderLayout) {
            showCancelConfirmDialog();
        } else if (v == doButton) {
            handleOrderAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so ticks no longer update views or start requests after the screen
        // is destroyed.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Every OrderStub event triggers a full reload, whatever its contents.
     */
    public void onEventMainThread(OrderStub event) {
        loadOrderInfo();
    }

    /** 启动查看订单详情 */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }
}
