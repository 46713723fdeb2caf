/*
 * Builds focusable popups that close on an outside touch or a tap on their content, and places
 * them relative to an anchor view. They go either above it and centered, or below it and stretched
 * to the screen bottom. Placement uses showAsDropDown offsets, so a shift upward is a negative y
 * value.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sylefen.manager_jinka.R;

public class PopupUtils {

    /**
     * 创建弹窗
     */
    public static PopupWindow createPopupWindow(Context context, View view, int width, int height) {
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.v4_transparent)));
        // Any tap on the content view dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * 在上方显示
     */
    public static void showAbove(Context context, PopupWindow popup, View parent) {
        int width = 0, height = 0;
        // A MATCH_PARENT height is shrunk to the space above the anchor, then lifted by that plus
        // the anchor height. An anchor top of 600 with height 100 gives a popup height of 600 and
        // a y offset of -700.
        if (popup.getHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
            Rect frame = new Rect();
            parent.getGlobalVisibleRect(frame);
            popup.setHeight(frame.top);
            height = -(frame.top + parent.getHeight());
        } else {
            View contentView = popup.getContentView();
            // Otherwise the content is measured unconstrained and lifted by its own height plus
            // the anchor's.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = -(contentView.getMeasuredHeight() + parent.getHeight());
            width = contentView.getMeasuredWidth();
        }
        if (popup.getWidth() == WindowManager.LayoutParams.MATCH_PARENT) {
            width = 0;
        } else {
            View contentView = popup.getContentView();
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = contentView.getMeasuredWidth();
            contentView.getMeasuredHeight();
            // Centers over the anchor: content 300 wide over an anchor 100 wide gives x = -(200)/2
            // = -100. A MATCH_PARENT width keeps x at 0.
            width = -(w - parent.getWidth()) / 2;
        }
        PopupWindowCompat.showAsDropDown(popup, parent, width, height, 0);
    }

    /**
     * 尽可能填充底部空白空间
     */
    public static void showFillBelow(Context context, PopupWindow popup, View anchor) {
        int availableHeight = 0;
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (winManager != null) {
            Point realSize = new Point();
            winManager.getDefaultDisplay().getRealSize(realSize);

            int statusBarHeight = CommonUtils.getStatusBarHeight(context);
            // Full physical height minus the status bar; it stays 0 when no WindowManager is
            // returned.
            availableHeight = realSize.y - statusBarHeight;
        }

        Rect frame = new Rect();
        anchor.getGlobalVisibleRect(frame);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Never below the displayMetrics height. Real 2340 minus a status bar of 80 gives 2260,
        // which beats 2200 and is kept; an anchor bottom of 400 then leaves a 1860 px popup.
        if (availableHeight <= screenHeight) {
            availableHeight = screenHeight;
        }
        popup.setHeight(availableHeight - frame.bottom);
        PopupWindowCompat.showAsDropDown(popup, anchor, 0, 0, Gravity.START);
    }
}
