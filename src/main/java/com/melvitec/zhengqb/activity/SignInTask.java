/*
 * Performs the sign-in for MoreSignActivity behind a blocking progress dialog. onPreExecute shows
 * the dialog and doInBackground calls TypeInfoQuery.getTypeInfo(0). showSignResult dismisses the
 * dialog, then either shows a failure toast or shows a success toast and finishes the activity.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.TypeInfoQuery;

import java.util.HashMap;

class SignInTask extends AsyncTask<Integer, Integer, HashMap> {

	private Context context;
	final MoreSignActivity activity;

	public SignInTask(final MoreSignActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected HashMap signIn(Integer... params) {
		return new TypeInfoQuery(activity).getTypeInfo(0);
	}

	protected void showSignResult(HashMap result) {
		activity.progressDialog.dismiss();
		// Success needs a result entry equal to "success"; a missing key or any other string
		// counts as failure.
		if (!result.containsKey("result")||!((String) result.get("result"))
				.equals("success")) {
			Toast.makeText(activity, "签到失败!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "签到成功,已获取奖励,请稍后查看!", Toast.LENGTH_SHORT).show();
			activity.finish() ;
		}
	}

	@Override
	protected HashMap doInBackground(Integer... params) {
		return signIn(params);
	}

	@Override
	protected void onPostExecute(HashMap result) {
		showSignResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Indeterminate and not cancelable, so it stays up until the result arrives; it is kept on
		// the activity for showSignResult to dismiss.
		activity.progressDialog = ProgressDialog.show(activity, null, "正在签到...",
				true, false);
	}

}
