/*
 * Reports a download event for one AppInfo. Device fields are formatted, given a CRLF and
 * Base64-encoded as "params". They are combined with the app's key, an MD5 secret, the completion
 * flag and the log_id that AdListClient saved in UserSession. All of this is appended as query
 * parameters to the app's own download URL, which is then fetched. The raw body is returned when
 * its "status" is "200", and null otherwise.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;
import android.os.Build;

import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.Md5Util;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.sql.Timestamp;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReporter {
  
  private Context context;
  private Boolean enabled;
  private AppInfo appInfo;

  public DownloadReporter(Context context, AppInfo appInfo) {
    this.context = context;
    this.appInfo = appInfo;

    enabled = NetworkUtils.isOnline(this.context);
  }

  /**
   * complete must not be null, since equals is called on it. The value "0" also adds from=lc to
   * the request.
   */
  public String reportDownloadList(String complete) {
    String result = null;
    String strResult = "";
    String channel = "";
    
    UserSession userSession = new UserSession(this.context);
    
    LinkedHashMap reportData = new LinkedHashMap();
    // This timestamp is Timestamp.toString(), a formatted date-time string, while AdListClient
    // sends raw milliseconds for the same key.
    reportData.put("timestamp", new Timestamp(System.currentTimeMillis()).toString());
    reportData.put("host_app_name", "挣钱宝");
    reportData.put("action_type", "2");
    reportData.put("action", "download_list");
    reportData.put("network", NetworkUtils.getNetworkType(this.context));
    reportData.put("product_version", new NetworkUtils(this.context).getVersionName());
    reportData.put("imei", NetworkUtils.getImei(this.context));
    reportData.put("imsi", NetworkUtils.getImsi(this.context));
    reportData.put("os_version", Build.VERSION.RELEASE);
    reportData.put("resolution", new NetworkUtils(this.context).getResolution());
    reportData.put("mac", new NetworkUtils(this.context).getMacAddress());
    String str = NetworkUtils.getInstance(this.context).formatParams(channel, reportData) + "\r\n";
    
    String params = Base64Codec.encode(str.getBytes());

    LinkedHashMap postData = new LinkedHashMap();
    postData.put("app_key", this.appInfo.getAppKey());
    // The secret is the MD5 of UrlConfig.appKey followed directly by this app's own key, so it
    // differs for each reported app.
    postData.put("secret", Md5Util.md5(UrlConfig.appKey + this.appInfo.getAppKey()));
    postData.put("down_complete", complete);
    if (complete.equals("0")) {
      postData.put("from", "lc");
    }
    postData.put("api_version", "20");
    postData.put("api_key", UrlConfig.signKey);
    postData.put("cuid", NetworkUtils.getImei(this.context));
    // This log_id links the report to the last ad-list response that carried one.
    postData.put("log_id", userSession.getLogId());
    postData.put("params", params);

    // The parameters are attached after "&" rather than "?", so they are joined onto whatever
    // query the download URL already holds.
    String url = this.appInfo.getDownloadUrl() + "&" + NetworkUtils.getInstance(this.context).joinParams(channel, postData);
    strResult = HttpUtils.fetchString(url);

    try {
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status"))
      {
        if (jsonObject.getString("status").equals("200")) {
          result = strResult;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result;
  }
}
