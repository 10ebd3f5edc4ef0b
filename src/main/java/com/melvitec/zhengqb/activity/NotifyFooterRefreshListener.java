/*
 * Starts a NotifyDelayedRefreshTask each time the footer is pulled up.
 */
package com.melvitec.zhengqb.activity;

import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;

class NotifyFooterRefreshListener implements com.melvitec.zhengqb.bitmap.display.OnFooterRefreshListener {
    final NotifyActivity activity;

    NotifyFooterRefreshListener(NotifyActivity activity) {
        this.activity = activity;
    }
    /**
     * 监听上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshViewextends view) {
        // A Void[] keeps its runtime type through execute, so the cast to Void[] in doInBackground
        // succeeds.
        new NotifyDelayedRefreshTask(activity).execute(new Void[0]);
    }
}
