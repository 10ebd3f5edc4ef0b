/*
 * Finishes the UserPhoneEditActivity that owns the given PhoneUpdateTask once that task's result
 * dialog is dismissed, so closing the message also leaves the screen.
 */
package com.melvitec.zhengqb.activity;

import android.content.DialogInterface;

class PhoneDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    PhoneDismissListener(PhoneUpdateTask phoneupdatetask)
    {
    	task = phoneupdatetask;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        task.activity.finish();
    }

   final PhoneUpdateTask task;
}
