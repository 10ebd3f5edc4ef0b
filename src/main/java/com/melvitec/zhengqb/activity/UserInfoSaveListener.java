/*
 * Starts UserInfoUpdateTask only when UserInfoEditActivity's editText holds something other than
 * whitespace; a blank entry only shows a short toast. showLoading here pairs with the hideLoading
 * call in the task's result handler.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.Toast;

class UserInfoSaveListener
    implements android.view.View.OnClickListener
{

    UserInfoSaveListener(UserInfoEditActivity userinfoeditactivity)
    {
    	activity = userinfoeditactivity;
    }

    public void onClick(View view)
    {
        if(activity.editText.getText().toString().trim().length() == 0){
            Toast.makeText(activity, "\u4E0D\u80FD\u4E3A\u7A7A\uFF01", Toast.LENGTH_SHORT).show();
        }
        else
        {
            activity.showLoading();
            new UserInfoUpdateTask(activity).execute(new String[0]);
        }
    }
    final UserInfoEditActivity activity;
}
