/*
 * Fetches one page of records and returns the raw response text. It works like ListClient, but the
 * caller chooses the row count, version and package name are not sent, and all three fragType
 * values use the same runActUrl endpoint. "" is returned for an empty response or when offline.
 * Otherwise the body is returned whatever its "status" says.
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

public class PagedListClient {
  
  private Context context;
  private Boolean enabled;

  public PagedListClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  /**
   * fragType must not be null. page and rows are sent as decimal strings, for example rows 10
   * becomes "10".
   */
  public String fetchPagedList(String fragType, String action, int page, int rows) {
    String result = "";
    String strResult = "";

    if (this.enabled.booleanValue()) {
      UserSession userSession = new UserSession(this.context);
      LinkedHashMap postData = new LinkedHashMap();
      postData.put("userId", userSession.getUserId());
      postData.put("sid", userSession.getSid());
      postData.put("act", action);
      postData.put("os", "Android");
      postData.put("page", String.valueOf(page));
      postData.put("rows", String.valueOf(rows));

      String url;
      // The three branches are identical, so "0", "1" and "2" all build the same URL. Any other
      // value gives an empty url.
      if (fragType.equals("0")) {
        url = UrlConfig.runActUrl;
        url = NetworkUtils.getInstance(context).buildUrl(url, postData);
      } else if (fragType.equals("1")) {
        url = UrlConfig.runActUrl;
        url = NetworkUtils.getInstance(context).buildUrl(url, postData);
      } else if (fragType.equals("2")) {
        url = UrlConfig.runActUrl;
        url = NetworkUtils.getInstance(context).buildUrl(url, postData);
      } else {
        url = "";
      }

      strResult = HttpUtils.fetchString(url);
      if ((strResult == null) || (strResult.length() <= 0)) {
        return "";
      }
    }
    
    try
    {
      // the status is checked but the raw response is returned either way
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status"))
      {
        jsonObject.getString("status").equals("200");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // result always ends up equal to strResult, so the JSON check above never changes what is
    // returned.
    result = strResult;

    return result;
  }
}
