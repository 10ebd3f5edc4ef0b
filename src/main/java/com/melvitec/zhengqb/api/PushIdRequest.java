/*
 * Registers a new push id for the logged-in user with the server. Returns "200" on success, "0" on
 * any other status or a parse failure, and null when the online fetch yields nothing. When
 * offline, the empty body fails to parse, so "0" is returned.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class PushIdRequest {
	private Context context;
	private Boolean online;
	
	public PushIdRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}

	public String updatePushId(String pushId){
		String ret = "0";
		String responseBody = "";
		if (online){
			UserSession session = new UserSession(context);
			
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("pushId", pushId);
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.pushIdUrl, requestParams);
			String response = HttpUtils.fetchString(url);
			// The raw reply is logged before the empty check below.
			Log.i("retPushId", response);
			responseBody = response;
			// Null here, versus "0" below, lets callers tell an empty reply apart from a rejected
			// one.
			if (responseBody == null || responseBody.length() <= 0) return null;
		}

		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("status")){
				if (json.getString("status").equals("200")) {
					ret = "200";
			    }
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
