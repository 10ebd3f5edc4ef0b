/*
 * Closes activity.confirmDialog on click without submitting anything, which is the alternative to
 * BetClickListener.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    CancelClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}
