/*
 * Retrieves the notice list by posting userId, sid and type "2" to UrlConfig.getTaskListUrl
 * through the shared requester and HttpUtils.fetchString. The reply is returned as raw JSON text,
 * not parsed into objects. Connectivity is sampled once in the constructor.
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

public class NoticeQuery {
    private Context context;
    private Boolean online;

    public NoticeQuery(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    /**
     * It returns null only for an empty or null body. The status-200 branch and the fall-through
     * both return the same text, so a non-200 or unparseable reply still comes back unchanged.
     * When offline result stays "", which fails parsing and is returned as "".
     */
    public String getNotices() {
        String result = "";
        if (online) {
            UserSession session = new UserSession(context);
            LinkedHashMap map = new LinkedHashMap();
            map.put("userId", session.getUserId());
            map.put("sid", session.getSid());
            // type is sent as the string "2"; other values of this field are not used in this
            // class.
            map.put("type","2");

            String url = NetworkUtils.getRequester(context).postForm(UrlConfig.getTaskListUrl, map);
            result = HttpUtils.fetchString(url);

            if(result==null||result.length()<=0) {
                return null;
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (!jsonObj.isNull("status")) {
                if(jsonObj.getString("status").equals("200"))
                     return result;


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
