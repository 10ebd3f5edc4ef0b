/*
 * Requests the first page of up to ten entries from the spec list URL and returns the body only
 * when the server reports status "200". The request carries the session ids, the app's version
 * name, the package name and the OS. Every other outcome ends as the empty string, so callers
 * cannot tell these cases apart: no network at construction, an empty reply, bad JSON, or another
 * status.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoFetcher {
    private Context context;
    private Boolean isNetWork;

    public AppInfoFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public String fetchAppInfo() {
        String response = "";
        if (this.isNetWork.booleanValue()) {
            UserSession userSession = new UserSession(this.context);
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("ver", NetworkUtils.getInstance(this.context).getVersionName());
            linkedHashMap.put("pkg", this.context.getPackageName());
            linkedHashMap.put("os", "Android");
            linkedHashMap.put("page", "1");
            linkedHashMap.put("rows", "10");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.specListsUrl, linkedHashMap);
            // This fetcher uses postString where the other fetchers use fetchString, and its
            // parameters are already in the URL built above.
            response = HttpUtils.postString(url);
            if (response == null || response.length() <= 0) {
                return "";
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Status must be present and equal the text "200". For example, {"status":"500"} or {}
            // falls through to the empty string below.
            if (!jSONObject.isNull("status") && jSONObject.getString("status").equals("200")) {
                return response;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
