/*
 * Closes the help screen on any click by finishing MoreHelpActivity.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

    final MoreHelpActivity activity;

    HelpBackClickListener(MoreHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
