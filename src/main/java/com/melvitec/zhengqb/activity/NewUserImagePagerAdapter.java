/*
 * Supplies one ImageView page per entry in YyitemNewUserActivity.images and loads each with the
 * activity's pagerImageLoader.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitec.zhengqb.utils.UrlConfig;

 /**
  * One page per entry in images. Each page is a new ImageView loaded from pictureBaseUrl plus that
  * tag.
  */
 class NewUserImagePagerAdapter  extends PagerAdapter{
    final YyitemNewUserActivity activity;

    NewUserImagePagerAdapter(YyitemNewUserActivity activity) {
        super();
        this.activity = activity;
    }
  
    @Override
    public int getCount() {
        return activity.images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is created for every instantiate call, so pages are never reused after
        // destroyItem.
        ImageView imageView=new ImageView(activity);
        activity.pagerImageLoader.display(UrlConfig.pictureBaseUrl+activity.images[position], imageView);

       container.addView(imageView);
        
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object removed is the ImageView returned by instantiateItem.
        container.removeView((ImageView)object);
    }

}
