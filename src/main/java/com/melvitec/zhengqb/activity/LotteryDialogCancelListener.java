/*
 * Cancels the shared dialog field of any BaseActivity host on click.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class LotteryDialogCancelListener implements View.OnClickListener {

    final BaseActivity host;

    LotteryDialogCancelListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dialog.cancel();
    }
}
