/*
 * Scroll listener that requests the next page of invite records once the list comes to rest on its
 * last row. A pageNo of 0 means the last page has been reached, so scrolling starts no more loads.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class InviteScrollListener implements AbsListView.OnScrollListener {
	EarningsInviteActivity activity;

	public InviteScrollListener(EarningsInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止且到达底部时加载下一页
		if (activity.pageNo != 0 && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			// The task reads pageNo when it builds its request, so the increment must come first.
			activity.pageNo++;
			LoadInviteTask loadInvite = new LoadInviteTask(activity, activity.getBaseContext(), "loadmore", "0");
			loadInvite.execute();
		}
	}
}
