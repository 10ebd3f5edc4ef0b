/*
 * Removes MainActivity's managed dialog with id 10, the same id UpdateButtonClickListener removes
 * after installing.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(10);
    }
}
