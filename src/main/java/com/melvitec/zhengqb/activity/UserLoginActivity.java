/*
 * Runs one login screen with three tabs over three copies of the same account form, each tab
 * paired with a ViewPager page by index. A tab click moves the pager. A submit click reads the
 * form on the page at tabIndex, checks both fields, shows a progress dialog and starts the task
 * that matches that tab. selectTab and deselectTab restyle one tab by index; onCreate uses
 * selectTab for the first highlight.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Login with three tabs over the same account form: account login, third-party login and
 * third-party bind. Page i belongs to the tab at index i.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	/**
	 * Index of the active tab and page. onClick uses it to pick both the form to read and the task
	 * to start.
	 */
	int tabIndex = 0;
	private List tabViews;
	private List pageViews;
	private ViewPager viewPager;
	private View backButton;

	void selectTab(int index) {
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj2);
		tab.setTextColor(getResources().getColor(R.color.rc_red));
	}

	void deselectTab(int index) {
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj1);
		tab.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onClick(View v) {
		// Checked in order: first the back button, then the three tabs. Anything else registered
		// here is one of the pages' submit buttons.
		if (v == backButton) {
			finish();
		} else if (tabViews.contains(v)) {
			viewPager.setCurrentItem(tabViews.indexOf(v));
		} else {
			// All pages come from one layout and share view ids, so the fields are looked up
			// inside the page at tabIndex rather than in the activity.
			View page = (View) pageViews.get(tabIndex);
			String account = ((EditText) page.findViewById(R.id.zqb_price_username)).getText().toString().trim();
			String password = ((EditText) page.findViewById(R.id.zqb_price_pwd)).getText().toString().trim();
			// The values are trimmed first, so input of only spaces counts as empty and no task
			// starts.
			if (account.equals("") || password.equals("")) {
				Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog's title is the active tab's label. It is kept in a field that the tasks,
			// which are given this activity, can reach.
			progressDialog = ProgressDialog.show(this, ((TextView) tabViews.get(tabIndex)).getText(), "请稍候...");
			// Each task reads the credentials given here; the empty array only fits its cast.
			if (tabIndex == 0)
				new UserLoginTask(this, account, password).execute(new String[0]);
			else if (tabIndex == 1)
				new ThirdPartyLoginTask(this, account, password).execute(new String[0]);
			else
				new ThirdPartyBindTask(this, account, password).execute(new String[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_user_login);
		backButton = findViewById(R.id.zqb_btn_back);
		backButton.setOnClickListener(this);
		tabViews = new ArrayList(3);
		tabViews.add(findViewById(R.id.zqb_login_tab1));
		tabViews.add(findViewById(R.id.zqb_login_tab2));
		tabViews.add(findViewById(R.id.zqb_login_tab3));
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList(3);
		// Creates one page per tab. Every page's submit button and every tab share this activity
		// as their listener.
		for (int i = 0; i < 3; i++) {
			View page = inflater.inflate(R.layout.zqb_user_login_page, null);
			page.findViewById(R.id.zqb_price_submit).setOnClickListener(this);
			pageViews.add(page);
			((View) tabViews.get(i)).setOnClickListener(this);
		}
		viewPager = (ViewPager) findViewById(R.id.zqb_vp_content);
		viewPager.setAdapter(new LoginPagerAdapter(this, pageViews));
		// The page change listener is attached only afterwards, so the first tab's highlight is
		// set directly here.
		viewPager.setCurrentItem(tabIndex);
		selectTab(tabIndex);
		viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
	}

}
