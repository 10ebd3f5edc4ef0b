/*
 * Starts a new NotifyLoadTask on every pull-down of the header. That task refreshes the adapter
 * and resets the header when it finishes.
 */
package com.melvitec.zhengqb.activity;

import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;

class NotifyHeaderRefreshListener implements com.melvitec.zhengqb.bitmap.display.OnHeaderRefreshListener {
    final NotifyActivity activity;

    NotifyHeaderRefreshListener(NotifyActivity activity) {
        this.activity = activity;
    }

    /**
     * 监听下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshViewextends view) {
        //刷新列表中的数据
        new NotifyLoadTask(activity).execute(new Void[0]);
    }


}
