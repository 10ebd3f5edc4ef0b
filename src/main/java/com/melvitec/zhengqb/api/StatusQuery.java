/*
 * Fetches an account list with type "1" from UrlConfig.accListUrl, using the session's userId and
 * sid and os "Android". The result is raw JSON text on status "200", null on other statuses, and
 * the raw text itself when the reply is not valid JSON. Connectivity is sampled once in the
 * constructor.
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

public class StatusQuery {
    private Context context;
    private Boolean online;

    public StatusQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    public String queryStatus(Integer result) {
        String ret = null;
        String jsonStr = "";
        UserSession session = new UserSession(context);
        if (online) {
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            map.put("os", "Android");
            // type is always "1" for this query.
            map.put("type", "1");

            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.accListUrl, map);
            jsonStr = HttpUtils.fetchString(url);

            // An empty or null body returns null.
            if(jsonStr == null || jsonStr.length()<=0) {
                return ret;
            }
        }
        try {
            // When offline jsonStr is "", so this parse throws and the catch below returns "".
            JSONObject resultObj = new JSONObject(jsonStr);
            if (!resultObj.isNull("status")) {
                if(resultObj.getString("status").equals("200"))
                    ret = jsonStr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures hand back the unparsed text, so callers may receive a string that is
            // not JSON.
            ret = jsonStr;
        }

        return ret;
    }
}
