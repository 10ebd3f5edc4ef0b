/*
 * Asks the server, through the task list URL, about an app given by its id and package name, and
 * hands back the raw reply text. Connectivity is checked when the checker is built, not on each
 * call. The user's session supplies userId and sid for every request.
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

public class AppBindingChecker {
    private Context context;
    /**
     * Captured by the constructor. Later changes in connectivity are not seen by this instance.
     */
    private Boolean isNetWork;

    public AppBindingChecker(Context context) {
        this.context = context;
        this.isNetWork = NetworkUtils.isNetworkAvailable(this.context);
    }

    /**
     * appId and pkgName go out as they are, with type fixed at "4". Returns null when online
     * and nothing came back, and "" when offline.
     */
    public String checkAppBinding(String appId, String pkgName) {
        String response = "";
        if (this.isNetWork.booleanValue()) {
            UserSession userSession = new UserSession(this.context);
            // LinkedHashMap keeps the parameters in the order they are put, so buildRequestUrl
            // receives userId, sid, appId, pkgName and type in that sequence.
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("userId", userSession.getUserId());
            linkedHashMap.put("sid", userSession.getSid());
            linkedHashMap.put("appId", appId);
            linkedHashMap.put("pkgName", pkgName);
            linkedHashMap.put("type", "4");
            String url = NetworkUtils.getInstance(this.context).buildRequestUrl(UrlConfig.getTaskListUrl, linkedHashMap);
            response = HttpUtils.fetchString(url);
            if (response == null || response.length() <= 0) {
                return null;
            }
        }
        // The status is checked but the raw response is returned either way
        try {
            // A body that is not JSON is only logged, and the same text is still returned to the
            // caller.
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
