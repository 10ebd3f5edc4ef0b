/*
 * Finishes UserInfoEditActivity on click, saving nothing.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserInfoBackListener
    implements android.view.View.OnClickListener
{

    UserInfoBackListener(UserInfoEditActivity userinfoeditactivity)
    {
    	activity = userinfoeditactivity;
    }

    public void onClick(View view)
    {    	
        activity.finish();
    }
    final UserInfoEditActivity activity;
}
