/*
 * Scroll listener that requests the next page of gift records once the list comes to rest on its
 * last row. A pageNo of 0 means the last page has been reached, so no further loads start.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class GiftScrollListener implements AbsListView.OnScrollListener {
	EarningsGiftActivity activity;

	public GiftScrollListener(EarningsGiftActivity activity) {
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
			// pageNo is advanced before the task starts because LoadGiftTask reads it when
			// building its request.
			activity.pageNo++;		
			LoadGiftTask loadGift = new LoadGiftTask(activity, activity.getBaseContext(), "loadmore", "0");
			loadGift.execute();
		}
	}
}
