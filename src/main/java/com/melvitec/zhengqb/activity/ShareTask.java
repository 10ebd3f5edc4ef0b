/*
 * Reports a share off the UI thread through RunReportRequest, using the user from params[0] and
 * the selected task's id and type. Back on the UI thread it shows a toast and redraws the task
 * list.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class ShareTask extends AsyncTask {
    final NewUserTaskActivity activity;


    ShareTask(NewUserTaskActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")

    protected String requestShare(String... params) {
        String shareUser = params[0];
        com.melvitec.zhengqb.api.RunReportRequest request = new com.melvitec.zhengqb.api.RunReportRequest(activity,shareUser);
        // activity.selectedTask must be set before execute, because its id and type are read on
        // the background thread.
        String result = request.reportRun(activity.selectedTask.getId(),activity.selectedTask.getType(),activity.category.getAppId(),activity.category.getAppId());
        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showShareResult(String result) {

        Toast.makeText(activity,"分享成功，稍后请查看到账消息！",Toast.LENGTH_SHORT).show();
        activity.taskAdapter.notifyDataSetChanged();


    }




    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestShare((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showShareResult((String)result);
    }
}
