/*
 * Forwards each touch on the view to the activity's viewPager and reports its result as handled or
 * not.
 */
package com.melvitec.zhengqb.activity;

import android.view.MotionEvent;
import android.view.View;

class YyitemTouchListener implements View.OnTouchListener {
	final YyitemActivity activity;

	YyitemTouchListener(YyitemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		return activity.viewPager.dispatchTouchEvent(event);
	}
	
}
