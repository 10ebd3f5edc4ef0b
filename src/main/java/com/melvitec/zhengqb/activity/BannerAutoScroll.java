/*
 * Advances the banner index by one and wraps it, then posts an empty message to bannerHandler to
 * show that page.
 */
package com.melvitec.zhengqb.activity;

class BannerAutoScroll implements Runnable {
	final ViewPagerActivity activity;

	BannerAutoScroll(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With 3 banners the index goes 0, 1, 2, 0.
		activity.currentIndex = (activity.currentIndex + 1) % activity.bannerViews.size();
		activity.bannerHandler.obtainMessage().sendToTarget();
	}
}
