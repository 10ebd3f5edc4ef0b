/*
 * Sends a number to the code URL for the logged-in user and reduces the reply to a status string.
 * Three results are possible. Null means the device was online and the reply was empty. "200"
 * means the JSON has status "200". "0" covers any other status, a missing status, or a body that
 * does not parse. Offline, the empty body fails to parse, so the result is "0".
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

public class MpNumberChecker {
    private Context context;
    private Boolean isNetWork;

    public MpNumberChecker(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    public String checkMpNumber(String mpNumber) {
        String response = "";
        if (this.isNetWork.booleanValue()) {
            UserSession userSession = new UserSession(this.context);
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("os", "Android");
            // The number is sent as mpnum without any check.
            linkedHashMap.put("mpnum", mpNumber);
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.getCodeUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            if (response == null || response.length() <= 0) {
                return null;
            }
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            // For example, {"status":"200"} gives "200", while {"status":"201"} or {} gives "0".
            return (jSONObject.isNull("status") || !jSONObject.getString("status").equals("200")) ? "0" : "200";
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
    }
}
