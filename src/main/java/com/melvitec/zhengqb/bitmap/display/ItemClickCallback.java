/*
 * Callback given the view and the cell position where a touch ended.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;

/**
 * Told by MyGridView which cell a touch was lifted on.
 */
public interface ItemClickCallback {
	void onActionUp(View view, int position);
}
