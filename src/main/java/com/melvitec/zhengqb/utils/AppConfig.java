/*
 * Lazily created singleton whose init keeps the context and creates the download folder that
 * DownloadTask and installApk use.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;

import java.io.File;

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

	/** Keeps the application context and makes the download folder the app's files go to. */
	public void init(Context ctx) {
		context = ctx;
		// mkdirs also creates missing parents and returns false, ignored here, when the folder
		// already exists.
		new File(UrlConfig.externalStorageDir + "/.zhengqb/").mkdirs();
	}
}
