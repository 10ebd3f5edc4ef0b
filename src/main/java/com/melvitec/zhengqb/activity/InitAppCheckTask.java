package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.zhengqb.api.LoginRequest;

/**
 * Logs in on a background thread, then asks the startup handler to move on to the main screen.
 */
class InitAppCheckTask extends AsyncTask
{
    final InitApp app;

    public InitAppCheckTask(InitApp inittable, Context context)
    {
        app =inittable;

        this.context = context;
    }

    private Context context;

    protected String requestInit(String... as)
    {

        LoginRequest loginRequest = new LoginRequest(context);
        String vk = "";

        loginRequest.login(vk);
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("action", "gotoMain");
        message.setData(data);
        // Sent only after login returns. The handler, not this background thread, starts the next
        // activity.
        app.startupHandler.sendMessage(message);
        return "";
    }

    protected void finishInit(String s)
    {
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object[] aobj)
    {
        return requestInit((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        finishInit((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
