/*
 * Loads the next page of orders when the user stops scrolling with the last row visible.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class UserinfoOrderScrollListener implements AbsListView.OnScrollListener {
	
	final UserinfoOrderActivity activity;
	
	UserinfoOrderScrollListener(UserinfoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// pageNo 0 means the last load returned a short page, so no more requests are made until a
		// refresh resets it to 1.
		if (activity.pageNo != 0) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() -1)) {
            	activity.pageNo++;
	            new UserinfoOrderLoadTask(activity, activity.getBaseContext(), "loadmore").execute();
            }
        }
	}

}
