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

    ShareTask2(ShareActivity paramShareActivity)
    {
        this.activity = paramShareActivity;
    }

    /**
     * paramArrayOfString[0] must be the platform name passed by ShareCallback; an empty array
     * throws here.
     */
    protected String shareContent(String[] paramArrayOfString)
    {
        RunReporter localRunReporter = new RunReporter(this.activity, paramArrayOfString[0]);
        return localRunReporter.reportRun(this.activity.selectedItem.getAdId(), this.activity.selectedItem.getType(), this.activity.category.getAppId(), this.activity.category.getPkgName());
    }

    /**
     * The server reply in paramString is not shown; the same toast appears every time. This is the
     * step that closes the progress dialog left open by ShareCallback.onComplete.
     */
    protected void showShareResult(String paramString)
    {
        Toast.makeText(this.activity, "分享成功，稍后请查看到账消息！", 0).show();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.progressDialog.cancel();
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return shareContent((String[])paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject)
    {
        showShareResult((String)paramObject);
    }
}
