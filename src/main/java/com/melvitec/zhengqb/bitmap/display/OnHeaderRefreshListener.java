/*
 * Header counterpart of the footer callback; it also gets the pulling view as its argument.
 */
package com.melvitec.zhengqb.bitmap.display;

/**
 * Called by PullToRefreshViewextends when its header is pulled and released.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshViewextends view);
}
