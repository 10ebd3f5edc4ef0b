package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.CheckCodeRequester;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.ApiResult;

/**
 * Checks the PIN for the new phone number and updates the session when the check succeeds.
 */
class PhoneUpdateTask extends AsyncTask
{
    final UserPhoneEditActivity activity;
    PhoneUpdateTask(UserPhoneEditActivity userphoneeditactivity)
    {
    	activity = userphoneeditactivity;
    }

    protected String changePhone(String[] astring)
    {
        String s = activity.phoneEdit.getText().toString();
        String pin =activity.pinEdit.getText().toString();
        CheckCodeRequester checkcoderequester = new CheckCodeRequester(activity);
        ApiResult apiresult = checkcoderequester.requestCheckCode(s, pin);
        // session.phone changes only when the code is "200"; otherwise only the message is shown.
        if(apiresult.getCode().equals("200"))
            activity.session.setPhone(activity.phoneEdit.getText().toString());
        return apiresult.getMessage();
    }

    protected void showChangePhoneResult(String s)
    {
    	activity.hideLoading();
        MessageDialog messagedialog = new MessageDialog(activity, R.style.myDialogstyle, R.layout.custommsg, s);
        // Dismissing the dialog finishes the activity in every case.
        messagedialog.setOnDismissListener(new PhoneDismissListener(this));
        messagedialog.show();
        messagedialog.show();
    }

    protected Object doInBackground(Object obj[])
    {
        return changePhone((String[])obj);
    }

    protected void onPostExecute(Object obj)
    {
        showChangePhoneResult((String)obj);
    }
}
