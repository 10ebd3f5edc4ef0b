/*
 * Full-screen splash that picks the startup path from stored preferences. With no saved user_id it
 * runs GuestLoginTask; otherwise it runs InitAppCheckTask, and each task is given this activity.
 * The frame animation from the layout background is started in onWindowFocusChanged, because
 * AnimationDrawable.start called in onCreate may not run before the window is attached.
 */
package com.melvitec.zhengqb.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melvitec.zhengqb.R;

public class InitApp extends BaseActivity {

	SharedPreferences prefs;
	MyApplication app;
	private AnimationDrawable splashAnimation;
	/**
	 * Created with the activity when the instance is built, before onCreate runs.
	 */
	public InitAppHandler startupHandler = new InitAppHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//显示全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//获取唯一app对象
		app = (MyApplication) getApplication();
		setContentView(R.layout.zqb_flash);
		//获取用户保存信息
		prefs = getSharedPreferences("integralwall_userinfo",
				MODE_PRIVATE);
		//user_id为空表明初次进入App进行游客登录
		if (prefs.getString("user_id", "").equals(""))
			//初次 游客登录
			new GuestLoginTask(this, this).execute(new String[0]);
		else
			//不是第一次登陆程序
			new InitAppCheckTask(this, this).execute(new String[0]);
		// The cast requires the initbg_frame2 layout to have an AnimationDrawable background.
		splashAnimation = (AnimationDrawable) ((LinearLayout) findViewById(R.id.initbg_frame2))
				.getBackground();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (splashAnimation != null)
			splashAnimation.start();
	}

}
