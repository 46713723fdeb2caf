/*
 * Its constructor accepts a MyCircleVo but keeps none of it, so instances carry no state.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

public class MyCircleDetailArgs
{
    public MyCircleDetailArgs(MyCircleVo entry)
    {
    }
}
