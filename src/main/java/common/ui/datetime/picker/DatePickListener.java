package common.ui.datetime.picker;

import java.util.Date;

/**
 * 日期时间选择结果回调
 */
public interface DatePickListener {

    /**
     * 用户确定了所选的日期时间
     */
    void onDateSelected(Date date);
}
