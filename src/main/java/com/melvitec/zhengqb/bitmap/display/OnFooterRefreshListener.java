/*
 * Callback that receives the pulling view itself, so one listener can serve several views.
 */
package com.melvitec.zhengqb.bitmap.display;

/**
 * Called by PullToRefreshViewextends when its footer is pulled and released.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshViewextends view);
}
