/*
 * Closes SchoolActivity on click by finishing it, without setting a result.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class SchoolCloseListener implements View.OnClickListener {
    final SchoolActivity activity;

    SchoolCloseListener(SchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
