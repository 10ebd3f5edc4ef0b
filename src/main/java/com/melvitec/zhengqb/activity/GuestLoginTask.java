/*
 * Registers the device in the background using the registration id from app.app. Back on the UI
 * thread, it starts InitAppCheckTask to continue start-up. The returned string is always empty and
 * carries no result.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.RegisterRequest;

class GuestLoginTask extends AsyncTask
{
    final InitApp app;
    public GuestLoginTask(InitApp app, Context context)
    {
        this.app = app;

        this.context = context;
    }

    private Context context;

    protected String registerDevice(String... params)
    {
        RegisterRequest registerRequest = new RegisterRequest(context);

        registerRequest.register(app.app.getRegistrationId());

        return "";
    }

    protected void finishRegister(String result)
    {
        super.onPostExecute(result);

        // The InitApp instance serves as both the owner and the Context of the next start-up task.
        InitAppCheckTask initAppCheckTask = new InitAppCheckTask(app, app);
        initAppCheckTask.execute(new String[0]);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return registerDevice((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishRegister((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
