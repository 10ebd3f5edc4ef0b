/*
 * Ends the app on click. StatsAgent is told about the kill first, because nothing after
 * Process.killProcess on the app's own pid runs.
 */
package com.melvitec.zhengqb.activity;

import android.os.Process;
import android.view.View;

import com.stats.agent.StatsAgent;

class ExitAppListener
    implements android.view.View.OnClickListener
{
    final BaseActivity activity;

    ExitAppListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public void onClick(View view)
    {
        StatsAgent.onKillProcess(activity);
        Process.killProcess(Process.myPid());
    }
}
