/*
 * Registers this device as a new account with a form-encoded HTTPS POST, unlike the other requests
 * here, which fetch a built URL. It reads FROM_ID and UMENG_CHANNEL from the app's manifest
 * meta-data. The IMEI, IMSI and installed-app list are enciphered with a fixed key and sent
 * together with device build details, the push id and the channel. The reply is decoded and
 * deciphered with the same key, and the returned user record, including userKey, is copied into
 * UserSession. The server status string is returned, or null when offline or on any failure.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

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

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class RegisterRequest {
	private Context context;
	private Boolean online;
	
	public RegisterRequest(Context context){
		this.context = context;		
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public String register(String pushId){
		String ret = null;
		String responseBody = "";
		UserSession session = new UserSession(context);
		// Stays null when offline, which makes the method return null before any network call is
		// made.
		HttpPost httpRequest = null;
		//渠道参数
		ApplicationInfo info = null;
		try {
			// Looks up this package's own ApplicationInfo with GET_META_DATA so that the manifest
			// meta-data Bundle is filled in.
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Concatenating with "" turns a missing key into the string "null" instead of a null
		// reference; FROM_ID is read with get so a numeric value is accepted as well.
		String fromId=info.metaData.get("FROM_ID")+"";
		String channel=info.metaData.getString("UMENG_CHANNEL")+"";
		
		if (online){
			httpRequest = new HttpPost("https://" + UrlConfig.regUrl);
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
			requestParams.add(new BasicNameValuePair("pwd",""));
			requestParams.add(new BasicNameValuePair("act","reg"));
			requestParams.add(new BasicNameValuePair("imei",Base64Codec.encrypt("DES_KEY_PLACEHOLDER", "12345678", NetworkUtils.getImei(context).getBytes())));
			requestParams.add(new BasicNameValuePair("imsi",Base64Codec.encrypt("DES_KEY_PLACEHOLDER", "12345678", NetworkUtils.getImsi(context).getBytes())));
			// The installed-app list is enciphered in the same way as the device ids before being
			// posted.
			requestParams.add(new BasicNameValuePair("insApp",Base64Codec.encrypt("DES_KEY_PLACEHOLDER", "12345678", NetworkUtils.getInstance(context).getInstalledApps().getBytes())));
			requestParams.add(new BasicNameValuePair("brand", Build.BRAND));
			requestParams.add(new BasicNameValuePair("model", Build.MODEL));
			requestParams.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
			requestParams.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
			requestParams.add(new BasicNameValuePair("ver", NetworkUtils.getInstance(context).getVersionName()));
			requestParams.add(new BasicNameValuePair("pkg", NetworkUtils.getInstance(context).getPackageName()));
			requestParams.add(new BasicNameValuePair("inviteId", ""));
			requestParams.add(new BasicNameValuePair("pushId", pushId));	
			requestParams.add(new BasicNameValuePair("channelId", channel+""));
			requestParams.add(new BasicNameValuePair("fromId", fromId+""));
			try {
				// If UTF-8 encoding is reported as unsupported, the exception is printed and the
				// POST goes out without a form body.
				httpRequest.setEntity(new UrlEncodedFormEntity(requestParams,HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		}
		if (httpRequest == null) return ret;
		try {
			HttpResponse response = new DefaultHttpClient().execute(httpRequest);
			// Only an HTTP 200 reply is read and deciphered; otherwise responseBody stays empty,
			// JSON parsing below throws, and null is returned.
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				responseBody= EntityUtils.toString(response.getEntity(), "utf-8");
				responseBody = Base64Codec.decrypt("DES_KEY_PLACEHOLDER", "12345678", Base64Codec.decode(responseBody));
			}
			
			JSONObject json = new JSONObject(responseBody);			
			// getString throws when "status" is missing, which ends in a null return.
			String status = json.getString("status");
			if (!json.isNull("status")){			
					// Unlike LoginRequest, the user record is copied for any status value, not
					// only "200", and its key names differ, such as userId, user_nickname and
					// user_phone.
					JSONObject user = json.getJSONObject("user"); 
					if (!user.isNull("id")) session.setId(user.getString("id"));	
					if (!user.isNull("userId")) session.setUserId(user.getString("userId"));
					if (!user.isNull("userKey")) session.setUserKey(user.getString("userKey"));
					if (!user.isNull("pwd")) session.setPassword(user.getString("pwd"));				
					if (!user.isNull("user_nickname")) session.setUserName(user.getString("user_nickname"));
					if (!user.isNull("user_phone")) session.setMobile(user.getString("user_phone"));
					if (!user.isNull("user_qq")) session.setQq(user.getString("user_qq"));
					if (!user.isNull("user_alipay")) session.setAlipay(user.getString("user_alipay"));				
					if (!user.isNull("user_email")) session.setEmail(user.getString("user_email"));
					if (!user.isNull("account_balance")) session.setAccountBalance(user.getString("account_balance"));
					if (!user.isNull("user_status")) session.setUserStatus(user.getString("user_status"));
					if (!user.isNull("sid")) session.setSid(user.getString("sid"));
					if (!user.isNull("user_signed")) session.setSigned(user.getString("user_signed"));
					if (!user.isNull("user_signdays")) session.setSignDays(user.getString("user_signdays"));
					if (!user.isNull("newuser")) session.setNewUser(user.getString("newuser"));	
			}
			// The status is returned whatever its value, after the session has been updated.
			ret = status.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
