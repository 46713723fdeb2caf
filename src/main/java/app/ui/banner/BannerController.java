/*
 * Drives a ViewPager banner of prepared page views with a row of dot indicators and optional
 * endless looping. wrapPages pads a list with two copies at each end, and setPageViews treats six
 * or more views as such a padded list. In that case it starts on the first real page, and when
 * scrolling settles on a copy the page listener jumps without animation to the matching real page.
 * BannerHandler advances one page every 7000 ms while looping; the page listener stops it during
 * scrolling and restarts it when idle. The dots count only the real pages.
 */
package app.ui.banner;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import java.util.ArrayList;
import java.util.List;

public class BannerController {

	public ViewPager viewPager;
	public LinearLayout indicatorLayout;
	public boolean loopEnabled;
	public List<View> pageViews;
	public BannerHandler handler;
	public int selectedIndicatorRes = R.drawable.v4_pic_home_banner_point_checked;
	public int unselectedIndicatorRes = R.drawable.v4_pic_home_banner_point_unchecked;

	public BannerController(ViewPager vp, LinearLayout ll) {
		this.viewPager = vp;
		this.indicatorLayout = ll;
		this.handler = new BannerHandler();
		this.pageViews = new ArrayList<>();
	}
	
	/**
	 * 在列表首尾各补两项，用于循环滚动
	 */
	public static <T> void wrapPages(List<T> pages) {
		// Lists with fewer than two items are left unchanged. Example: [A,B,C] becomes
		// [B,C,A,B,C,A,B], with the last two real items in front and the first two after.
		if (pages == null || pages.size() < 2) {
			return;
		}
		// Each insertion shifts indices, so the order matters: after the two front inserts the
		// first real item sits at index 2 and the second at index 3.
		pages.add(0, pages.get(pages.size() - 1));
		pages.add(0, pages.get(pages.size() - 2));
		pages.add(pages.get(2));
		pages.add(pages.get(3));
	}

	/**
	 * 创建指示器
	 */
	public final void buildIndicators() {
		// 清空
		indicatorLayout.removeAllViews();
		// layout参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 3 dp on each side puts the dots 6 dp apart.
		lp.setMargins(dpToPx(3), 0, dpToPx(3), 0);
		// 页数
		int pageSize = pageViews.size() - (loopEnabled ? 4 : 0);

		// Looping subtracts the four padding copies, e.g. 7 views give 3 dots; the selected dot is
		// the current item minus the two leading copies.
		for (int i = 0; i < pageSize; i++) {
			ImageView imageView = new ImageView(viewPager.getContext());
			imageView.setLayoutParams(lp);
			// 设置未选择状态
			imageView.setImageResource(unselectedIndicatorRes);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// 添加到布局中
			indicatorLayout.addView(imageView);
		}
		// 选择指定项
		selectIndicator(viewPager.getCurrentItem() - 2);
	}

	public final int dpToPx(float dp) {
		float density = viewPager.getContext().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest; e.g. 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
		// truncated to 8 px.
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * 设置数据
	 * 
	 * @param views
	 */
	public void setPageViews(List<View> views) {
		// Copies the views, so later changes to the caller's list do not reach the pager.
		pageViews.clear();
		pageViews.addAll(views);
		BannerAdapter adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new BannerPageListener());
		// Keeps up to ten pages on each side of the current one attached, so views are not torn
		// down as the banner cycles.
		viewPager.setOffscreenPageLimit(10);
		// 至少六项（含首尾补充的四项）时允许循环
		loopEnabled = views.size() >= 6;
		// 默认选择第3项
		viewPager.setCurrentItem(loopEnabled ? 2 : 0, false);
		// Runs after loopEnabled and the start page are set, since it uses both to size the dots
		// and pick the lit one.
		buildIndicators();
	}

	/**
	 * Start Auto Scroll
	 */
	public void startAutoScroll() {
		if (handler != null) {
			// Posts message 0 after 7000 ms; the handler reposts it itself, so one call keeps the
			// cycle going until stopAutoScroll.
			handler.sendEmptyMessageDelayed(0, 7000);
		}
	}
	
	/**
	* Stop Auto Scroll
	*/
	public void stopAutoScroll() {
		if (handler != null) {
			// Removes every pending message 0, cancelling the next scheduled advance.
			handler.removeMessages(0);
		}
	}

	/**
	 * 选择指定指示器
	 * 
	 * @param select
	 */
	public final void selectIndicator(int select) {
		// Negative input lights the first dot; without looping, start item 0 minus 2 gives -2 and
		// lands here.
		if (select < 0) {
			select = 0;
		}
		int count = indicatorLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			((ImageView) indicatorLayout.getChildAt(i))
					.setImageResource(i == select ? selectedIndicatorRes
							: unselectedIndicatorRes);
		}
	}

	public class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Skips positions outside the current list, which can happen if the list shrank after
			// the page was created.
			if (position >= 0 && position < pageViews.size()) {
				container.removeView(pageViews.get(position));
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// 重新构造指示器
			buildIndicators();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View objects serve as page keys, which is why isViewFromObject compares by
			// identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	public class BannerPageListener implements ViewPager.OnPageChangeListener {
		// 当前页索引
		public int currentPosition;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Without looping there are no padding copies to jump away from, and auto-scroll is
			// not restarted here.
			if(!loopEnabled){
				return;
			}
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// 如果前一页少于等于1页
				if (currentPosition <= 1) {
					// With 7 views (real pages at 2 to 4), settling on 1, a copy of the last real
					// page, jumps to 4; settling on 5, a copy of the first, jumps to 2.
					viewPager.setCurrentItem(pageViews.size() - 3, false);
				}
				// 如果最后一页超过或等于总数-2
				else if (currentPosition >= pageViews.size() - 2) {
					viewPager.setCurrentItem(2, false);
				}
				startAutoScroll();
			} else {
				// Dragging or settling cancels the pending advance, so the timer does not move the
				// page mid-scroll.
				stopAutoScroll();
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Kept for onPageScrollStateChanged, which acts on the last selected page once
			// scrolling stops.
			currentPosition = position;
			if(!loopEnabled){
				// 指示器选择项转到对应页数项
				selectIndicator(currentPosition);
				return;
			}
			int index = currentPosition;
			// 如果前一页少于等于1页
			if (index <= 1) {
				// Maps copies to their real page before the -2 offset, so with 7 views position 1
				// lights dot 2 and position 5 lights dot 0.
				index = pageViews.size() - 3;
			}
			// 如果最后一页超过或等于总数-2
			else if (index >= pageViews.size() - 2) {
				index = 2;
			}
			// 指示器选择项转到对应页数项
			selectIndicator(index - 2);
		}
	}

	public class BannerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				// Without looping the message still reposts itself but never moves the page.
				if (loopEnabled) {
					// 当前页前进
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,
							true);
				}
				// 延迟再一次发送
				handler.sendEmptyMessageDelayed(0, 7000);
			}
		}
	};
}
