/*
 * Starts the verification-code flow for UserPhoneEditActivity. The button turns darkblack with a
 * countdown label, CountdownThread begins posting seconds, and SendVerifyCodeTask requests the
 * code.
 */
package com.melvitec.zhengqb.activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

class VerifyCodeClickListener
    implements android.view.View.OnClickListener
{

    VerifyCodeClickListener(UserPhoneEditActivity userphoneeditactivity)
    {
    	activity = userphoneeditactivity;
        
    }

    public void onClick(View view)
    {
        TextView textview = (TextView)view;
        // Acting only while the clicked view shows the idle label blocks repeat taps, because
        // CountdownHandler replaces that text with numbers until it restores the label at zero.
        if(textview.getText().equals("\u83B7\u53D6\u9A8C\u8BC1\u7801"))
        {
            ColorStateList colorstatelist = activity.getResources().getColorStateList(R.color.darkblack);
            String content = "\u5012\u8BA1\u65F6";
            activity.getCodeButton.setTextColor(colorstatelist);
            activity.getCodeButton.setText(content);
            (new CountdownThread(activity)).start();
            (new SendVerifyCodeTask(activity)).execute(new String[0]);
        }
    }
    final UserPhoneEditActivity activity;
}
