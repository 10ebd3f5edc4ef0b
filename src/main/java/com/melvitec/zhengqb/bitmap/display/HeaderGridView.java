package com.melvitec.zhengqb.bitmap.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
	private ArrayList headerViews = new ArrayList();

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableClipChildren();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableClipChildren();
	}

	public HeaderGridView(Context context) {
		super(context);
		disableClipChildren();
	}

	// Child clipping is turned off once here; later calls are ignored.
	private void disableClipChildren() {
		// Calls super directly, because this class's own setClipChildren ignores every call.
		super.setClipChildren(false);
	}

	/**
	 * Ignored, so that child clipping stays disabled.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
		// no-op
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	/**
	 * Passes the current column count to the header adapter.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The column count is only settled after super has measured (for example with auto_fit),
		// so the adapter is updated afterwards on every pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	/** Wraps the adapter only when header views are present. */
	@SuppressLint("NewApi")
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerViews.size() > 0) {
			HeaderViewGridAdapter headerWrapper = new HeaderViewGridAdapter(
					headerViews, adapter);
			int numColumns = getNumColumns();
			// Before the first measure, getNumColumns may still report AUTO_FIT (-1), so only a
			// real count above 1 is passed here. onMeasure supplies the real count later.
			if (numColumns > 1)
				headerWrapper.setNumColumns(numColumns);
			super.setAdapter(headerWrapper);
		} else {
			super.setAdapter(adapter);
		}
	}
}
