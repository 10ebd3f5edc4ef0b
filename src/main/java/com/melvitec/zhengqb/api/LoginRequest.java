/*
 * Logs in with the password stored in UserSession and, on success, copies the user record from the
 * reply into that session. The password, IMEI and IMSI are each enciphered with the session cipher
 * key before going into the query. The reply is Base64-decoded and then deciphered with the same
 * key before it is parsed as JSON. The server's status string is returned as is; null means
 * offline, an empty reply or a parse failure.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.Base64Codec;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class LoginRequest {
	private Context context;
	private Boolean online;
	
	public LoginRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public String login(String pwd){
		String ret = null;		
		String responseBody = "";
		// The session is created before the online check because it both supplies the key and
		// credentials for the request and receives the user fields afterwards.
		UserSession session = new UserSession(context);			
		if (online){
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			//加密参数
			requestParams.put("pwd", Base64Codec.encrypt(session.getCipherKey(), "12345678", session.getPassword().getBytes()));
			requestParams.put("userId", session.getUserId());
			requestParams.put("imei", Base64Codec.encrypt(session.getCipherKey(), "12345678", NetworkUtils.getImei(context).getBytes()));
			requestParams.put("imsi", Base64Codec.encrypt(session.getCipherKey(), "12345678", NetworkUtils.getImsi(context).getBytes()));
			requestParams.put("ver", NetworkUtils.getInstance(context).getVersionName());
			requestParams.put("pkg", NetworkUtils.getInstance(context).getPackageName());
			requestParams.put("os", "Android");
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.loginUrl, requestParams);
			// Uses fetchStringLocalized, as TicketOrderRequest does, and the encoded reply must be
			// decoded and then deciphered before it is readable JSON.
			String response = HttpUtils.fetchStringLocalized(url);
			responseBody = Base64Codec.decrypt(session.getCipherKey(), "12345678", Base64Codec.decode(response));
			if (responseBody == null || responseBody.length() <= 0) return ret;
		}
		
		try {
			JSONObject json = new JSONObject(responseBody);			
			// Read before the null check, so a reply without "status" throws JSONException and the
			// method returns null.
			String status = json.getString("status");
			if (!json.isNull("status")){			
				if (json.getString("status").equals("200")) {
					// Each field is copied only when it is present and non-null, so missing keys
					// keep whatever the session already held.
					JSONObject user = json.getJSONObject("user"); 
					if (!user.isNull("id")) session.setId(user.getString("id"));
					if (!user.isNull("user_id")) session.setUserId(user.getString("user_id"));
					if (!user.isNull("pwd")) session.setPassword(user.getString("pwd"));
					if (!user.isNull("userName")) session.setUserName(user.getString("userName"));
					if (!user.isNull("pushId")) session.setPushId(user.getString("pushId"));
					if (!user.isNull("mpnum")) session.setMobile(user.getString("mpnum"));
					if (!user.isNull("qqnum")) session.setQq(user.getString("qqnum"));
					if (!user.isNull("alinum")) session.setAlipay(user.getString("alinum"));
					if (!user.isNull("tennum")) session.setTenpay(user.getString("tennum"));
					if (!user.isNull("email")) session.setEmail(user.getString("email"));										
					if (!user.isNull("account_balance")) session.setAccountBalance(user.getString("account_balance"));
					if (!user.isNull("user_status")) session.setUserStatus(user.getString("user_status"));
					if (!user.isNull("sid")) session.setSid(user.getString("sid"));
					if (!user.isNull("user_signed")) session.setSigned(user.getString("user_signed"));
					if (!user.isNull("user_signdays")) session.setSignDays(user.getString("user_signdays"));
					if (!user.isNull("newuser")) session.setNewUser(user.getString("newuser"));
					if (!user.isNull("fromId")) session.setFromId(user.getString("fromId"));
					if (!user.isNull("userImg")) session.setUserImage("https://" + UrlConfig.serverHost + user.getString("userImg"));
				}
			}
			// Statuses other than "200" are returned too, without touching the session.
			ret = status.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
