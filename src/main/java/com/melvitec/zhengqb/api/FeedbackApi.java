/*
 * Builds the feedback URL from the session's user id and name plus the given contact, body and
 * type, fetches it, and turns the JSON status of the reply into a three-way string. Each call
 * reads a fresh UserSession, so it sends whatever the session holds at that moment.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

/**
 * Sends the user's feedback with a contact, to the same endpoint as FeedbackRequest.
 */
public class FeedbackApi {
	private Context context;

	public FeedbackApi(Context context) {
		this.context = context;
	}

	/** "ok" when the server took it, "false" when it refused, "" when there was no answer. */
	public String submit(String body, String type, String contact) {
		if (!NetworkUtils.isNetworkAvailable(context)) return "";
		UserSession session = new UserSession(context);
		Map<String, String> requestParams = new LinkedHashMap<String, String>();
		requestParams.put("user_id", session.getUserId());
		requestParams.put("name", session.getName());
		// The contact text travels under the "email" key, whatever form it takes.
		requestParams.put("email", contact);
		requestParams.put("body", body);
		requestParams.put("type", type);
		String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.feedbackUrl, requestParams);
		String response = HttpUtils.fetchString(url);
		try {
			JSONObject json = new JSONObject(response);
			// optString yields "" for a missing status, so a reply without one counts as "false",
			// the same as any code other than "200".
			return "200".equals(json.optString("status")) ? "ok" : "false";
		} catch (JSONException e) {
			return "";
		}
	}
}
