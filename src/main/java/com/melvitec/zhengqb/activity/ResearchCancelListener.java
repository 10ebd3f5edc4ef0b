/*
 * Closes the activity's order dialog on click by cancelling it, without submitting anything.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class ResearchCancelListener implements View.OnClickListener {
    final ResearchActivity activity;
    ResearchCancelListener(ResearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.orderDialog.cancel();
    }
}
