/*
 * Saves one profile field for UserInfoEditActivity. In the background it submits the activity's
 * field name and editText value through ValueSubmitter. On a "200" result code it copies the same
 * text into the matching setter of the activity's userInfo. On the main thread it hides the
 * loading indicator and shows the returned message in a MessageDialog; dismissing that dialog
 * finishes the activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.ValueSubmitter;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.ApiResult;

class UserInfoUpdateTask extends AsyncTask
{
    final UserInfoEditActivity activity;

    UserInfoUpdateTask(UserInfoEditActivity activity)
    {
        this.activity = activity;
    }

    protected String updateUserInfo(String[] params)
    {
        String value = this.activity.editText.getText().toString();
        ApiResult result = new ValueSubmitter(this.activity).submitValue(this.activity.field, value);
        if (result.getCode().equals("200"))
        {
            // A switch on a String throws NullPointerException when field is null. A field name
            // matching no case leaves userInfo unchanged even though the server call already
            // succeeded. The update runs on the background thread.
            switch (this.activity.field)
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
            	// As the last case, it needs no break.
            	this.activity.userInfo.setAddress(this.activity.editText.getText().toString());                
            }
        }
             
        return result.getMessage();        
    }

    protected void showUpdateResult(String message)
    {
        this.activity.hideLoading();
        MessageDialog dialog = new MessageDialog(this.activity, R.style.myDialogstyle, R.layout.custommsg, message);
        dialog.setOnDismissListener(new UserInfoDismissListener(this));
        dialog.show();
    }

    protected Object doInBackground(Object[] params)
    {
        return updateUserInfo((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showUpdateResult((String)result);
    }
}
