/*
 * Sends a bet to the server and turns its JSON reply into a small result map. The constructor
 * checks connectivity once. placeBet then reads the user id and sid from UserSession, builds the
 * bet URL from an ordered parameter map and fetches it. When offline, the empty response body goes
 * straight to the JSON parser and fails there.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class BetRequest {
	private Context context;
	/**
	 * Network availability is captured at construction only, so a long-lived instance keeps this
	 * value even if connectivity changes later.
	 */
	private Boolean online;
	
	public BetRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public HashMap placeBet(String red, String blue, int betCount, int betPoints, String step, String betId) {
		String responseBody = "";
		// Stays empty unless the reply's status is "200", so callers can tell success by whether
		// the "status" key is present.
		HashMap result = new HashMap();
		if (online){
			UserSession session = new UserSession(context);
			
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("red", red);
			requestParams.put("blue", blue);
			requestParams.put("betId", betId);
			requestParams.put("step", step);
			// The integers are turned into strings by concatenation, so 5 is sent as "5".
			requestParams.put("betPoints", betPoints+"");
			requestParams.put("betCount", betCount+"");			
			requestParams.put("os", "Android");
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.betUrl, requestParams);
			
			responseBody = HttpUtils.fetchString(url);
		}
		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("status")){
				if (json.getString("status").equals("200")) {
					result.put("status", json.getString("status"));
					result.put("balance", json.getString("balance"));
					result.put("free", json.getString("free"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparsable body yields null instead of an empty map. This includes the empty body
			// left when offline, and a "200" reply that lacks "balance" or "free", because
			// getString throws for a missing key.
			result = null;
		}
		return result;
	}
}
