/*
 * Closes the profile screen on a back click by finishing MoreProfileActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {

    final MoreProfileActivity activity;

    ProfileBackClickListener(MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
