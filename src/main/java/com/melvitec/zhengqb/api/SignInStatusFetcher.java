/*
 * Fetches the user's daily sign-in state, saves the signFlag back into the session, and returns
 * the message, day count and points as a map of strings. The session object is created before the
 * request so the same instance can receive setSignFlag after a good reply. Fields are read only
 * when status is "200". Otherwise, or when the body does not parse, the map comes back empty. Null
 * is returned only when the device was online and the reply was empty.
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

public class SignInStatusFetcher {
    private Context context;
    private Boolean isNetWork;

    public SignInStatusFetcher(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public HashMap fetchSignInStatus() {
        HashMap hashMap = new HashMap();
        UserSession userSession = new UserSession(this.context);
        String response = "";
        if (this.isNetWork.booleanValue()) {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("os", "Android");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.signDayUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            if (response == null || response.length() <= 0) {
                return null;
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (!jSONObject.isNull("status") && jSONObject.getString("status").equals("200")) {
                if (!jSONObject.isNull("signFlag")) {
                    System.out.println(jSONObject.getString("signFlag"));
                    // The session write happens before the other keys are read, so it stays in
                    // effect whatever those keys hold.
                    userSession.setSignFlag(jSONObject.getString("signFlag"));
                }
                // Each key is copied only when present and not JSON null, so callers must expect
                // any subset of Message, signDays and signPoints.
                if (!jSONObject.isNull("Message")) {
                    hashMap.put("Message", jSONObject.getString("Message"));
                }
                if (!jSONObject.isNull("signDays")) {
                    hashMap.put("signDays", jSONObject.getString("signDays"));
                }
                if (!jSONObject.isNull("signPoints")) {
                    hashMap.put("signPoints", jSONObject.getString("signPoints"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
