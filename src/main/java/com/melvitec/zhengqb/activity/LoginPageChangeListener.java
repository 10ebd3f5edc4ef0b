package com.melvitec.zhengqb.activity;

/**
 * Keeps the highlighted tab in step with the selected page.
 */
public class LoginPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public LoginPageChangeListener(UserLoginActivity userloginactivity)
    {
    	activity = userloginactivity;
    }

    public void onPageSelected(int i)
    {
    	// Clear the old tab before tabIndex is overwritten, otherwise the old tab's index would be
    	// lost.
    	activity.deselectTab(activity.tabIndex);
    	activity.tabIndex = i;
    	activity.selectTab(i);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }
    final UserLoginActivity activity;
}
