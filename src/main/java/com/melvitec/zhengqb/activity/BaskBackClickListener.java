/*
 * Closes the bask screen on any click by finishing MoreBaskActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class BaskBackClickListener implements View.OnClickListener {

    final MoreBaskActivity activity;

    BaskBackClickListener(MoreBaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
