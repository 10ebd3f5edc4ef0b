/*
 * Reports a run event by posting userId, sid, runId, type, appId and the package name (as pkgName)
 * to UrlConfig.shareAppUrl, then returns the server's raw reply text. The request goes through the
 * shared requester and HttpUtils.fetchString. Connectivity is sampled once in the constructor.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RunReporter {
    private Context context;
    private Boolean online;

    public RunReporter(Context c, String tag) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    /**
     * The four arguments are placed in the form unchanged, and null values go into the map as-is.
     */
    public String reportRun(String runId, String type, String appId, String packageName) {
        String ret = "";
        if (online) {
            UserSession session = new UserSession(context);
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            map.put("runId", runId);
            map.put("type", type);
            map.put("appId", appId);
            map.put("pkgName", packageName);

            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.shareAppUrl, map);
            ret = HttpUtils.fetchString(url);

            // null means the server gave an empty or null body. When offline ret stays "", and it
            // is returned as "" after the parse below throws.
            if(ret==null || ret.length()<=0) {
                return null;
            }
        }
        // The reply is handed back whether or not its status is "200", and also when it is not
        // valid JSON.
        try {
            JSONObject responseObj = new JSONObject(ret);
            if (!responseObj.isNull("status")) {
                if(responseObj.getString("status").equals("200")) {

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
