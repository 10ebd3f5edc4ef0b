/*
 * Loads the user's sign-in summary for MoreSignActivity and fills in its screen. onPreExecute
 * hides the content behind a progress layout, and doInBackground calls SignInStatusFetcher.
 * showSignInfo writes the points and streak text, reveals the content and picks the visible button
 * from userInfo's sign status.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.melvitec.zhengqb.api.SignInStatusFetcher;

import java.util.HashMap;

class SignInInfoTask extends AsyncTask<Integer, Integer, HashMap> {

	private Context context;
	final MoreSignActivity activity;

	public SignInInfoTask(final MoreSignActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected HashMap fetchSignInfo(Integer... params) {
		return new SignInStatusFetcher(activity).fetchSignInStatus();
	}

	/**
	 * Expects a non-null map; signPoints and signDays are each optional, and a missing key leaves
	 * its text view unchanged.
	 */
	protected void showSignInfo(HashMap result) {
		// -----------------------设置点数
		if (result.containsKey("signPoints")) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			String signPoints = result.get("signPoints") + "钱宝币";
			String preString = "共获得";
			ssb.append(preString);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			AbsoluteSizeSpan bigS = new AbsoluteSizeSpan(20, true);
			ssb.append(signPoints);
			// The red colour and the 20 dp size (the second argument is true) cover only the
			// appended points text: with signPoints 50 the text is 共获得50钱宝币 and both spans run
			// from index 3 to 8.
			ssb.setSpan(redSpan, preString.length(), preString.length()
					+ signPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(bigS, preString.length(), preString.length()
					+ signPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.signPoints.setText(ssb);
		}
		if (result.containsKey("signDays")) {
			activity.signDays.setText("你已经连续签到" + result.get("signDays") + "天");
		}
		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);

		// The status comes from activity.userInfo, not from the fetched map: firstSign shows only
		// newUserButton, sign shows only signButton and signed shows neither; any other value
		// leaves both as they were.
		if (activity.userInfo.getSignStatus().equals("firstSign")) {
			activity.newUserButton.setVisibility(View.VISIBLE);
			activity.signButton.setVisibility(View.GONE);
		}
		if (activity.userInfo.getSignStatus().equals("sign")) {
			activity.newUserButton.setVisibility(View.GONE);
			activity.signButton.setVisibility(View.VISIBLE);
		}
		if (activity.userInfo.getSignStatus().equals("signed")) {
			activity.newUserButton.setVisibility(View.GONE);
			activity.signButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected HashMap doInBackground(Integer... params) {
		return fetchSignInfo(params);
	}

	@Override
	protected void onPostExecute(HashMap result) {
		showSignInfo(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
	}

}
