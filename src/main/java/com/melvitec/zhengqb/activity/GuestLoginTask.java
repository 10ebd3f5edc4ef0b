package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.RegisterRequest;

/**
 * Registers the device and then starts the login check, so registration always happens first.
 */
class GuestLoginTask extends AsyncTask
{
    final InitApp app;
    public GuestLoginTask(InitApp inittable, Context context)
    {
        app = inittable;

        this.context = context;
    }

    private Context context;

    protected String registerDevice(String... as)
    {
        RegisterRequest registerRequest = new RegisterRequest(context);

        registerRequest.register(app.app.getRegistrationId());

        return "";
    }

    protected void finishRegister(String s)
    {
        super.onPostExecute(s);

        // Started from onPostExecute on the UI thread after registration returns. app serves as
        // both activity and context.
        InitAppCheckTask initAppCheckTask = new InitAppCheckTask(app, app);
        String as[] = new String[0];
        initAppCheckTask.execute(as);
    }

    @Override
    protected Object doInBackground(Object[] aobj)
    {
        return registerDevice((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        finishRegister((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
