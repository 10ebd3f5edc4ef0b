/*
 * Finishes the UserInfoEditActivity that owns the given UserInfoUpdateTask once that task's result
 * dialog is dismissed, so closing the message also leaves the screen.
 */
package com.melvitec.zhengqb.activity;

import android.content.DialogInterface;

class UserInfoDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    UserInfoDismissListener(UserInfoUpdateTask userinfoupdatetask)
    {
    	task = userinfoupdatetask;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        task.activity.finish();
    }
    final UserInfoUpdateTask task;
}
