package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.MpNumberChecker;

/**
 * Asks the server to send a verification code to the number typed in phoneEdit.
 */
class SendVerifyCodeTask extends AsyncTask
{
    final UserPhoneEditActivity activity;
    SendVerifyCodeTask(UserPhoneEditActivity userphoneeditactivity)
    {
    	activity = userphoneeditactivity;
    }

    protected String sendVerifyCode(String[] astring)
    {
        String s = activity.phoneEdit.getText().toString();
        MpNumberChecker mpnumberchecker = new MpNumberChecker(activity);
        return mpnumberchecker.checkMpNumber(s);
    }

    /**
     * There is no onPostExecute, so the reply is discarded.
     */
    protected Object doInBackground(Object obj[])
    {
        return sendVerifyCode((String[])obj);
    }
}
