/*
 * Saves a new phone number for UserPhoneEditActivity. In the background it sends the phone and pin
 * fields to CheckCodeRequester. When the result code is "200", it also stores the phone in the
 * activity's session. On the main thread it hides the loading indicator and shows the returned
 * message in a MessageDialog; dismissing that dialog finishes the activity through
 * PhoneDismissListener.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.CheckCodeRequester;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.ApiResult;

class PhoneUpdateTask extends AsyncTask
{
    final UserPhoneEditActivity activity;
    PhoneUpdateTask(UserPhoneEditActivity activity)
    {
    	this.activity = activity;
    }

    protected String changePhone(String[] params)
    {
        String phone = activity.phoneEdit.getText().toString();
        String pin =activity.pinEdit.getText().toString();
        CheckCodeRequester checkcoderequester = new CheckCodeRequester(activity);
        ApiResult apiresult = checkcoderequester.requestCheckCode(phone, pin);
        // Only a code of exactly "200" updates the session. The message is returned in every case
        // and becomes the dialog text.
        if(apiresult.getCode().equals("200"))
            activity.session.setPhone(activity.phoneEdit.getText().toString());
        return apiresult.getMessage();
    }

    protected void showChangePhoneResult(String message)
    {
    	activity.hideLoading();
        MessageDialog messagedialog = new MessageDialog(activity, R.style.myDialogstyle, R.layout.custommsg, message);
        messagedialog.setOnDismissListener(new PhoneDismissListener(this));
        messagedialog.show();
        messagedialog.show();
    }

    protected Object doInBackground(Object params[])
    {
        return changePhone((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showChangePhoneResult((String)result);
    }
}
