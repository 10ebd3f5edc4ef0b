/*
 * Requests one page of orders from UrlConfig.getOrderUrl and returns the raw JSON only when its
 * status is "200". The form holds userId, sid, os, page, rows and orderNo. The request goes
 * through HttpUtils.postString rather than fetchString. Every failure gives the empty string,
 * never null.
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

public class OrderQuery {

    private Context context;
    private Boolean online;

    public OrderQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    /**
     * limit is sent as rows, and the numbers are turned into strings by concatenation, so page 2
     * and limit 20 become "2" and "20". orderNo goes in as given.
     */
    public String queryOrders(int page, int limit, String orderNo) {
        String ret = "";
        if (online) {
            UserSession session = new UserSession(context);
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            map.put("os", "Android");
            map.put("page", "" + page);
            map.put("rows", "" + limit);
            map.put("orderNo", orderNo);

            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.getOrderUrl, map);
            ret = HttpUtils.postString(url);

            // An empty or null body returns "". When offline ret is already "", and parsing it
            // throws, so that path also ends in "".
            if(ret==null || ret.length()<=0) {
                return "";
            }
        }
        try {
            JSONObject responseObj = new JSONObject(ret);
            if (!responseObj.isNull("status")) {
                // A missing status, any value other than "200" such as "500", or bad JSON all fall
                // through to the final "".
                if(responseObj.getString("status").equals("200"))
                    return ret;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
