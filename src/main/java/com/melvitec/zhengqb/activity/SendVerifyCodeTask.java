/*
 * Requests a verification code for the number in UserPhoneEditActivity's phoneEdit by passing it
 * to MpNumberChecker in the background. Nothing on the main thread uses the returned string.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.MpNumberChecker;

class SendVerifyCodeTask extends AsyncTask
{
    final UserPhoneEditActivity activity;
    SendVerifyCodeTask(UserPhoneEditActivity activity)
    {
    	this.activity = activity;
    }

    protected String sendVerifyCode(String[] params)
    {
        String phone = activity.phoneEdit.getText().toString();
        MpNumberChecker mpnumberchecker = new MpNumberChecker(activity);
        return mpnumberchecker.checkMpNumber(phone);
    }

    protected Object doInBackground(Object params[])
    {
        return sendVerifyCode((String[])params);
    }
}
