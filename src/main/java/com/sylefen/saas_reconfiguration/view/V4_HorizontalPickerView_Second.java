/*
 * Builds a scrolling row of text tab items in which the selected one is drawn in the theme accent
 * colour and in bold. Each item is a padded LinearLayout with a main TextView and an optional
 * smaller second one. Clicks go through handleItemClick to selectView, which recolours every item,
 * scrolls the chosen one to the centre and, if asked, tells the listener; this picker has no pager
 * and no indicator bar. itemLayout, the colours, the text sizes, selectedIndex and
 * onItemClickListener come from PickerCallbacks.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.ui.widget.PickerCallbacks;

public class V4_HorizontalPickerView_Second extends PickerCallbacks {

    public int itemPadding;
    public View.OnClickListener itemClickListener;

    public V4_HorizontalPickerView_Second(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleItemClick(V4_HorizontalPickerView_Second picker, View view, boolean notify) {
        picker.selectView(view, notify);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Outside the layout editor preview, the accent colour from ThemeUtils replaces the
        // selected colour that the parent's initAttributes set.
        if (!this.isInEditMode()) {
            selectedColor = ThemeUtils.getAccentColor();
        }
        // 15dp of padding on each side of an item and a 40dp row, turned into pixels by dipToPx.
        itemPadding = CommonUtils.dipToPx(getContext(), 15);
        itemLayout = new LinearLayout(this.getContext());
        itemLayout.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(getContext(), 40)));
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(itemLayout);
        this.setHorizontalScrollBarEnabled(false);

        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(V4_HorizontalPickerView_Second.this, view, true);
            }
        };

        // In the preview, sample labels are shown with the first one selected.
        if (this.isInEditMode()) {
            String[] test = {"选中", "字体", "会变粗"};
            for (String s : test) {
                addItem(s);
            }
            selectItem(0, false);
        }
    }

    /**
     * Needs at least one string: item[0] is the label, a non-empty item[1] adds a smaller second
     * text, and any further values are ignored.
     */
    public void addItem(String... item) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout itemContainer = new LinearLayout(this.getContext());
        itemContainer.setOnClickListener(itemClickListener);
        itemContainer.setPadding(itemPadding, 0, itemPadding, 0);
        itemContainer.setLayoutParams(layoutParams);

        TextView tv = new TextView(this.getContext());
        tv.setText(item[0]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(normalColor);
        itemContainer.addView(tv, layoutParams);

        if (item.length > 1 && !TextUtils.isEmpty(item[1])) {
            tv = new TextView(this.getContext());
            tv.setText(item[1]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            tv.setTextColor(normalColor);
            itemContainer.addView(tv, layoutParams);
        }
        itemLayout.addView(itemContainer, layoutParams);
    }

    /**
     * Indexes outside 0 to child count minus one are ignored.
     */
    public void selectItem(int index, boolean notify) {
        if (index >= 0 && index < itemLayout.getChildCount()) {
            selectedIndex = index;
            View selectView = itemLayout.getChildAt(index);
            selectView(selectView, notify);
        }
    }

    public final void selectView(final View selectView, final boolean notify) {

        // Returns early for a view already marked selected.
        if (selectView.isSelected()) {
            return;
        }

        // post defers the work to a later turn of the UI thread, so child positions are read then.
        this.post(new Runnable() {
            @Override
            public void run() {
                int left = 0;
                // Stays -1 if selectView is not one of the items, and the listener then receives
                // -1.
                selectedIndex = -1;

                for (int i = 0; i < itemLayout.getChildCount(); i++) {
                    // This cast requires itemLayout to hold only items built by addItem.
                    LinearLayout child = (LinearLayout) itemLayout.getChildAt(i);

                    if (child != selectView) {
                        TextView textView = ((TextView) child.getChildAt(0));
                        textView.setTextColor(normalColor);
                        // setFakeBoldText draws a synthetic bold on the TextView's paint, so every
                        // other item is reset and only the chosen one is bold.
                        textView.getPaint().setFakeBoldText(false);

                        if (child.getChildCount() > 1) {
                            textView = ((TextView) child.getChildAt(1));
                            textView.setTextColor(normalColor);
                            textView.getPaint().setFakeBoldText(false);
                        }
                    } else {
                        selectedIndex = i;

                        TextView textView = ((TextView) child.getChildAt(0));
                        textView.setTextColor(selectedColor);
                        textView.getPaint().setFakeBoldText(true);

                        if (child.getChildCount() > 1) {
                            textView = ((TextView) child.getChildAt(1));
                            textView.setTextColor(selectedColor);
                            textView.getPaint().setFakeBoldText(true);
                        }
                        // Centre x of the chosen item within the row.
                        left = child.getLeft() + child.getWidth() / 2;
                    }
                }
                // Centres that item: an item at 300 px that is 100 px wide, in a 400 px picker,
                // scrolls to 350 - 200 = 150.
                V4_HorizontalPickerView_Second.this.smoothScrollTo(left - V4_HorizontalPickerView_Second.this.getMeasuredWidth() / 2, 0);
                // Selection from the preview passes notify false, so only taps reach the listener.
                if (notify && onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedIndex);
                }
            }
        });
    }
}
