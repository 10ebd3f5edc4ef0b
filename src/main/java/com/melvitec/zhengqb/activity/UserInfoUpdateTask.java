package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.ValueSubmitter;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.ApiResult;

/**
 * Saves one user-info field on the server and mirrors it into activity.userInfo.
 */
class UserInfoUpdateTask extends AsyncTask
{
    final UserInfoEditActivity activity;

    UserInfoUpdateTask(UserInfoEditActivity paramUserInfoEditActivity)
    {
        this.activity = paramUserInfoEditActivity;
    }

    protected String updateUserInfo(String[] paramArrayOfString)
    {
        String str1 = this.activity.editText.getText().toString();
        ValueSubmitter localValueSubmitter = new ValueSubmitter(this.activity);
        // activity.field names the field to update; the same name picks the setter below.
        ApiResult localApiResult = localValueSubmitter.submitValue(this.activity.field, str1);
        String str2;
        // The local copy changes only when the code is "200", so a failed save leaves userInfo
        // untouched.
        if (localApiResult.getCode().equals("200"))
        {
            str2 = this.activity.field;
            // A switch on a String throws on null, so field must be set when the save succeeds.
            // Any name not listed leaves userInfo unchanged.
            switch (str2)
            {           
           
            case "userName":
                this.activity.userInfo.setUserName(this.activity.editText.getText().toString());
                break;
            case "sjnum":
                this.activity.userInfo.setPhone(this.activity.editText.getText().toString());
                break;
            case "email":
            	this.activity.userInfo.setEmail(this.activity.editText.getText().toString());
                break;
            case "qqnum":
                this.activity.userInfo.setQqNumber(this.activity.editText.getText().toString());
                break;
            case "alinum":
                this.activity.userInfo.setAliNumber(this.activity.editText.getText().toString());
                break;
            case "addr":
            	this.activity.userInfo.setAddress(this.activity.editText.getText().toString());                
            }
        }
             
        // The server message is returned in every case and shown by showUpdateResult.
        return localApiResult.getMessage();        
    }

    protected void showUpdateResult(String paramString)
    {
        this.activity.hideLoading();
        MessageDialog localMessageDialog = new MessageDialog(this.activity, R.style.myDialogstyle, R.layout.custommsg, paramString);
        // Dismissing the dialog finishes the activity, whether the save succeeded or not.
        localMessageDialog.setOnDismissListener(new UserInfoDismissListener(this));
        localMessageDialog.show();
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return updateUserInfo((String[])paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject)
    {
        showUpdateResult((String)paramObject);
    }
}
