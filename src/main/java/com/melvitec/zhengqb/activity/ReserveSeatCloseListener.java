/*
 * Closes ReserveSeatActivity on click by finishing it; no result is set here.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class ReserveSeatCloseListener implements View.OnClickListener {
    final ReserveSeatActivity activity;

    ReserveSeatCloseListener(ReserveSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
