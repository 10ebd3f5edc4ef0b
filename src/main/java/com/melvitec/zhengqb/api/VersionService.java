/*
 * Sends the platform, this app's package name and the requested type to the version endpoint, and
 * maps a successful JSON reply onto a VersionInfo. Every failure path (offline, empty body,
 * non-200 status, missing version or unparsable JSON) ends in null, so callers need only a null
 * check.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.VersionInfo;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

/**
 * Asks the server for the latest version of the app.
 */
public class VersionService {
	private Context context;

	public VersionService(Context context) {
		this.context = context;
	}

	/** The latest version, or null when there is no answer or no version info. */
	public VersionInfo fetchVersion(int type) {
		if (!NetworkUtils.isNetworkAvailable(context)) return null;
		Map<String, String> requestParams = new LinkedHashMap<String, String>();
		requestParams.put("os", "Android");
		requestParams.put("pkg", context.getPackageName());
		requestParams.put("type", String.valueOf(type));
		String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.versionUrl, requestParams);
		String response = HttpUtils.fetchString(url);
		if (response == null || response.length() <= 0) return null;
		try {
			JSONObject json = new JSONObject(response);
			// isNull is true for an absent key as well as for a JSON null, so a reply lacking
			// status or version is rejected here; {"status":"200","version":"2.1"} passes.
			if (json.isNull("status") || !json.getString("status").equals("200") || json.isNull("version")) return null;
			VersionInfo version = new VersionInfo();
			version.setVersion(json.getString("version"));
			// optString gives "" for absent keys, so these four fields are never null; the server
			// key "verIf" feeds setVerifyInfo.
			version.setReleaseDate(json.optString("releaseDate"));
			version.setUpdateUrl(json.optString("updateUrl"));
			version.setVerifyInfo(json.optString("verIf"));
			version.setIntro(json.optString("intro"));
			return version;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
