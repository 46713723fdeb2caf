/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins,
 * would pass the right padding edge. onMeasure measures every child, sums their widths for the
 * layout's own width, counts rows against that width, and sets the height to the row count times
 * the tallest child. onLayout repeats the wrapping with the measured sizes and places each child
 * offset by its margins. The layout-params overrides give every child FlowLayoutParams, because
 * both passes cast to that type.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public class MyFlowLayout extends ViewGroup {

	public MyFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

		public FlowLayoutParams(int width, int height) {
			super(width, height);
		}

		public FlowLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public FlowLayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public FlowLayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}
	}

	@Override
	public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Params that fail this check are converted by generateLayoutParams(ViewGroup.LayoutParams)
	 * when a child is added, and that conversion keeps margins when the source has them.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof ViewGroup.MarginLayoutParams) {
			return new FlowLayoutParams((ViewGroup.MarginLayoutParams) p);
		}
		return new FlowLayoutParams(p);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {

		// 获取容器的宽，如果子View的宽累加大于容器的宽，则高度增加一行。
		int maxWidth = getMeasuredWidth() - getPaddingRight();
		int childCount = getChildCount();
		int parentLeft = getPaddingLeft();
		int parentTop = getPaddingTop();
		int lineHeight = 0;

		// 保存当前行的宽，遍历到某个子View的宽大于剩余的宽时，开始新的一行。
		int curLineWidth = 0;

		int childWidth;
		int childHeight;

		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);

			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

			// 如果当前子View的宽大于剩余的宽，则换行布局。同时头部指针增加当前子View的高度
			if ((curLineWidth + childWidth + lp.leftMargin + lp.rightMargin) > maxWidth) {
				parentLeft = getPaddingLeft();
				// The next row starts below the tallest child of the finished row, margins
				// included.
				parentTop += lineHeight;
				lineHeight = 0;
			}

			child.layout(parentLeft + lp.leftMargin, parentTop + lp.topMargin, parentLeft + childWidth + lp.leftMargin,
					parentTop + childHeight + lp.topMargin);

			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

			// After a wrap parentLeft is back at the left padding, so this restarts the line width
			// at the child's own width.
			curLineWidth = parentLeft + childWidth + lp.leftMargin + lp.rightMargin;
			parentLeft += childWidth + lp.leftMargin + lp.rightMargin;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Remember to make children measured
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		FlowLayoutParams lp;

		// 存储每一个子View的宽度
		int[] childrenWidth;
		// 存储每一个子View的高度
		int childrenHeight;
		int childCount = getChildCount();
		childrenWidth = new int[childCount];

		// 存储当前布局的实际宽度
		int widthsize = 0;

		//存储当前布局的实际高度
		int heightsize = 0;
		View child;

		// 计算所有子View实际需要占有的宽，以及对应每一个View的宽度
		for (int i = 0; i < childCount; i++) {
			child = this.getChildAt(i);
			lp = (FlowLayoutParams) child.getLayoutParams();
			childrenWidth[i] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			widthsize += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			childrenHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Keeps the tallest child's height; every row is assumed to be that height.
			heightsize = Math.max(heightsize, childrenHeight);
		}

		// 计算出所有子View的边界值
		widthsize = ViewGroup.resolveSize(widthsize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// The height is resolved against the spec once the row count is known.

		int rownum = 1;//layout的总行数
		int rowwidth = 0;//存储每一行子View的实际宽度
		//计算当前的子View总共换了几行
		for (int i = 0; i < childCount; i++) {
			rowwidth += childrenWidth[i];
			// Counts rows against the width inside the padding, as onLayout wraps.
			if (rowwidth > widthsize - getPaddingLeft() - getPaddingRight()) {
				rownum += 1;
				rowwidth = 0;
				rowwidth += childrenWidth[i];
			}
		}

		//根据行数和子View的高度确定最终布局的高度
		heightsize = ViewGroup.resolveSize(heightsize * rownum + getPaddingBottom() + getPaddingTop(), heightMeasureSpec);
		setMeasuredDimension(widthsize, heightsize);
	}
}
