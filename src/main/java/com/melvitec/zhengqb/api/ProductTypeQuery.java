/*
 * Fetches product details for a caller-given category from UrlConfig.bonusListUrl and returns the
 * raw JSON text when its status is "200", or null otherwise. The form holds the session's userId
 * and sid, os "Android", and the tag as type. Connectivity is sampled once in the constructor.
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

public class ProductTypeQuery {
    private Context context;
    private Boolean online;

    public ProductTypeQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    public String getProductDetail(String tag) {
        String ret = null;
        String jsonStr = "";
        // The session is built even when offline, although its values are only read inside the
        // online branch.
        UserSession session = new UserSession(context);
        if (online) {
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            map.put("os", "Android");
            // tag is sent unchanged as type; a null tag is placed in the map as-is.
            map.put("type",tag);

            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.bonusListUrl, map);
            jsonStr = HttpUtils.fetchString(url);
            // An empty or null body returns null at once. When offline jsonStr stays "", so the
            // parse below throws and ret stays null.
            if(jsonStr == null || jsonStr.length() <= 0 ) {
                return ret;
            }
        }
        try {
            JSONObject resultObj = new JSONObject(jsonStr);
            if (!resultObj.isNull("status")) {
                // Only the exact string "200" counts; a numeric 200 in the JSON still matches,
                // because getString converts it.
                if(resultObj.getString("status").equals("200"))
                    ret = jsonStr;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
