/*
 * Handles start-up messages for InitApp and decides which screen follows it, finishing InitApp
 * after starting the next activity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class InitAppHandler extends Handler
{
    public InitAppHandler(InitApp app)
    {
        this.app=app;

    }

    final InitApp app;

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        String action = message.getData().getString("action");

        // First launch shows the help screens before anything else
        if(app.prefs.getString("isfrist","").equals("")){
            Intent intent = new Intent(app, FirstHelpActivity.class);
            app.startActivity(intent);
            app.finish();

            return;
        }
        if(action.equals("gotoMain"))
        {
            Intent intentM = new Intent(app, MainActivity.class);
            app.startActivity(intentM);
            app.finish();

        }

    }
}
