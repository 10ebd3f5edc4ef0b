/*
 * Posts an ad-list request and returns the raw response body. Device and app fields go into an
 * ordered map, which NetworkUtils.formatParams turns into a string. That string gets a CRLF and is
 * Base64-encoded as "params". It is sent next to fixed API fields, paging values and an MD5
 * signature. On HTTP 200 any "log_id" in the JSON body is saved in UserSession, where
 * DownloadReporter later reads it. The method returns null when offline, on a non-200 status, or
 * on a transport error.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;
import android.os.Build;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.Md5Util;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListClient {
  
  private Context context;
  private Boolean enabled;

  public AdListClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  public String fetchAdList(String page) {
    String result = null;
    
    // LinkedHashMap keeps insertion order, so anything that iterates this map sees the fields in
    // the order they are put below.
    LinkedHashMap reportData = new LinkedHashMap();
    HttpPost httpPost = new HttpPost("https://" + UrlConfig.baiduUrl);
    reportData.put("timestamp", System.currentTimeMillis()+"");
    reportData.put("host_app_name", "挣钱宝");
    reportData.put("action_type", "1");
    reportData.put("action", "show_list");
    reportData.put("network", NetworkUtils.getNetworkType(this.context));
    reportData.put("product_version", new NetworkUtils(context).getVersionName());
    reportData.put("imei", NetworkUtils.getImei(this.context));
    reportData.put("imsi", NetworkUtils.getImsi(this.context));
    reportData.put("os_version", Build.VERSION.RELEASE);
    reportData.put("brand", Build.BRAND);
    reportData.put("model", Build.MODEL);
    reportData.put("resolution", new NetworkUtils(this.context).getResolution());
    reportData.put("mac", new NetworkUtils(context).getMacAddress());
    // The channel argument passed to formatParams is always the empty string here.
    String channel = "";
    // A trailing CRLF is appended before encoding, so the encoded payload always ends with those
    // two bytes.
    String str = NetworkUtils.getInstance(this.context).formatParams(channel, reportData) + "\r\n";
    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    // secret is the MD5 of UrlConfig.appKey followed directly by UrlConfig.signKey. api_key sends
    // signKey itself.
    params.add(new BasicNameValuePair("secret", Md5Util.md5(UrlConfig.appKey + UrlConfig.signKey)));
    params.add(new BasicNameValuePair("api_key", UrlConfig.signKey));
    params.add(new BasicNameValuePair("clienttype", "api"));
    params.add(new BasicNameValuePair("ad_type", "1"));
    params.add(new BasicNameValuePair("platform", "android"));
    params.add(new BasicNameValuePair("api_version", "20"));
    params.add(new BasicNameValuePair("cuid", NetworkUtils.getImei(this.context)));
    // log_id is the IMEI string followed directly by the current epoch milliseconds. For example,
    // IMEI "abc" at 1700 ms gives "abc1700".
    params.add(new BasicNameValuePair("log_id", NetworkUtils.getImei(this.context) + System.currentTimeMillis()));
    params.add(new BasicNameValuePair("page", page));
    params.add(new BasicNameValuePair("page_size", "20"));
    // getBytes() uses the platform default charset, which is UTF-8 on Android, so the non-ASCII
    // host app name becomes multibyte before Base64.
    String enc = Base64Codec.encode(str.getBytes());
    params.add(new BasicNameValuePair("params", enc));

    try {
      // The request entity is built whether or not the device is online; only the send below is
      // gated.
      httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // When offline nothing is sent and result stays null.
    if (this.enabled.booleanValue()) {
      DefaultHttpClient httpclient = new DefaultHttpClient();
      try {
        HttpResponse httpResponse = httpclient.execute(httpPost);

        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          UserSession userSession = new UserSession(this.context);
          // The body is returned even if it is not valid JSON. A parse failure only skips saving
          // log_id.
          result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
          try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("log_id")) {
              userSession.setLogId(jsonObject.getString("log_id"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // Any non-200 status yields null, so the caller cannot tell it apart from being offline.
          result = null;
        }
      } catch (ClientProtocolException e) {
        e.printStackTrace();
        result = null;
      } catch (IOException e) {
        e.printStackTrace();
        result = null;
      }
    }

    return result;
  }
}
