/*
 * Sends the account and password fixed at construction through RegisterRequester.register for
 * UserBindActivity, off the main thread. On the main thread, showBindResult then closes that
 * activity's progressDialog and reports the server message, or the network error string when the
 * result is null.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.RegisterRequester;
import com.melvitec.zhengqb.model.ApiResult;

class UserBindTask extends AsyncTask
{
    /**
     * Set once in the constructor, so one task instance sends one fixed pair.
     */
    private String account;
    final UserBindActivity activity;
    private String password;

    public UserBindTask(UserBindActivity activity, String account, String password)
    {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * params is not read; execute can be called with no arguments.
     */
    protected ApiResult bindAccount(String[] params)
    {
        return new RegisterRequester(this.activity).register(this.account, this.password);
    }

    /**
     * activity.progressDialog must already exist. The toast shows the server message whether the
     * result succeeded or failed, and the network error when no reply came.
     */
    protected void showBindResult(ApiResult result)
    {
        this.activity.progressDialog.cancel();
        Toast.makeText(this.activity, result == null ? this.activity.getString(R.string.toast_network_error) : result.getMessage(), Toast.LENGTH_LONG).show();
    }

    protected Object doInBackground(Object[] params)
    {
        return bindAccount((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showBindResult((ApiResult)result);
    }
}
