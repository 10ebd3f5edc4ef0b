/*
 * Pages the banner ImageViews that AdsLoadTask3 built into bannerViews, with the matching Banner
 * from banners at the same index. Views are reused across instantiate and destroy calls.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitec.zhengqb.model.Banner;
import com.melvitec.zhengqb.utils.UrlConfig;

class BannerPagerAdapter extends PagerAdapter {
	final ViewPagerActivity activity;

	BannerPagerAdapter(ViewPagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count comes from bannerViews alone, so banners must hold at least as many
		// entries for the get calls below.
		return activity.bannerViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) activity.bannerViews.get(position);
		// The Banner is stored as the tag for the click listener. Each call to instantiateItem
		// starts a new image load task for that page.
		imageView.setTag(activity.banners.get(position));
		imageView.setOnClickListener(new BannerClickListener(this));
		BannerImageLoadTask task = new BannerImageLoadTask(activity, imageView);
		// The URL is pictureBaseUrl followed by the banner's image path. BannerImageLoadTask uses
		// it as its cache key.
		task.execute(UrlConfig.pictureBaseUrl
				+ ((Banner) activity.banners.get(position)).getImagePath());
		container.addView(imageView);

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached from the container. It stays in bannerViews, so a later
		// instantiateItem for the same position adds it again.
		container.removeView((View) activity.bannerViews.get(position));
	}
}
