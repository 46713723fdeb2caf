/*
 * Maps numeric state codes on order and report beans to a localized label and a text color on a
 * ColorTextView. Each static method reads the codes once and walks a fixed if-chain that tests
 * operationState first, then payState, then any finer code. Every branch that sets a label also
 * sets its color. The methods keep no state of their own.
 */
package app.order.state;

import android.graphics.Color;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInfoVo;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormVo;

import app.style.ViewStyler;

public class OrderStateTextBinder {

    /**
     * operationState 2, 3 or 4 overrides the payment status and shows label 016 in #666666. Only
     * operationState 1 looks at payState: 3 gives label 022 in #25C97C, and 1 or 2 gives label 023
     * in #FB4E4E. Any other pay state under operationState 1 sets nothing, so the view keeps its
     * previous text and color. Any other operationState clears the text in #999999.
     */
    public static void bindOrderState(ColorTextView tv, OrderInfoVo orderInfo){
        final int payState = orderInfo.getPayState();
		final int operationState = orderInfo.getOperationState();

        if(operationState == 2 || operationState == 3 || operationState == 4){
            ViewStyler.applyTextColor(tv, Color.parseColor("#666666"), true);
            tv.setText(tv.getContext().getString(R.string.order_info_activity_016));
        }else if(operationState == 1){
            if(payState == 3){
                ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
                tv.setText(tv.getContext().getString(R.string.order_info_activity_022));
            }else if(payState == 1 || payState == 2){
                ViewStyler.applyTextColor(tv, Color.parseColor("#FB4E4E"), true);
                tv.setText(tv.getContext().getString(R.string.order_info_activity_023));
            }
        }else{
            ViewStyler.applyTextColor(tv, Color.parseColor("#999999"), true);
            tv.setText("");
        }
    }

    /**
     * Uses the same outer chain as bindOrderState, but a paid order (operationState 1, payState 3)
     * is further split by invoiceState. For example, invoiceState 2 reaches label 019 in #25C97C,
     * invoiceState 4 gives label 017 in #666666, and any code outside 0 to 4 clears the text.
     */
    public static void bindInvoiceState(ColorTextView tv, OrderInfoVo orderInfo){
        final int invoiceState = orderInfo.getInvoiceState();
        final int payState = orderInfo.getPayState();
        final int operationState = orderInfo.getOperationState();

        if(operationState == 2 || operationState == 3 || operationState == 4){
            ViewStyler.applyTextColor(tv, Color.parseColor("#666666"), true);
            tv.setText(tv.getContext().getString(R.string.order_info_activity_016));
        }else if(operationState == 1){
            if(payState == 3){
                if(invoiceState == 0){
                    ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
                    tv.setText(tv.getContext().getString(R.string.order_info_activity_015));
                } else if(invoiceState == 1){
                    ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
                    tv.setText(tv.getContext().getString(R.string.order_info_activity_020));
                } else if(invoiceState == 2){
                    ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
                    tv.setText(tv.getContext().getString(R.string.order_info_activity_019));
                } else if(invoiceState == 3){
                    ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
                    tv.setText(tv.getContext().getString(R.string.order_info_activity_018));
                } else if(invoiceState == 4){
                    ViewStyler.applyTextColor(tv, Color.parseColor("#666666"), true);
                    tv.setText(tv.getContext().getString(R.string.order_info_activity_017));
                } else {
                    ViewStyler.applyTextColor(tv, Color.parseColor("#999999"), true);
                    tv.setText("");
                }
            }else if(payState == 1 || payState == 2){
                ViewStyler.applyTextColor(tv, Color.parseColor("#FB4E4E"), true);
                tv.setText(tv.getContext().getString(R.string.order_info_activity_012));
            }else if(payState == 4 || payState == 5){
                ViewStyler.applyTextColor(tv, Color.parseColor("#666666"), true);
                tv.setText("");
            }else{
                ViewStyler.applyTextColor(tv, Color.parseColor("#999999"), true);
                tv.setText("");
            }
        }else{
            ViewStyler.applyTextColor(tv, Color.parseColor("#999999"), true);
            tv.setText("");
        }
    }

    /**
     * Only report states 1 to 4 are handled; any other value sets nothing, so the view keeps its
     * earlier text and color.
     */
    public static void bindReportState(ColorTextView tv, ReportFormVo reportForm){
        int state = reportForm.getState();

        if(state == 1){
            tv.setText(tv.getContext().getString(R.string.income_report_activity_004));
            ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
        }else if(state == 2){
            tv.setText(tv.getContext().getString(R.string.income_report_activity_006));
            ViewStyler.applyTextColor(tv, Color.parseColor("#25C97C"), true);
        }else if(state == 3){
            tv.setText(tv.getContext().getString(R.string.income_report_activity_007));
            ViewStyler.applyTextColor(tv, Color.parseColor("#666666"), true);
        }else if(state == 4){
            tv.setText(tv.getContext().getString(R.string.income_report_activity_005));
            ViewStyler.applyTextColor(tv, Color.parseColor("#FB4E4E"), true);
        }
    }
}
