package com.melvitec.zhengqb.utils;

import android.content.Context;

/**
 * Application-wide configuration, initialised once with the application context.
 */
public class AppConfig {
	private static AppConfig instance;
	private Context context;

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public void init(Context ctx) {
		context = ctx;
	}
}
