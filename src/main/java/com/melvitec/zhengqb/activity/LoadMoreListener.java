/*
 * Connects the pull-to-refresh footer to paging: every footer pull starts a new LoadMoreTask,
 * which fetches the next page and resets the footer.
 */
package com.melvitec.zhengqb.activity;

import com.melvitec.zhengqb.bitmap.display.OnFooterRefreshListener;
import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;

class LoadMoreListener implements OnFooterRefreshListener {
	final MyLotteryListActivity activity;

	LoadMoreListener(MyLotteryListActivity myLotteryListActivity) {
		this.activity = myLotteryListActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewextends refreshView) {
		// The empty Integer array fills execute's varargs; LoadMoreTask reads no parameters.
		new LoadMoreTask(activity).execute(new Integer[0]);
	}
}
