/*
 * Reports an app run event (run id, type, app id and package name) for the current user to the
 * share-app endpoint. It returns the raw reply body unchanged. When offline it returns the empty
 * string, and when an online fetch yields nothing it returns null.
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

public class RunReportRequest {
	private Context context;
	private Boolean online;
	
	public RunReportRequest(Context context, String shareUser){
		this.context = context;		
		this.online = NetworkUtils.isNetworkAvailable(this.context);		
	}	
	
	public String reportRun(String runId, String type, String appId, String pkg){
		String ret = null;
		String responseBody = "";
		if (online){
			UserSession session = new UserSession(context);
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("runId", runId);
			requestParams.put("type", type);
			requestParams.put("appId", appId);
			requestParams.put("pkgName", pkg);
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.shareAppUrl, requestParams);
			
			responseBody = HttpUtils.fetchString(url);
			// An empty or missing online reply returns null before any parsing is tried.
			if (responseBody == null || responseBody.length() <= 0) return ret;
		}

		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("status")){
				if (json.getString("status").equals("200")) {
					
			    }
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The raw body is returned even when JSON parsing failed, so callers must parse it
		// themselves.
		ret = responseBody;
		return ret;
	}
	
}
