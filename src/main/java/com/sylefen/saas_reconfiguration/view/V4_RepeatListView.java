/*
 * Keeps a LinearLayout's children in step with a data list, with one inflated row per item, and
 * reuses rows that already exist. A ViewHelper supplies the row layout, fills each row and handles
 * its clicks. The caller sets dataList and viewHelper and then calls updateViews, because neither
 * setter refreshes the rows. Rows sit in childViews in the same order as their items, and that
 * order is how a click is mapped back to its position.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述：重复View列表封装类
 * <p>
 * 放一组重复的View, 会进行复用
 * 注意应用于非运算量大的操作
 *
 */

public class V4_RepeatListView<T> extends LinearLayout {

    /**
     * Held by reference, so changes to this list show only after the next updateViews call.
     */
    public List<T> dataList;
    public LayoutInflater inflater;
    public List<View> childViews;
    public ViewHelper<T> viewHelper;
    public OnClickListener itemClickListener;

    public V4_RepeatListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws IllegalArgumentException when no viewHelper is set, while a null dataList simply
     * removes every row.
     */
    public void updateViews() {
        if (viewHelper == null) {
            throw new IllegalArgumentException("viewHelper can't be null.");
        }
        if (itemClickListener == null) {
            // Built once and shared by every row, so each click looks up its position instead of
            // capturing one.
            itemClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = childViews.indexOf(view);
                    // Skips rows that are no longer tracked, and positions past the end of a list
                    // that shrank before the rows were rebuilt.
                    if (position != -1 && position < dataList.size()) {
                        try {
                            viewHelper.onItemClick(position, dataList.get(position), view);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            };
        }
        if (childViews == null) {
            childViews = new ArrayList<>();
        }
        if (dataList == null) {
            childViews.clear();
            removeAllViews();
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Looping to the larger size handles both growing and shrinking: with 5 rows and 3 items,
        // indexes 0 to 2 rebind, and indexes 3 and 4 each drop the last row, leaving 3.
        final int maxSize = Math.max(dataList.size(), childViews.size());
        for (int i = 0; i < maxSize; i++) {
            if (i >= dataList.size()) {
                if (childViews.size() > dataList.size()) {
                    try {
                        // Removes from the end, not at i, so the rows that remain are the ones
                        // matching the first items.
                        View childView = childViews.remove(childViews.size() - 1);
                        removeView(childView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (i < childViews.size()) {
                    try {
                        View childView = childViews.get(i);
                        // A failure in bindView is printed and skipped, so one bad item does not
                        // stop the other rows from binding.
                        viewHelper.bindView(i, dataList.get(i), childView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (i >= childViews.size()) {
                    // Inflated with no parent, so the layout root's layout_ attributes are not
                    // applied and the row is added with this layout's default params.
                    View childView = inflater.inflate(viewHelper.getLayoutResId(), null);
                    childView.setOnClickListener(itemClickListener);
                    childViews.add(childView);
                    addView(childView);

                    try {
                        viewHelper.bindView(i, dataList.get(i), childView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setViewHelper(ViewHelper<T> viewHelper) {
        this.viewHelper = viewHelper;
    }

    public interface ViewHelper<T> {

        int getLayoutResId();

        void bindView(int position, T bean, View childView);

        void onItemClick(int position, T bean, View childView);

    }
}
