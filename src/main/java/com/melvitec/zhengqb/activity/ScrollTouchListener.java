/*
 * Turns touch events on MyScrollView into delayed messages for its ScrollHandler, so the edge and
 * stop checks run after the scroll has had time to settle.
 */
package com.melvitec.zhengqb.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final MyScrollView scrollView;

	ScrollTouchListener(MyScrollView myScrollView) {
		this.scrollView = myScrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			/** post a move message. */
			scrollView.handler.sendMessageDelayed(
					scrollView.handler.obtainMessage(2),
					100);
			break;
		// On release, stop is posted at 500 ms and the edge check at 800 ms, so onScrollStop fires
		// before onReachBottom or onReachTop.
		case MotionEvent.ACTION_UP:

			// Skipped when either is null; ScrollHandler reads childView without checking it.
			if (scrollView.childView != null && scrollView.scrollListener != null) {
				/** verify if scroll view scrolled to bottom. */
				scrollView.handler.sendMessageDelayed(
						scrollView.handler
								.obtainMessage(1),
						800);
				/** notify scroll stop. */
				scrollView.handler.sendMessageDelayed(scrollView.handler
						.obtainMessage(3), 500);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the scroll view still handles it.
		return false;
	}
}
