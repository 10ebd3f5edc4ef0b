/*
 * Sends the stored account and password through LoginRequester.login for UserLoginActivity, off
 * the main thread. The resulting ApiResult, or null when there was no reply, reaches
 * onThirdPartyResult on the main thread, which closes the activity's progressDialog and shows a
 * long toast.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.LoginRequester;
import com.melvitec.zhengqb.model.ApiResult;

class ThirdPartyLoginTask extends AsyncTask
{
    /**
     * Set once in the constructor; each instance logs in with exactly this pair.
     */
    private String account;
    final UserLoginActivity activity;
    private String password;

    public ThirdPartyLoginTask(UserLoginActivity activity, String account, String password)
    {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * params is not read; the credentials come from the fields, so execute needs no arguments.
     */
    protected ApiResult thirdPartyLogin(String[] params)
    {
        return new LoginRequester(this.activity).login(this.account, this.password);
    }

    /**
     * activity.progressDialog must already exist. The toast shows the server message whether the
     * call succeeded or failed, and the network error when no reply came.
     */
    protected void onThirdPartyResult(ApiResult result)
    {
        this.activity.progressDialog.cancel();
        Toast.makeText(this.activity, result == null ? this.activity.getString(R.string.toast_network_error) : result.getMessage(), Toast.LENGTH_LONG).show();
    }

    protected Object doInBackground(Object[] params)
    {
        return thirdPartyLogin((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        onThirdPartyResult((ApiResult)result);
    }
}
