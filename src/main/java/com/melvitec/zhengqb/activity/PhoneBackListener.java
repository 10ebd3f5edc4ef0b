/*
 * Finishes UserPhoneEditActivity on click, saving nothing.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class PhoneBackListener
    implements android.view.View.OnClickListener
{

    PhoneBackListener(UserPhoneEditActivity userphoneeditactivity)
    {
    	activity = userphoneeditactivity;    	
    }

    public void onClick(View view)
    {
        activity.finish();
    }
    final UserPhoneEditActivity activity;
}
