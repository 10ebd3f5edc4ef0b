/*
 * Callbacks for a MyScrollView listener; ScrollHandler fires the bottom, top and stop events after
 * a touch ends.
 */
package com.melvitec.zhengqb.activity;

public interface ScrollCallback {
	public void onReachBottom();

	public void onReachTop();

	public void onScrollStop();

	public void onPositionChanged(int y);
}
