/*
 * Loads the next page of payType "0" records when scrolling stops with the last row visible.
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class UserinfoPayScrollListener implements AbsListView.OnScrollListener {
	
	final UserinfoPayActivity activity;
	
	UserinfoPayScrollListener(UserinfoPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A pageNo of 0 marks the end of the data and is set by UserinfoPayLoadTask after a short
		// page; otherwise, for example, pageNo 3 becomes 4 before the request.
		if (activity.pageNo != 0) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() -1)) {
            	activity.pageNo = activity.pageNo + 1;
	            new UserinfoPayLoadTask(activity, activity.getBaseContext(), "loadmore", "0").execute();
             }
         }
	}

}
