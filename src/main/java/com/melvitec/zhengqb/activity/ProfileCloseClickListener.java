/*
 * Closes the profile screen on a close click by finishing MoreProfileActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class ProfileCloseClickListener implements View.OnClickListener {

    final MoreProfileActivity activity;

    ProfileCloseClickListener(MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
