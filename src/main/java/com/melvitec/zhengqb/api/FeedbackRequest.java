/*
 * Sends a user's feedback message, with their id and display name, to the feedback endpoint and
 * reports whether the server accepted it. When offline, the empty body fails to parse and "fail"
 * is returned.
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

public class FeedbackRequest {
	private Context context;
	private Boolean online;
	
	public FeedbackRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}

	public String sendFeedback(String email, String body){
		String ret = "fail";
		String responseBody = "";
		if (online){
			UserSession session = new UserSession(context);
			
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("user_id", session.getUserId());
			requestParams.put("name", session.getName());
			requestParams.put("email", email);
			requestParams.put("body", body);
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.feedbackUrl, requestParams);
			
			responseBody = HttpUtils.fetchString(url);
			// An empty or missing reply returns null rather than "fail", so callers must handle
			// three results.
			if (responseBody == null || responseBody.length() <= 0) return null;
		}

		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("status")){
				// Any other status, or a missing one, leaves the default "fail".
				if (json.getString("status").equals("200")) {
					ret = "success";
			    }
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
