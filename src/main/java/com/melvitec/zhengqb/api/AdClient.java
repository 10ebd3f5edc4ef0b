/*
 * Fetches one ad record by id for the current session user. The constructor records the online
 * state once. fetchAdById builds a query URL from the session's userId and sid plus the id,
 * downloads the response as a string, and checks its JSON "status". On "200" it returns the first
 * entry that ResponseParser reads from the "ads" list. In every other case it returns null.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.ResponseParser;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdClient {
  private Context context;
  /**
   * Read once in the constructor and never refreshed, so a client created while offline never
   * sends a request later.
   */
  private Boolean enabled;

  public AdClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  public AppInfo2 fetchAdById(String id) {
    
    String strResult = "";
    AppInfo2 appInfo = null;
    UserSession userSession = new UserSession(this.context);
    // When offline, strResult stays "" and the JSON parse below throws; the exception is caught
    // and null is returned.
    if (this.enabled.booleanValue())
    {
      LinkedHashMap postData = new LinkedHashMap();
      postData.put("userId", userSession.getUserId());
      postData.put("sid", userSession.getSid());
      postData.put("id", id);

      strResult = HttpUtils.fetchString(NetworkUtils.getInstance(this.context).buildUrl(UrlConfig.getAdUrl, postData));
      if ((strResult == null) || (strResult.length() <= 0)) {
        return null;
      }
    }
    
    try
    {
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status"))
      {
        if (jsonObject.getString("status").equals("200"))
        {
          // ResponseParser parses the raw string a second time. Only element 0 is kept, and an
          // empty or null list leaves appInfo null.
          List list = ResponseParser.parseAppInfos("ads", strResult);
          if ((list != null) && (list.size() > 0))
          {
            appInfo = (AppInfo2)list.get(0);
          }
        }
      }
      
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return appInfo;
  }
}
