/*
 * Supplies UserLoginActivity's ViewPager with a fixed list of already-built page views. A page is
 * added to the container when the pager asks for it and removed again when the pager destroys it.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoginPagerAdapter extends PagerAdapter
{
    private List pages;
    final UserLoginActivity activity;
    public LoginPagerAdapter(UserLoginActivity userloginactivity,List list)
    {
    	activity = userloginactivity;   	
        pages = list;        
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        // The view itself is returned as the page key, so isViewFromObject only needs an identity
        // comparison.
        viewgroup.addView((View)pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        viewgroup.removeView((View)pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
