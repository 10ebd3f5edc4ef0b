/*
 * Closes the feedback screen on any click by finishing MoreFeedbackActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {

    final MoreFeedbackActivity activity;

    FeedbackBackClickListener(MoreFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
