/*
 * Inflates the loading layout into itself and forwards start, stop, height queries and height
 * changes to the DynamicWave inside it, tinted with the theme's accent colour. Each forwarder
 * checks first for a missing wave view, and in that case getTotalHeight returns 0.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import app.util.ThemeUtils;

public class LoadingView extends LinearLayout {

	public View rootView;
	public DynamicWave waveView;
	public Context context;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public final void initView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.rl_book_loading, this);
		waveView = (DynamicWave) rootView.findViewById(R.id.dynamicWave);
		// Because DynamicWave keeps its colour in a static field, this tint also applies to every
		// other wave view.
		waveView.setWaveColor(ThemeUtils.getAccentColor());
	}

	public void startWave() {
		if (waveView != null) {
			waveView.startWave();
		}
	}

	public void stopWave() {
		if (waveView != null) {
			waveView.stopWave();
		}
	}

	public int getTotalHeight() {
		return waveView != null ? waveView.getTotalHeight() : 0;
	}

	public void setAnimationHeight(float height) {
		if (waveView != null) {
			waveView.setAnimationHeight(height);
		}
	}

}
