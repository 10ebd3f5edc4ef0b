/*
 * Keeps UserLoginActivity's tab highlight in step with its ViewPager by moving the selection from
 * the recorded tabIndex to the newly selected page.
 */
package com.melvitec.zhengqb.activity;

public class LoginPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public LoginPageChangeListener(UserLoginActivity userloginactivity)
    {
    	activity = userloginactivity;
    }

    public void onPageSelected(int position)
    {
    	// This must run before tabIndex is overwritten, because it needs the old index.
    	activity.deselectTab(activity.tabIndex);
    	activity.tabIndex = position;
    	activity.selectTab(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageScrollStateChanged(int state)
    {
    }
    final UserLoginActivity activity;
}
