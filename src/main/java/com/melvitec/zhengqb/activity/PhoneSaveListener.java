/*
 * Checks the phone field of UserPhoneEditActivity before starting PhoneUpdateTask; a blank or
 * whitespace-only entry only shows a short toast.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.Toast;

class PhoneSaveListener
    implements android.view.View.OnClickListener
{

    PhoneSaveListener(UserPhoneEditActivity userphoneeditactivity)
    {
    	activity = userphoneeditactivity;
    }

    public void onClick(View view)
    {
        if(activity.phoneEdit.getText().toString().trim().length() == 0)
        {
            Toast.makeText(activity, "\u4E0D\u80FD\u4E3A\u7A7A\uFF01", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
        	// showLoading here pairs with the hideLoading call in PhoneUpdateTask's result
        	// handler.
        	activity.showLoading();
            new PhoneUpdateTask(activity).execute(new String[0]);
            return;
        }
    }
    final UserPhoneEditActivity activity;
}
