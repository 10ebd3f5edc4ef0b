/*
 * Connects the pull-to-refresh header to reloading: every header pull starts a new
 * RefreshLotteryTask, which refetches the first page and resets the header.
 */
package com.melvitec.zhengqb.activity;

import com.melvitec.zhengqb.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;

class RefreshListener implements OnHeaderRefreshListener {
	final MyLotteryListActivity activity;

	RefreshListener(MyLotteryListActivity myLotteryListActivity) {
		this.activity = myLotteryListActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewextends refreshView) {
		// The empty Integer array fills execute's varargs; RefreshLotteryTask reads no parameters.
		new RefreshLotteryTask(activity).execute(new Integer[0]);
	}
}
