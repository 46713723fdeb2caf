/*
 * Reports each page selection and each scroll-state change through notifyPageChanged, passing the
 * last selected position and a settled flag that is true only while the pager is idle;
 * onPageScrolled is ignored.
 */
package app.ui.listener;

import android.support.v4.view.ViewPager;

public abstract class PageSelectionListener implements ViewPager.OnPageChangeListener {

    public int position = 0;
    public boolean settled = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        notifyPageChanged(position, settled);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        settled = state == ViewPager.SCROLL_STATE_IDLE;
        notifyPageChanged(position, settled);
    }

    public abstract void notifyPageChanged(int position, boolean settled);

}
