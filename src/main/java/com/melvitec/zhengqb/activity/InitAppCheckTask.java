/*
 * Second start-up step after GuestLoginTask. In the background it logs in through LoginRequest
 * with an empty vk, then posts a "gotoMain" message to the app's startupHandler, which chooses the
 * next screen.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.zhengqb.api.LoginRequest;

class InitAppCheckTask extends AsyncTask
{
    final InitApp app;

    public InitAppCheckTask(InitApp app, Context context)
    {
        this.app = app;

        this.context = context;
    }

    private Context context;

    protected String requestInit(String... params)
    {

        LoginRequest loginRequest = new LoginRequest(context);
        String vk = "";

        loginRequest.login(vk);
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("action", "gotoMain");
        message.setData(data);
        // The message is sent from the background thread once login returns, whatever its result.
        // The handler processes it on its own looper, so navigation does not wait for
        // onPostExecute.
        app.startupHandler.sendMessage(message);
        return "";
    }

    protected void finishInit(String result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return requestInit((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishInit((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
