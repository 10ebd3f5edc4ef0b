/*
 * Starts a new NewsLoadTask on each click, because an AsyncTask instance can be executed only
 * once. The activity is passed as both the owner and the Context.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class NewsRefreshClickListener implements View.OnClickListener {

    final MoreNewsActivity activity;

    NewsRefreshClickListener(MoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NewsLoadTask task = new NewsLoadTask(activity, activity);
        task.execute(new Integer[0]);
    }
}
