/*
 * Sends an order number for ShoppingActivity off the main thread. onPreExecute stores a new
 * progress dialog in the activity. doInBackground passes the number to
 * OrderQueryRequest.queryOrder. onPostExecute dismisses that dialog and shows the returned string
 * as a long toast.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.OrderQueryRequest;

class SendOrderTask extends AsyncTask
{

    SendOrderTask(ShoppingActivity activity)
    {
    	this.activity = activity;
    }

    protected String sendOrder(String params[])
    {
        OrderQueryRequest orderqueryrequest = new OrderQueryRequest(activity);
        // params[0] is the order number passed by OrderSubmitListener.
        return orderqueryrequest.queryOrder(params[0]);
    }

    protected void showSendResult(String result)
    {
    	activity.progressDialog.dismiss();
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }

    protected void onPreExecute()
    {
    	// The final false makes the dialog non-cancelable, so it stays up until showSendResult
    	// dismisses it.
    	activity.progressDialog = ProgressDialog.show(activity, null, "\u6B63\u5728\u53D1\u9001...", true, false);  //显示进度条
    }

    protected Object doInBackground(Object params[])
    {
        return sendOrder((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showSendResult((String)result);
    }
    final ShoppingActivity activity;
}
