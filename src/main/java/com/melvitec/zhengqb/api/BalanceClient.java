/*
 * Asks the server for the user's balance. The account string is encrypted with
 * Base64Codec.encrypt, using the session key and a fixed second argument. It is posted as "logs"
 * together with userId, sid and os. The "balance", "lockp" and "Message" fields found in the JSON
 * reply are copied into a HashMap, and the balance is also stored in UserSession. The method
 * returns null when offline, on a non-200 status, or on any network or JSON error.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceClient {
  private Context context;
  private Boolean enabled;

  public BalanceClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  /**
   * The returned map holds only the keys present and non-null in the reply. An empty map therefore
   * means a 200 reply carrying none of them. account must not be null, since getBytes is called on
   * it.
   */
  public HashMap queryBalance(String account)
  {
    HashMap result = new HashMap();

    HttpPost httppost = new HttpPost("https://" + UrlConfig.askExchUrl);
    ArrayList params = new ArrayList();
    
    UserSession userSession = new UserSession(this.context);
    // The encryption runs before the online check, so it happens even when no request is sent.
    String enc = Base64Codec.encrypt(userSession.getKey(), "12345678", account.getBytes());
    params.add(new BasicNameValuePair("userId", userSession.getUserId()));
    params.add(new BasicNameValuePair("sid", userSession.getSid()));
    params.add(new BasicNameValuePair("os", "Android"));
    params.add(new BasicNameValuePair("logs", enc));
    try {
      httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    if (this.enabled.booleanValue()) {
      HttpClient httpclient = new DefaultHttpClient();
      try {
        HttpResponse response = httpclient.execute(httppost);
        int statusCode = response.getStatusLine().getStatusCode();

        if (statusCode == HttpStatus.SC_OK) {
          String strResult = EntityUtils.toString(response.getEntity(), "utf-8");
          JSONObject jsonObject = new JSONObject(strResult);
          if (!jsonObject.isNull("balance")) {
            result.put("balance", jsonObject.getString("balance"));
            
            // The balance is cached in the session only when the key is present. A reply without
            // it leaves the earlier cached value unchanged.
            userSession.setBalance(jsonObject.getString("balance"));
          }
          if (!jsonObject.isNull("lockp")) {
            result.put("lockp", jsonObject.getString("lockp"));
          }
          if (!jsonObject.isNull("Message")) {
            result.put("Message", jsonObject.getString("Message"));
          }
        } else {
          // Null, rather than an empty map, separates a failed request from a 200 reply with no
          // known fields.
          result = null;
        }
      } catch (ClientProtocolException e) {
        e.printStackTrace();
        result = null;
      } catch (IOException e) {
        e.printStackTrace();
        result = null;
      } catch (JSONException e) {
        e.printStackTrace();
        result = null;
      }
    } else {
      // Being offline also gives null, just like a failed request.
      result = null;
    }

    return result;
  }
}
