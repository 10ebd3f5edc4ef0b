/*
 * Runs the delayed checks that ScrollTouchListener posts after a finger lifts, reading
 * MyScrollView's child view, scroll position and listener.
 */
package com.melvitec.zhengqb.activity;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final MyScrollView scrollView;

	ScrollHandler(MyScrollView myScrollView) {
		this.scrollView = myScrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// check whether the view reached the bottom or the top
		case 1:
			// Bottom counts within 40 px: child 1000 tall, scrollY 560 and height 400 give 1000 <=
			// 1000. Top is reported only when not at the bottom and scrollY is exactly 0.
			if (scrollView.childView.getMeasuredHeight() <= scrollView
					.getScrollY() + scrollView.getHeight() + 40) {
				if (scrollView.scrollListener != null) {
					scrollView.scrollListener.onReachBottom();
				}
			} else if (scrollView.getScrollY() == 0
					&& scrollView.scrollListener != null) {
				scrollView.scrollListener.onReachTop();
			}
			break;
		// scrolling stopped
		case 3:
			if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollStop();
			}
		// Message 2, posted on every move, lands here and does nothing.
		default:
			break;
		}
	}

}
