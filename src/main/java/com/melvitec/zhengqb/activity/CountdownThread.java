/*
 * Counts down on its own thread, sending one Message per second to the activity's handler with the
 * current count in arg1.
 */
package com.melvitec.zhengqb.activity;

import android.os.Message;

class CountdownThread extends Thread
{
	final UserPhoneEditActivity activity;
    CountdownThread(UserPhoneEditActivity activity)
    {
    	this.activity = activity;
    }

    public void run()
    {
        super.run();
        // The first message (60) arrives after one second and the last (0) after 61 seconds. An
        // interrupt ends the loop without sending 0.
        int i = 60;
        do {
            if(i < 0)
                return;
            try
            {
                Thread.sleep(1000L);
                Message message = new Message();
                message.arg1 = i;
                activity.handler.sendMessage(message);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
                return;
            }
            i--;
        } while(true);
    }
}
