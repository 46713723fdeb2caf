/*
 * Grid view measured tall enough to show every row.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class V4_NoScrollGridView extends GridView{

	public V4_NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		// MAX_VALUE >> 2 is the largest size a measure spec can hold, and AT_MOST lets the grid
		// take all the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
				MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
	}  
}
