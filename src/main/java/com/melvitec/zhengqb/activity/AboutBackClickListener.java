/*
 * Closes the about screen on any click by finishing MoreAboutActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {

    final MoreAboutActivity activity;

    AboutBackClickListener(MoreAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
