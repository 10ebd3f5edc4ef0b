/*
 * Reports a completed share for the selected task. doInBackground sends the platform name given to
 * execute, together with the task's ad id and type and the activity's category id and key.
 * onPostExecute then shows a toast and refreshes taskAdapter, so the task already removed from the
 * list disappears from view.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.RunReportRequest;

class EarningsTaskShareTask extends AsyncTask
{
    final EarningsTaskActivity activity;

    EarningsTaskShareTask(EarningsTaskActivity earningsTask)
    {
        activity = earningsTask;
    }

    protected String requestShare(String... params)
    {
        // params[0] must be present. EarningsTaskShareListener passes the platform name as the
        // only element.
        RunReportRequest runReportRequest = new RunReportRequest(activity, params[0]);
        return runReportRequest.reportRun(activity.selectedTask.getAdId(), activity.selectedTask.getAdType(), activity.category.getCategoryId(), activity.category.getCategoryKey());
    }

    protected void showShareResult(String response)
    {
        // The toast ignores the response text and appears for any result.
        Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F\uFF0C\u7A0D\u540E\u8BF7\u67E5\u770B\u5230\u8D26\u6D88\u606F\uFF01", Toast.LENGTH_SHORT).show();
        activity.taskAdapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return requestShare((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showShareResult((String)result);
    }

}
