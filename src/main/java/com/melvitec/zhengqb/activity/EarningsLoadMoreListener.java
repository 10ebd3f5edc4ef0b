/*
 * Pages EarningsDiscountActivity's record list. When scrolling stops on the last row and pageNo is
 * non-zero, it increments pageNo and starts an EarningsLoadTask in load-more mode, which zeroes
 * pageNo on a short page.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class EarningsLoadMoreListener implements AbsListView.OnScrollListener {

	final EarningsDiscountActivity activity;

	EarningsLoadMoreListener(EarningsDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes footer rows, so the footer row counts as the last row.
		if (activity.pageNo != 0 && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				) {
			activity.pageNo++;
			EarningsLoadTask load = new EarningsLoadTask(activity, activity
					.getBaseContext(), "loadmore", "0");
			load.execute(new Integer[0]);
		}

	}

}
