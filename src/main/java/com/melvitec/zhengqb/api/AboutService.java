/*
 * Fetches a remote page as a string. The empty string stands for every failure, so callers need no
 * null check.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

/**
 * Fetches the about/help text (HTML) that the about and feedback screens show.
 */
public class AboutService {
	private Context context;

	public AboutService(Context context) {
		this.context = context;
	}

	/** The page's HTML, or "" when it cannot be had. */
	public String fetchContent() {
		if (!NetworkUtils.isNetworkAvailable(context)) return "";
		String response = HttpUtils.fetchString("https://" + UrlConfig.aboutUrl);
		return response == null ? "" : response;
	}
}
