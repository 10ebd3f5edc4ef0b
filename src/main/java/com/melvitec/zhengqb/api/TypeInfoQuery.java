/*
 * Posts a request to UrlConfig.signZqUrl with userId, sid and the session's sign status as type,
 * and reduces the reply to a map. The map holds "result" → "success" when the status is "200" or
 * "201" and is empty otherwise. Connectivity is sampled once in the constructor.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeInfoQuery {
    private Context context;
    private Boolean online;

    public TypeInfoQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    public HashMap getTypeInfo(Integer ration) {
        HashMap resultMap = new HashMap();
        UserSession session = new UserSession(context);
        String jsonStr = "";
        if (online) {
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            // type comes from UserSession.getSignStatus, so the value sent depends on what the
            // session currently stores.
            map.put("type", session.getSignStatus());


            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.signZqUrl, map);
            jsonStr = HttpUtils.fetchString(url);

            // Only an empty or null body yields null; every other outcome returns a map.
            if(jsonStr==null || jsonStr.length()<=0) {
                return null;
            }
        }
        try {
            // When offline jsonStr is "", so parsing throws and the method returns the empty map.
            JSONObject resultObj = new JSONObject(jsonStr);
            // getString throws when status is missing, and the catch then leaves the map empty.
            String status = resultObj.getString("status");
            // For example, "201" gives {result=success}, while "400" gives an empty map.
            if(status.equals("200")||status.equals("201")){
                resultMap.put("result","success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap;
    }
}
