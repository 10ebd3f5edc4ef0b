/*
 * Receives the outcome of a share started from the task screen. Cancel and error are only logged.
 * A completed share removes the selected task from taskList and reports it to the server through
 * EarningsTaskShareTask.
 */
package com.melvitec.zhengqb.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class EarningsTaskShareListener
    implements PlatformActionListener
{
    final EarningsTaskActivity activity;

    EarningsTaskShareListener(EarningsTaskActivity earningsTask)
    {
        activity = earningsTask;
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        Log.i("Callback", "\u5206\u4EAB\u53D6\u6D88\u3002\u3002\u3002");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap hashmap)
    {
        Log.i("Callback", "\u5206\u4EAB\u6210\u529F\u3002\u3002\u3002");

        // Only the list entry is removed. selectedTask still refers to the item, which the share
        // task reads in the background to build its report, and the adapter is refreshed only
        // after that task finishes.
        activity.taskList.remove(activity.selectedTask);
        EarningsTaskShareTask earningsTaskShareTask = new EarningsTaskShareTask(activity);
        // The platform name is the share task's only parameter.
        earningsTaskShareTask.execute(new String[] { platform.getName() });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable)
    {
        Log.i("Callback", "\u5206\u4EAB\u9519\u8BEF" + throwable);
    }
}
