/*
 * Saves the profile edited in MoreProfileActivity. uploadProfile runs on the background thread: it
 * reads the form fields and session data, posts them as a UTF-8 form to the update URL and, on
 * success, calls LoginRequest.login and returns "200". showUpdateDone then dismisses the
 * activity's progress dialog. It either keeps the screen with a failure toast, or returns
 * RESULT_OK to the caller and finishes.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.LoginRequest;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateProfileTask extends AsyncTask<String, Integer, String> {

	private Context context;
	final MoreProfileActivity activity;

	public UpdateProfileTask(final MoreProfileActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected String uploadProfile(String... params) {
		// A new UserSession over the task's context supplies the userId and sid sent with each
		// request.
		UserSession session = new UserSession(context);
		StringBuffer sBuffer = new StringBuffer();
		// Only the https scheme is added here; UrlConfig.updateUrl supplies the rest of the
		// address.
		sBuffer.append("https://").append(UrlConfig.updateUrl);
		HttpPost urlPost = new HttpPost(sBuffer.toString());
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("userId", session.getUserId()));
		pairs.add(new BasicNameValuePair("sid", session.getSid()));
		// imei, imsi, package name and version name come from NetworkUtils and go with every
		// update.
		pairs.add(new BasicNameValuePair("imei", NetworkUtils
				.getImei(context)));
		pairs.add(new BasicNameValuePair("imsi", NetworkUtils
				.getImsi(context)));
		pairs.add(new BasicNameValuePair("pkg", NetworkUtils
				.getAppInfo(context).getPackageName()));
		pairs.add(new BasicNameValuePair("ver", NetworkUtils
				.getAppInfo(context).getVersionName()));

		// All six profile values are trimmed; an empty field is still sent, as an empty string.
		pairs.add(new BasicNameValuePair("userName", activity.nickNameEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("mpnum", activity.phoneEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("alinum", activity.alipayEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("tennum", activity.tencentNumEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("qqnum", activity.qqEdit.getText().toString().trim()));
		pairs.add(new BasicNameValuePair("email", activity.emailEdit.getText().toString().trim()));

		// shareInfo is optional; when present, its act, runName and points are added to the same
		// form.
		if (activity.shareInfo != null) {
			pairs.add(new BasicNameValuePair("act", activity.shareInfo.getAct()));
			pairs.add(new BasicNameValuePair("runName", activity.shareInfo.getRunName()));
			pairs.add(new BasicNameValuePair("points", activity.shareInfo.getPoints()));
		}
		
		try {
			urlPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(urlPost);
			// Both checks must pass: HTTP 200 and a JSON body whose status is the string "200".
			// The body is read only after a 200 code, and optString gives "" for a missing status,
			// which fails.
			if (httpResponse.getStatusLine().getStatusCode() == 200
					&& "200".equals(new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "utf-8")).optString("status"))) {
				// The login call runs on this background thread and its outcome is ignored before
				// "200" is returned.
				new LoginRequest(context).login("");
				return "200";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every failure ends here with an empty string: a non-200 code, a wrong status or any
		// caught exception.
		return "";

	}

	protected void showUpdateDone(String result) {
		// Dismissed on both outcomes, so the activity must have created the dialog before the task
		// ran.
		activity.progressDialog.dismiss();
		// A profile that was not saved keeps the screen and its edits, and sends no result.
		if (!"200".equals(result)) {
			Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "更新结束！", Toast.LENGTH_SHORT).show();
		// MoreProfileShowActivity receives this result, having opened the screen with request code
		// 0 through OpenProfileEditListener.
		activity.setResult(activity.RESULT_OK);
		activity.finish();

	}

	@Override
	protected String doInBackground(String... params) {
		return uploadProfile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showUpdateDone(result);
	}

}
