package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.LoginRequester;
import com.melvitec.zhengqb.model.ApiResult;

/**
 * Sends the account and password to LoginRequester and shows the reply.
 */
class UserLoginTask extends AsyncTask
{
    /**
     * The credentials are fixed when the task is built; any execute() arguments are ignored.
     */
    private String account;
    final UserLoginActivity activity;
    private String password;

    public UserLoginTask(UserLoginActivity paramActivity, String paramAccount, String paramPassword)
    {
        this.activity = paramActivity;
        this.account = paramAccount;
        this.password = paramPassword;
    }

    protected ApiResult login(String[] paramArrayOfString)
    {
        LoginRequester localLoginRequester = new LoginRequester(this.activity);
        return localLoginRequester.login(this.account, this.password);
    }

    /**
     * activity.progressDialog must already exist. The toast shows the server message whether the
     * call succeeded or failed, and the network error when no reply came.
     */
    protected void onLoginResult(ApiResult paramApiResult)
    {
        this.activity.progressDialog.cancel();
        Toast.makeText(this.activity, paramApiResult == null ? this.activity.getString(R.string.toast_network_error) : paramApiResult.getMessage(), 1).show();
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return login((String[])paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject)
    {
        onLoginResult((ApiResult)paramObject);
    }
}
