/*
 * Shows a read-only field whose number is computed from other form fields, as a sum or as an
 * average. A caller passes the other holders to calculate. It looks up each operand id among them,
 * adds number and grade-radio values with BigDecimal, stores the result on the field's expression
 * and calls refreshContent to render it. The hasUnfilledOperand flag set by calculate decides
 * whether anything is shown at all. Results of 10^9 or more are shown as a warning and make
 * isValid fail.
 */
package app.form.element2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.workstation.editor.FormViewHelper;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class AutoComputeElement extends BaseFieldHolder {
    public View root;
    public ImageView requiredMark;
    public TextView titleView;
    public ColorTextView contentView;
    /**
     * Keeps at most two decimals and drops trailing zeros, rounding half up as set in the
     * constructor: 3.333 shows as 3.33 and 5.0 as 5.
     */
    public DecimalFormat formatter = new DecimalFormat("0.##");
    /**
     * Set by calculate to whether at least one operand was counted as filled; while it is false,
     * refreshContent leaves the content blank.
     */
    public boolean hasUnfilledOperand = false;

    public AutoComputeElement(Context context, long formId, AppsFieldVo field) {
        super(context, formId, field);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        root = LayoutInflater.from(context).inflate(R.layout.workstation_auto_compute_element, null);
        requiredMark = (ImageView) root.findViewById(R.id.mTvRequired);
        titleView = (TextView) root.findViewById(R.id.mTvTitle);
        contentView = (ColorTextView) root.findViewById(R.id.mTvContent);
        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
        }
        // The initial text is the stored value, not a computed one; it stays until calculate or
        // restore replaces it.
        if (!TextUtils.isEmpty(field.getValue())) {
            contentView.setText(field.getValue());
        } else {
            contentView.setText("");
        }
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(field.getId());
        submitFieldVo.setValue(contentView.getText().toString().trim());
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public boolean isValid() {
        // Uses the same limit as refreshContent, so a result shown as too large also blocks
        // validation; a field without an expression always passes.
        return field.getExpr() == null || field.getExpr().getComputeResult() < Math.pow(10, 9);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        FormViewHelper.applyEditable(contentView, editable);
        if (editable) {
            if (field.getIsRequired() == 1) {
                requiredMark.setVisibility(View.VISIBLE);
            } else {
                requiredMark.setVisibility(View.INVISIBLE);
            }
        } else {
            requiredMark.setVisibility(View.GONE);
        }
    }

    /**
     * 根据公式计算结果
     */
    public void calculate(List<BaseFieldHolder> otherHolders) {
        AppsFieldExprVo expr = field.getExpr();
        // Without an expression or operands no result is computed, and refreshContent clears the
        // content.
        if (expr != null && !CommonUtils.isEmpty(expr.getOperandList())) {
            double tmpResult = 0;
            boolean hasCalculateOperand = false;
            // For each operand id only the first holder with a matching field id is used; the
            // break skips any later holder with the same id.
            for (long operandId : expr.getOperandList()) {
                for (BaseFieldHolder fieldHolder : otherHolders) {
                    if (fieldHolder.getFieldId() == operandId) {
                        //未填写的操作数仍参与累加，但不算作已填写
                        if (fieldHolder instanceof NumberFieldHolder) {
                            NumberFieldHolder holder = (NumberFieldHolder) fieldHolder;
                            tmpResult = add(tmpResult, holder.getNumberValue());
                            if (holder.isTextEmpty()) {
                                break;
                            }
                        } else if (fieldHolder instanceof GradeRadioFieldHolder) {
                            GradeRadioFieldHolder holder = (GradeRadioFieldHolder) fieldHolder;
                            tmpResult = add(tmpResult, holder.getTotalScore());
                            if (holder.isNothingSelected()) {
                                break;
                            }
                        } else {
                            // A holder of any other type with the matching id is ignored, and the
                            // search goes on through the remaining holders.
                            continue;
                        }
                        hasCalculateOperand = true;
                        break;
                    }
                }
            }
            // Compute type 2 averages and type 1 sums; any other type leaves the previously stored
            // result unchanged.
            if (expr.getComputeType() == 2) {//平均值
                // Divides by the number of operands, filled or not, rounded half up to two places:
                // a total of 10 over 3 operands gives 3.33. The list is non-empty here, so the
                // divisor is never zero.
                tmpResult = divide(tmpResult, expr.getOperandList().size(), 2);
                expr.setComputeResult(tmpResult);
            } else if (expr.getComputeType() == 1) {//总和
                expr.setComputeResult(tmpResult);
            }
            hasUnfilledOperand = hasCalculateOperand;
        } else {
            hasUnfilledOperand = false;
        }
        refreshContent();
    }

    /**
     * 两个Double数相加
     *
     * @return 两个参数的和
     */
    public final double add(double d1, double d2) {
        // Going through Double.toString keeps the decimal form the double prints as, so 0.1 plus
        // 0.2 returns 0.3 rather than a binary rounding error.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * double除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public final double divide(double v1, double v2, int scale) {
        // A negative scale is rejected here; a zero divisor would make BigDecimal.divide throw
        // ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "error");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取计算表达式
     */
    public AppsFieldExprVo getExpr() {
        return field.getExpr();
    }

    /**
     * Only the displayed text is restored. The expression's stored result and hasUnfilledOperand
     * are left as they are, so a later calculate overwrites this text.
     */
    public void restore(AppsSubmitFieldVo submitField) {
        if (submitField != null) {
            if (TextUtils.isEmpty(submitField.getValue())) {
                contentView.setText("");
            } else {
                contentView.setText(submitField.getValue());
            }
        }
    }

    /**
     * Tips弹窗
     */
    public void showTipsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, field.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }

    /**
     * 刷新内容
     */
    public final void refreshContent() {
        // Blank unless calculate counted a filled operand and the field has an expression with
        // operands.
        if (!hasUnfilledOperand || field.getExpr() == null || CommonUtils.isEmpty(field.getExpr().getOperandList())) {
            contentView.setText("");
        } else {
            // A result of 10^9 or more shows a two-colored message built from string resources
            // instead of the number.
            if (field.getExpr().getComputeResult() >= Math.pow(10, 9)) {
                contentView.setText(Html.fromHtml("<span style='color:#fb4e4e;'>" + context.getString(R.string.auto_compute_element_view_holder_002) + "</span><span style='color:#999999;'>" + context.getString(R.string.auto_compute_element_view_holder_003) + "</span>"));
            } else {
                contentView.setText(formatter.format(field.getExpr().getComputeResult()));
            }
        }
    }

}
