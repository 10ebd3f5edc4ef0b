/*
 * Submits one key/value update to UrlConfig.updateUserUrl as a UTF-8 form and maps the JSON reply
 * to an ApiResult. The form holds the session's userId and sid, os "Android", the package name
 * from the shared requester, and the caller's pair as type and value. Connectivity is sampled once
 * in the constructor and gates sending. A null return covers being offline, non-200 replies,
 * transport errors and unparseable JSON.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.ApiResult;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueSubmitter {
    private Context context;
    /**
     * Captured at construction; later connectivity changes are not reflected.
     */
    private Boolean online;
    /**
     * Replaced with a fresh ApiResult whenever a 200 reply parses.
     */
    private ApiResult result;

    public ValueSubmitter(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    /**
     * pairKey is sent as type and pairValue as value, e.g. ("nick", "abc") gives the fields
     * type=nick&value=abc.
     */
    public ApiResult submitValue(String pairKey, String pairValue) {
        HttpPost httpPost = new HttpPost("https://"+UrlConfig.updateUserUrl);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        UserSession session = new UserSession(context);
        params.add(new BasicNameValuePair("userId", session.getUserId()));
        params.add(new BasicNameValuePair("sid", session.getSid()));
        params.add(new BasicNameValuePair("os", "Android"));
        // The package name is read from the requester even when offline, before the online check.
        params.add(new BasicNameValuePair("pkg", NetworkUtils.getRequester(context).getPackageName()));
        params.add(new BasicNameValuePair("type", pairKey));
        params.add(new BasicNameValuePair("value", pairValue));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If the constructor saw no network, the method returns null without sending.
        if (online) {
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Non-200 statuses are not parsed and fall through to null.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String jsonStr = EntityUtils.toString(httpResponse.getEntity(),
                            "utf-8");

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    result = new ApiResult();
                    // A missing or JSON-null status or Message key leaves that field unset.
                    if (!jsonObj.isNull("status"))
                        result.setStatus(jsonObj.getString("status"));

                    if (!jsonObj.isNull("Message"))
                        result.setMessage(jsonObj.getString("Message"));

                    return result;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
