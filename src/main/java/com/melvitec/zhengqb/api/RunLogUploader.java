/*
 * Encrypts run-log text with the session key and posts it, with userId and sid, to
 * UrlConfig.runActUrl. Success means only that the server answered with HTTP 200; the body is
 * never read. Connectivity is sampled once in the constructor, and the method returns false
 * whenever that flag is false.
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

public class RunLogUploader {
    private Context context;
    /**
     * Snapshot of connectivity taken by the constructor.
     */
    private Boolean online;

    public RunLogUploader(Context c) {
        context = c;
        online = NetworkUtils.isOnline(context);
    }

    /**
     * Returns true only for an HTTP 200 response. Being offline, any other status, or an I/O or
     * protocol exception all give false.
     */
    public boolean uploadRunLogs(String runLogs) {
        HttpPost httpPost = new HttpPost("https://"+UrlConfig.runActUrl);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        UserSession session = new UserSession(context);
        // The encryption runs before the online check; a null runLogs throws NullPointerException
        // here instead of returning false.
        String logs = Base64Codec.encrypt(session.getEncryptKey(), "12345678", runLogs.getBytes());
        // Here the logs field comes first in the form; field order does not change the names the
        // server receives.
        params.add(new BasicNameValuePair("logs", logs));
        params.add(new BasicNameValuePair("userId", session.getUserId()));
        params.add(new BasicNameValuePair("sid", session.getSid()));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (online) {
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // The response entity is neither consumed nor parsed; only the status line is
                // checked.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    return true;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
