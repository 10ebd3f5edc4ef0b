/*
 * Reports that an app was signed over a given time range. The app id, package name and times go
 * into an ordered map, which is joined by NetworkUtils.joinParams and given a CRLF. The result is
 * encrypted with the session key and sent as the "logs" query value, along with userId, sid and
 * os. It returns true only when the JSON reply has status "200". Any other case, including
 * offline, gives false.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignClient {
  
  private Context context;
  private Boolean enabled;

  public SignClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  /**
   * item must not be null, since its appId and package name are read. startTime and endTime are
   * passed through as given.
   */
  public Boolean signApp(AppInfo2 item, String startTime, String endTime) {
    Boolean result = Boolean.valueOf(false);
    
    String strResult = "";
    String channel = "";
    UserSession userSession = new UserSession(this.context);
    if (this.enabled.booleanValue()) {
      
      LinkedHashMap logData = new LinkedHashMap();
      logData.put("appId", item.getAppId());
      logData.put("action", "signApp");
      logData.put("runId", "zqer");
      logData.put("pkgName", item.getPkgName());
      logData.put("startTime", startTime);
      logData.put("endTime", endTime);
      // This uses joinParams, as DownloadReporter does for its query, whereas AdListClient formats
      // its device map with formatParams.
      String str = NetworkUtils.getInstance(this.context).joinParams(channel, logData) + "\r\n";
      // The trailing CRLF is encrypted together with the joined string.
      String enc = Base64Codec.encrypt(userSession.getKey(), "12345678", str.getBytes());
      
      LinkedHashMap postData = new LinkedHashMap();
      postData.put("userId", userSession.getUserId());
      postData.put("sid", userSession.getSid());
      postData.put("os", "Android");
      postData.put("logs", enc);

      strResult = HttpUtils.fetchString(NetworkUtils.getInstance(this.context).buildUrl(UrlConfig.signAppUrl, postData));
      if ((strResult == null) || (strResult.length() <= 0)) {
        // An empty or null response gives false, with no parse attempted.
        return Boolean.valueOf(false);
      }
    }
    
    try {
      result = Boolean.valueOf(false);
      // When offline, strResult stays "", so parsing throws, and result stays false.
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status"))
      {
        if (jsonObject.getString("status").equals("200")) {
          result = Boolean.valueOf(true);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    return result;
  }
}
