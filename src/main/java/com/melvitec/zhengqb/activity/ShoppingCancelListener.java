package com.melvitec.zhengqb.activity;

import android.view.View;

/**
 * Cancels the activity's dialog3 without doing anything else.
 */
class ShoppingCancelListener
    implements android.view.View.OnClickListener
{

    ShoppingCancelListener(ShoppingActivity shoppingactivity)
    {
    	activity= shoppingactivity;    	
    	
    }
    public void onClick(View view)
    {
    	activity.dialog3.cancel();
    }

    final ShoppingActivity activity;
}
