/*
 * Shows a horizontal row of star images, each followed by an 18 dp spacer, and lets a touch drag
 * set a score. The constructor first reads attributes for the star count, how many stars start
 * lit, the two images and whether scoring is allowed, and then buildStars creates the views.
 * onInterceptTouchEvent claims every touch. onTouchEvent maps the finger's x position to a star,
 * lights the stars up to it and reports the new score to the listener. setNormalStars only
 * repaints the stars and records filledCount; it leaves gradeScore as it is.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import app.util.CommonUtils;
import app.util.ThemeUtils;

public class GradeView extends LinearLayout {

	/* 星级 */
	public int starCount = 5;

	/* 是否允许评分 */
	public boolean canSelect = true;

	public Context context;
	public ImageView[] stars;

	/* 初始点亮多少个星星 */
	public int filledCount = 0;

	/* 星星图片资源 */
	public int highlightResId = R.drawable.v4_pic_course_icon_grade_hl;
	public int normalResId = R.drawable.v4_pic_course_icon_grade_nor;

	/* 评分 */
	public int gradeScore = 0;

	public GradeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadAttributes(context, attrs);
		buildStars();
	}

	/**
	 * Indices 0 to 4 follow the order of the GradeView styleable. Attributes that are not set in
	 * XML are skipped, so those fields keep their initial values.
	 */
	public final void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.sylefen.manager_jinka.R.styleable.GradeView);
		int count = ta.getIndexCount();
		int index;
		for (int i = 0; i < count; i++) {
			index = ta.getIndex(i);
			switch (index) {
				case 0:
					canSelect = ta.getBoolean(index, canSelect);
					break;
				case 1:
					starCount = ta.getInt(index, starCount);
					break;
				case 2:
					filledCount = ta.getInt(index, filledCount);
					break;
				case 3:
					highlightResId = ta.getResourceId(index, highlightResId);
					break;
				case 4:
					normalResId = ta.getResourceId(index, normalResId);
					break;
			}
		}
		ta.recycle();
	}

	public final void buildStars() {
		stars = new ImageView[starCount];
		setOrientation(HORIZONTAL);
		setBackgroundColor(ThemeUtils.getAccentColor());
		ImageView star;
		for (int i = 0; i < starCount; i++) {
			star = new ImageView(context);
			if (i < filledCount) {
				star.setImageResource(highlightResId);
			} else {
				star.setImageResource(normalResId);
			}
			// A 19 dp star followed by an 18 dp spacer gives a 37 dp pitch, which onTouchEvent
			// divides by.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 19.0F), CommonUtils.dpToPx(context, 19.0F));
			star.setLayoutParams(params);
			stars[i] = star;
			addView(star);

			// 分割线
			View line = new View(context);
			params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 18.0F), CommonUtils.dpToPx(context, 19.0F));
			line.setLayoutParams(params);
			line.setBackgroundResource(R.color.v4_sup_ffffff);
			addView(line);
		}
	}

	/**
	 * 获取评分结果
	 */
	public int getGradeScore() {
		return gradeScore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// Lifting the finger lets the parent intercept again; the score itself is not updated
			// on ACTION_UP.
			case MotionEvent.ACTION_UP: {
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			default: {
				// Index of the star under the finger. At density 3, 37 dp is 111 px, so x = 250
				// gives index 2 and score 3. A touch on a spacer counts as the star to its left.
				int x = (int) (event.getX() / CommonUtils.dpToPx(context, 37.0F));
				if (canSelect) {
					// Acts only when the score changes, so moving within one star's span sends no
					// repeated callbacks.
					if (gradeScore != (x + 1)) {
						gradeScore = x + 1;
						// A touch far enough left of the view gives x of -1 or less, so the score
						// is held within 0..starCount. With 5 stars, a drag at index 7 gives score
						// 5.
						if (gradeScore < 0) {
							gradeScore = 0;
						}
						if (gradeScore > starCount) {
							gradeScore = starCount;
						}

						if (scoreListener != null) {
							scoreListener.onScoreChanged(gradeScore);
						}

						for (int i = 0; i < stars.length; i++) {
							if (i < x + 1) {
								stars[i].setImageResource(highlightResId);
							} else {
								stars[i].setImageResource(normalResId);
							}
						}
					}
					// Keeps the parent from intercepting the rest of the gesture while the user is
					// scoring.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		}
		// Every event is consumed, even when canSelect is false.
		return true;
	}

	/**
	 * Taking every event keeps the child ImageViews from receiving touches and routes them all to
	 * onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * 设置是否可选
	 */
	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	/**
	 * 设置点击到第几个星星
	 */
	public void setNormalStars(int count) {
		// Needs the stars built by buildStars. A count of 0 or less clears every star, and a count
		// above the star total lights them all.
		for (int i = 0; i < stars.length; i++) {
			if (i < count) {
				stars[i].setImageResource(highlightResId);
			} else {
				stars[i].setImageResource(normalResId);
			}
		}
		filledCount = count;
	}

	/**
	 * Optional; while it is null, score changes are not reported.
	 */
	public OnScoreChangeListener scoreListener;

	/**
	 * 得分变化回调接口
	 */
	public interface OnScoreChangeListener {
		public void onScoreChanged(int score);
	}

	/**
	 * 设置分数变化监听器
	 *
	 * @param l 监听器
	 */
	public void setOnScoreChangeListener(OnScoreChangeListener l) {
		this.scoreListener = l;
	}

}
