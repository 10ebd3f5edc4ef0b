/*
 * Loads a survey page in a WebView with JavaScript and file access turned on, addressed by the
 * session user id, sid and the survey id of the NoticeItem passed in "cate". Custom WebView and
 * WebChrome clients receive this activity. File-chooser requests from the page are answered in
 * onActivityResult, and the Back key walks the page history before leaving the activity.
 */
package com.melvitec.zhengqb.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.NoticeItem;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;

public class ResearchWebActivity extends BaseActivity {

	WebView webView;
	private NoticeItem category;
	/**
	 * Pending file-chooser callback; it is answered once and then cleared.
	 */
	ValueCallback filePathCallback;
	LinearLayout progressLayout;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		Log.i("data", data + "");
		// Only request code 1 with a waiting callback is handled; any other result is ignored.
		if (requestCode != 1 || filePathCallback == null)
			return;
		// Passes null when the pick was cancelled or returned no Intent, so the page's chooser is
		// always completed either way.
		Uri result = data == null || resultCode != Activity.RESULT_OK ? null
				: data.getData();
		filePathCallback.onReceiveValue(result);
		filePathCallback = null;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_research_web);
		Intent intent = getIntent();
		category = (NoticeItem) intent.getSerializableExtra("cate");
		webView = (WebView) findViewById(R.id.zqb_research_web);
		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		webView.setWebViewClient(new ResearchWebViewClient(this));
		webView.setWebChromeClient(new ResearchWebChromeClient(this));
		UserSession userSession = new UserSession(this);
		LinkedHashMap params = new LinkedHashMap();
		params.put("userId", userSession.getUserId());
		params.put("sid", userSession.getSid());
		params.put("surId", category.getSurveyId());
		// The parameter map keeps insertion order, so the query string lists userId, sid and surId
		// in that order.
		String url = NetworkUtils.getInstance(this).buildUrl(UrlConfig.getSurlibUrl, params);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back goes to the previous page while the WebView has history; otherwise normal Back
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
