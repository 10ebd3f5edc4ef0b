/*
 * Shows four help images in a ViewPager, and only the last one responds to taps. A tap there just
 * closes the screen when it was opened with the "newuserhelp" extra. Otherwise it opens
 * MainActivity, records through UserSession that the help has been shown, and closes.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FirstHelpActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private List pageViews;
	private View lastPage;
    private UserSession userInfo;

	
	// 定义一个工厂函数，便于产生新imageview对象
	private ImageView createPageView(int image) {
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(image);
		// The 10000 minimums make the view ask for the largest size its parent allows, so each
		// help image fills its page.
		iv.setMinimumHeight(10000);
        iv.setMinimumWidth(10000);
		iv.setAdjustViewBounds(true);
		return iv;
	}

	@Override
	public void onClick(View v) {
		//由其他页面跳转过来
		if(this.getIntent().hasExtra("newuserhelp")){
			finish();
		}else{
		// 成功进入登录后主页面
		Intent intent = new Intent(this, MainActivity.class);
		this.startActivity(intent);
		//设置用户新手指引已使用为1
		userInfo.setHelpShown("1");
		finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_first_use_help);

        userInfo = new UserSession(this);
		// 获取xml里面的控件
		viewPager = (ViewPager) findViewById(R.id.first_use_help_viewPager);
		pageViews = new ArrayList(4);
		// 根据图片来产生新的imageview对象

		pageViews.add(createPageView(R.drawable.zqb_help1));
		pageViews.add(createPageView(R.drawable.zqb_help2));
		pageViews.add(createPageView(R.drawable.zqb_help3));
		// 最后一张图片
		lastPage = createPageView(R.drawable.zqb_help4);
		// Also kept in a field so onCreate can attach the click listener to this page alone.
		pageViews.add(lastPage);

		// 设置图片的填充适配器
		viewPager.setAdapter(new FirstHelpPagerAdapter(this, pageViews));
		// 点击最后一张图片，进入应用并设置用户信息
		lastPage.setOnClickListener(this);
	}
}
