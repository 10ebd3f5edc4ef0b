/*
 * Switches MainActivity's tab host to the first tab, index 0, for every broadcast it receives,
 * whatever the action or extras.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabResetReceiver extends BroadcastReceiver {

    final MainActivity activity;

    TabResetReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.tabHost.setCurrentTab(0);
    }
}
