/*
 * Handles the submit click of ShoppingActivity's order dialog. A non-empty order number from the
 * EditText is sent by a new SendOrderTask and the dialog is cancelled; otherwise a short toast
 * asks for input.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class OrderSubmitListener
    implements android.view.View.OnClickListener
{

    public OrderSubmitListener(ShoppingActivity shoppingactivity, EditText edittext)
    {
    	activity= shoppingactivity;
        input = edittext;
    }

    public void onClick(View view)
    {
        // Only the exact empty string is rejected, so whitespace-only input is sent as typed.
        if(input.getText() != null && !input.getText().toString().equals(""))
        {
        	final String[] id=new String[] {
        		      input.getText().toString()
        		    };
        	new SendOrderTask(activity).execute(id);
            activity.orderDialog.cancel();
        } else
        {
            Toast.makeText(activity, "\u8BF7\u5148\u8F93\u5165\u8BA2\u5355\u7F16\u53F7\uFF01", Toast.LENGTH_SHORT).show();
        }
    }

    private EditText input;
    final ShoppingActivity activity;
}
