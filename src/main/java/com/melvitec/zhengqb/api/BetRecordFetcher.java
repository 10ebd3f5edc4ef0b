/*
 * Fetches the draw results for one bet, given by the BetInfo's betId and step, and returns the raw
 * JSON text only when its status is "200". In every other case it returns null. Page 1 with rows
 * set to 5000 means one request covers up to 5000 results. The network check is taken once, in the
 * constructor.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BetRecordFetcher {
    private Context context;
    private Boolean isNetWork;

    public BetRecordFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public String fetchBets(BetInfo betInfo) {
        String result = null;
        String response = "";
        // The session is read even when offline, though its values are only used to build the
        // request.
        UserSession userSession = new UserSession(this.context);
        if (this.isNetWork.booleanValue()) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("os", "Android");
            // betInfo must not be null. Its id and step are sent exactly as the getters return
            // them.
            linkedHashMap.put("betId", betInfo.getBetId());
            linkedHashMap.put("step", betInfo.getStep());
            linkedHashMap.put("page", "1");
            linkedHashMap.put("rows", "5000");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.getDrawResultUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            // An empty reply returns null, the same value as a failed status, so callers get a
            // single failure signal.
            if (response == null || response.length() <= 0) {
                return result;
            }
        }
        // Without a network the empty response fails to parse and null is returned
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (!jSONObject.isNull("status") && jSONObject.getString("status").equals("200")) {
                result = response;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
