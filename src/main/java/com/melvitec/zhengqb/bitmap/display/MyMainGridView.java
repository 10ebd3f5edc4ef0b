/*
 * Grid view whose height grows to fit every row.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyMainGridView extends GridView {

	public MyMainGridView(Context context) {
		super(context);
	}

	public MyMainGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMainGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 高度展开以显示全部条目，不在内部滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
		// size that fits; AT_MOST lets the grid take as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
