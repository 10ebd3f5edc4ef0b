/*
 * Switches MainActivity's tab host according to the broadcast's extras: "msg" selects tab 3 and
 * "ads" selects tab 0.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PushMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("msg")) {
            activity.tabHost.setCurrentTab(3);
        }

        // This check runs after the "msg" check, so an intent carrying both extras ends on tab 0.
        if (intent.hasExtra("ads")) {
            activity.tabHost.setCurrentTab(0);
        }
    }
}
