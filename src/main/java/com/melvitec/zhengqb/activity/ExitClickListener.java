/*
 * Ends the whole app on click. The stats agent is told first, because nothing after killProcess on
 * the app's own pid gets to run.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

import com.stats.agent.StatsAgent;

class ExitClickListener implements View.OnClickListener {
    final BaseActivity activity;
    ExitClickListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
            public void onClick(View v) {
                StatsAgent.onKillProcess(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                }
}
