/*
 * Closes the news screen on any click by finishing MoreNewsActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {

    final MoreNewsActivity activity;

    NewsBackClickListener(MoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
