/*
 * Uploads a log string to the server. The text is encrypted with Base64Codec.encrypt, using the
 * session key and a fixed second argument. It is posted as "logs" with the session userId and sid.
 * Success means HTTP 200 only; the response body is never read. The method returns false when
 * offline or on any transport error.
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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class LogUploader {
  
  private Context context;
  private Boolean enabled;

  public LogUploader(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  /**
   * log must not be null, since getBytes is called on it. Encryption runs even when offline.
   */
  public boolean upload(String log) {
    boolean success = false;
    HttpPost httppost = new HttpPost("https://" + UrlConfig.appActUrl);
    ArrayList params = new ArrayList();
    
    UserSession userSession = new UserSession(this.context);
    String enc = Base64Codec.encrypt(userSession.getKey(), "12345678", log.getBytes());
    params.add(new BasicNameValuePair("logs", enc));
    params.add(new BasicNameValuePair("userId", userSession.getUserId()));
    params.add(new BasicNameValuePair("sid", userSession.getSid()));
    try {
      // If building the entity fails, the failure is only logged, and the send is still attempted
      // below.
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
          // Only the HTTP status decides success. A 200 reply reporting an error in its body still
          // counts as true.
          success = true;
        }
      } catch (ClientProtocolException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return success;
  }
}
