/*
 * Sends the account and password given at construction through RegisterRequester.register for
 * UserLoginActivity, off the main thread; arguments passed to execute are ignored. The ApiResult
 * goes to onBindResult on the main thread, which closes the activity's progressDialog and reports
 * the outcome in a long toast.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.RegisterRequester;
import com.melvitec.zhengqb.model.ApiResult;

class ThirdPartyBindTask extends AsyncTask
{
    /**
     * Set once in the constructor, so each task instance can only ever send this one account and
     * password pair.
     */
    private String account;
    final UserLoginActivity activity;
    private String password;

    public ThirdPartyBindTask(UserLoginActivity activity, String account, String password)
    {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * params is not read, so execute may be called with no arguments.
     */
    protected ApiResult thirdPartyBind(String[] params)
    {
        return new RegisterRequester(this.activity).register(this.account, this.password);
    }

    /**
     * activity.progressDialog must already exist. The toast shows the server message whether the
     * call succeeded or failed, and the network error when no reply came.
     */
    protected void onBindResult(ApiResult result)
    {
        this.activity.progressDialog.cancel();
        Toast.makeText(this.activity, result == null ? this.activity.getString(R.string.toast_network_error) : result.getMessage(), Toast.LENGTH_LONG).show();
    }

    protected Object doInBackground(Object[] params)
    {
        return thirdPartyBind((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        onBindResult((ApiResult)result);
    }
}
