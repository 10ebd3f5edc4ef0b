package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.RegisterRequester;
import com.melvitec.zhengqb.model.ApiResult;

/**
 * Sends the account and password to RegisterRequester and shows the reply.
 */
class UserBindTask extends AsyncTask
{
    /**
     * The credentials are fixed when the task is built; any execute() arguments are ignored.
     */
    private String account;
    final UserBindActivity activity;
    private String password;

    public UserBindTask(UserBindActivity paramActivity, String paramAccount, String paramPassword)
    {
        this.activity = paramActivity;
        this.account = paramAccount;
        this.password = paramPassword;
    }

    protected ApiResult bindAccount(String[] paramArrayOfString)
    {
        RegisterRequester localRegisterRequester = new RegisterRequester(this.activity);
        return localRegisterRequester.register(this.account, this.password);
    }

    /**
     * activity.progressDialog must already exist. The toast shows the server message whether the
     * result succeeded or failed, and the network error when no reply came.
     */
    protected void showBindResult(ApiResult paramApiResult)
    {
        this.activity.progressDialog.cancel();
        Toast.makeText(this.activity, paramApiResult == null ? this.activity.getString(R.string.toast_network_error) : paramApiResult.getMessage(), 1).show();
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return bindAccount((String[])paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject)
    {
        showBindResult((ApiResult)paramObject);
    }
}
