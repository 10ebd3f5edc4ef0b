package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.RunReporter;

/**
 * Reports a completed share for activity.selectedItem, then refreshes the list.
 */
class ShareTask2 extends AsyncTask
{
    final ShareActivity activity;

    ShareTask2(ShareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * params[0] must be the platform name passed by ShareCallback; an empty array
     * throws here.
     */
    protected String shareContent(String[] params)
    {
        return new RunReporter(this.activity, params[0]).reportRun(this.activity.selectedItem.getAdId(), this.activity.selectedItem.getType(), this.activity.category.getAppId(), this.activity.category.getPkgName());
    }

    /**
     * The server reply in result is not shown; the same toast appears every time. This is the
     * step that closes the progress dialog left open by ShareCallback.onComplete.
     */
    protected void showShareResult(String result)
    {
        Toast.makeText(this.activity, "分享成功，稍后请查看到账消息！", Toast.LENGTH_SHORT).show();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.progressDialog.cancel();
    }

    protected Object doInBackground(Object[] params)
    {
        return shareContent((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showShareResult((String)result);
    }
}
