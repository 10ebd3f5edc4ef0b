/*
 * Updates UserPhoneEditActivity's getCodeButton from CountdownThread's messages, which carry the
 * remaining seconds in arg1.
 */
package com.melvitec.zhengqb.activity;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;

import com.melvitec.zhengqb.R;

class CountdownHandler extends Handler
{
    final UserPhoneEditActivity activity;
    CountdownHandler(UserPhoneEditActivity activity)
    {
    	this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        // Zero ends the countdown. The button gets the rc_red color and its idle label back, and
        // VerifyCodeClickListener compares against that label before allowing another tap.
        if(message.arg1 == 0)
        {
            ColorStateList colorstatelist = activity.getResources().getColorStateList(R.color.rc_red);
            activity.getCodeButton.setTextColor(colorstatelist);
            activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            return;
        } else
        {
        	activity.getCodeButton.setText(String.valueOf(message.arg1));
            return;
        }
    }
}
