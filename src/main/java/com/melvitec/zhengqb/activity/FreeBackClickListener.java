/*
 * Closes the free-info screen on any click by finishing MoreFreeActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class FreeBackClickListener implements View.OnClickListener {

    final MoreFreeActivity activity;

    FreeBackClickListener(MoreFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
