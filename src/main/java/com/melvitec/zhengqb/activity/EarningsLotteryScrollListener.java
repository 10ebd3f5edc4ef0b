/*
 * Loads more rows for the lottery earnings list. When scrolling stops with the final row visible
 * and pageNo is nonzero, it advances pageNo and starts an EarningsLotteryTask for tab "0".
 */
package com.melvitec.zhengqb.activity;

import android.widget.AbsListView;

class EarningsLotteryScrollListener
    implements AbsListView.OnScrollListener
{
    final EarningsLotteryActivity activity;

    EarningsLotteryScrollListener(EarningsLotteryActivity earningsLottery)
    {
        activity = earningsLottery;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // Load the next page once scrolling stops at the last row
        if(activity.pageNo != 0 && scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == -1 + absListView.getCount())
        {
            // The increment must come before execute, because the task reads pageNo in the
            // background. pageNo 0 marks the last page and blocks this branch.
            activity.pageNo = 1 + activity.pageNo;
            EarningsLotteryTask earningsLotteryTask = new EarningsLotteryTask(activity, activity.getBaseContext(), "loadmore", "0");
            earningsLotteryTask.execute(new Integer[0]);
        }
    }
}
