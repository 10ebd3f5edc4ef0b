/*
 * Shows a short toast, using SelectPicPopupWindow's application context, on every click; it closes
 * nothing itself.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.Toast;

class PopupOutsideClickListener implements View.OnClickListener {
	final SelectPicPopupWindow window;	
	       PopupOutsideClickListener(SelectPicPopupWindow window){
	    	   this.window = window;
	       }
		  public void onClick(View view)
		  {
		    Toast.makeText(window.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
		  }
	}
