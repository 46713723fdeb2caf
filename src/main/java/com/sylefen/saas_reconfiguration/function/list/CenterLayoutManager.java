/*
 * Makes smoothScrollToPosition move the target item to the middle of the RecyclerView rather than
 * just into view, by handing each request to a new CenterSmoothScroller.
 */
package com.sylefen.saas_reconfiguration.function.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * 类描述：平滑滚动时将目标项滚动到中间位置的 RecyclerView LayoutManager
 */
public class CenterLayoutManager extends LinearLayoutManager {


    public CenterLayoutManager(Context context) {
        super(context);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the distance from the view center to the box
            // center; for a box from 0 to 1000 and a view from 800 to 900, it returns 500 - 850 =
            // -350.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Returns 80 for any dx, so scroll time does not grow with distance.
            return 80;
        }

    }
}
