/*
 * Fetches the bet step list for the session user and returns the raw JSON text. The text is
 * returned only when its "status" is "200". Null is returned when offline, when the response is
 * empty or fails to parse, or when the status is anything else.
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

public class BetListClient {
  private Context context;
  private Boolean enabled;

  public BetListClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  public String fetchBetList() {
    String result = null;
    
    String strResult = "";
    UserSession userSession = new UserSession(this.context);
    if (this.enabled.booleanValue()) {
      LinkedHashMap postData = new LinkedHashMap();
      postData.put("userId", userSession.getUserId());
      postData.put("sid", userSession.getSid());
      postData.put("os", "Android");
      // page and rows are sent as empty strings rather than left out of the query.
      postData.put("page", "");
      postData.put("rows", "");

      strResult = HttpUtils.fetchString(NetworkUtils.getInstance(this.context).buildUrl(UrlConfig.getBetStepUrl, postData));
      if ((strResult == null) || (strResult.length() <= 0)) {
        // Here result is still null, so an empty response and a failed check return the same
        // thing.
        return result;
      }
    }
    
    try
    {
      result = null;
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status"))
      {
        if (jsonObject.getString("status").equals("200")) {
          // The whole body is returned unchanged, so callers parse it themselves.
          result = strResult;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result;
  }
}
