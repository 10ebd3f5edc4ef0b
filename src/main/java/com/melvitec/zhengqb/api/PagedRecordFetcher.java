/*
 * Loads one page of the user's records, twenty rows at a time, from getMylotsUrl and returns the
 * raw JSON only when its status is "200". Null covers every failure: an empty reply, another
 * status, or bad JSON. It also covers a fetcher built without a network, because the empty body
 * then cannot be parsed. The session's userId and sid and the OS name go with every page request.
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

public class PagedRecordFetcher {
    private Context context;
    private Boolean isNetWork;

    public PagedRecordFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public String fetchPage(int page) {
        String result = null;
        String response = "";
        UserSession userSession = new UserSession(this.context);
        if (this.isNetWork.booleanValue()) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("os", "Android");
            // The page number is sent as its decimal text, so 3 becomes "3". Any int, including 0
            // or a negative value, is passed on as is.
            linkedHashMap.put("page", new StringBuilder(String.valueOf(page)).toString());
            linkedHashMap.put("rows", "20");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.getMylotsUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            if (response == null || response.length() <= 0) {
                return result;
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            // The status key must hold the text "200". Otherwise result keeps its initial null.
            if (!jSONObject.isNull("status") && jSONObject.getString("status").equals("200")) {
                result = response;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
