/*
 * Fetches the current announcement and turns its JSON into a map of title, date and text strings.
 * Network availability is read once in the constructor, so an instance keeps that answer for every
 * later call. When online, the session's userId and sid are built into a request URL and fetched.
 * When offline, the empty response fails to parse and is logged, so an empty map comes back.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementFetcher {
    private Context context;
    /**
     * Set once by the constructor. A fetcher built while offline skips the request on every call,
     * even if the network returns later.
     */
    private Boolean isNetWork;

    public AnnouncementFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public HashMap fetchAnnouncement(Integer num) {
        HashMap hashMap = new HashMap();
        String response = "";
        UserSession userSession = new UserSession(this.context);
        if (this.isNetWork.booleanValue()) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.getAnnUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            // An empty or missing body while online yields null rather than an empty map, so
            // callers must handle both results.
            if (response == null || response.length() <= 0) {
                return null;
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Date and text are copied only when annTitle is present and not JSON null. For
            // example, {"annDate":"x"} gives an empty map.
            if (!jSONObject.isNull("annTitle")) {
                if (!jSONObject.isNull("annTitle")) {
                    hashMap.put("annTitle", jSONObject.getString("annTitle"));
                }
                if (!jSONObject.isNull("annDate")) {
                    hashMap.put("annDate", jSONObject.getString("annDate"));
                }
                if (!jSONObject.isNull("annText")) {
                    hashMap.put("annText", jSONObject.getString("annText"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
