/*
 * Cancels the order dialog and starts no task, unlike OrderSubmitListener, which cancels the same
 * dialog only after starting SendOrderTask.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

/**
 * Cancels the activity's orderDialog without doing anything else.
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
    	activity.orderDialog.cancel();
    }

    final ShoppingActivity activity;
}
