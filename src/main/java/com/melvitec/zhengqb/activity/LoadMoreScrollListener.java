/*
 * Starts the next page of the main list when the user stops scrolling at the last row, unless
 * AdsLoadTask3 has marked the end by setting page to 0.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ViewPagerActivity activity;

	LoadMoreScrollListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Page 0 means the last load returned a short page, so no further request is made.
		if(activity.page==0){
		return;
	}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// The page is incremented before execute because AdsLoadTask3 reads activity.page in
			// doInBackground.
			activity.page++;
			AdsLoadTask3 loadTask = new AdsLoadTask3(activity,
					activity.getBaseContext(), "loadmore", "0");
			loadTask.execute();
		}
	}

}
