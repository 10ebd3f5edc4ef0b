/*
 * Fetches data from schoolListUrl for the current session and returns the raw reply. The session's
 * id, userId and sid are sent along with the OS name. Availability is decided once, when the
 * fetcher is constructed. Null signals an empty reply while online. Without a network, the empty
 * body fails to parse, the error is logged, and the empty string is returned.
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

public class UserInfoFetcher {
    private Context context;
    private Boolean isNetWork;

    public UserInfoFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public String fetchUserInfo() {
        String response = "";
        if (this.isNetWork.booleanValue()) {
            UserSession userSession = new UserSession(this.context);
            Map linkedHashMap = new LinkedHashMap();
            // The id and userId both come from the same UserSession created just above.
            linkedHashMap.put("id", userSession.getId());
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("os", "Android");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.schoolListUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            if (response == null || response.length() <= 0) {
                return null;
            }
        }
        // The status is checked but the raw response is returned either way
        try {
            // A reply that is not JSON is only logged. The unparsed text is still what the caller
            // receives.
            JSONObject jSONObject = new JSONObject(response);
            if (!jSONObject.isNull("status")) {
                jSONObject.getString("status").equals("200");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
