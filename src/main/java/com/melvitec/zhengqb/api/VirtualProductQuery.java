/*
 * Fetches the virtual-product listing by posting an empty form to serverHost +
 * "/app/virtualproduct" through the shared requester and HttpUtils.fetchString. It returns the raw
 * JSON text only when the reply's success flag is true. Connectivity is sampled once in the
 * constructor.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualProductQuery {
    private Context context;
    private Boolean online;

    public VirtualProductQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    public String getVirtualProducts(String url) {
        // Stays null for every failure: offline, an empty body, bad JSON, or success missing or
        // false.
        String result = null;
        String json = "";
        if (online) {
            LinkedHashMap map = new LinkedHashMap();

            String requestUrl = NetworkUtils.getRequester(context).postForm(UrlConfig.serverHost + "/app/virtualproduct", map);
            json = HttpUtils.fetchString(requestUrl);
            // Returns null at once when the body is null or empty.
            if (json == null || json.length() <= 0) {
                return result;
            }
        }

        // When offline json is still "", so the parse throws and null is returned.
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (!jsonObj.isNull("success")) {
                // A non-boolean success value makes getBoolean throw, which also leaves result
                // null.
                if (jsonObj.getBoolean("success")) {
                    result = json;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
