/*
 * Makes the dark header bar available under this name; the constructor only passes the context and
 * XML attributes through.
 */
package app.lib.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

/**
 * 页面顶部标题栏：即深色标题栏，设置方法和回调都继承自 HeaderActions
 */
public class HeaderView extends V4_HeaderViewDark {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
