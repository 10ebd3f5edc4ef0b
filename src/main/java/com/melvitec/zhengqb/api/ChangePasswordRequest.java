/*
 * Changes the account password on the server and stores the new one locally once the server
 * accepts it. The old and new passwords plus the device IMEI and IMSI are first built into a query
 * string. That string is enciphered with the session's cipher key through Base64Codec and sent as
 * the single "pwd" parameter, alongside the user id, sid, OS and package name. The reply's status
 * decides the return value.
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

public class ChangePasswordRequest {
	private Context context;
	private Boolean online;
	
	public ChangePasswordRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public String changePassword(String oldPwd, String newPwd){
		String ret = "0";//默认失败
		String responseBody = "";
		if (online){
			UserSession session = new UserSession(context);
			//加密新密码和旧密码
			Map<String, String> requestPwdParams = new LinkedHashMap<String, String>();
			requestPwdParams.put("newPwd", newPwd);
			requestPwdParams.put("oldPwd", oldPwd);
			requestPwdParams.put("imei", NetworkUtils.getImei(context));
			requestPwdParams.put("imsi", NetworkUtils.getImsi(context));
			// This query string is never sent as is; it becomes the plaintext that is enciphered
			// on the next line.
			String pwdUrl = NetworkUtils.getInstance(context).buildQuery("", requestPwdParams);
			String encryptRequestParams = Base64Codec.encrypt(session.getCipherKey(), "12345678", pwdUrl.getBytes());
			
			//其他请求参数
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("os", "Android");
			requestParams.put("pkg", NetworkUtils.getInstance(context).getPackageName());
			//加密的请求参数
			requestParams.put("pwd", encryptRequestParams);
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.setPwdUrl, requestParams);
			
			responseBody = HttpUtils.fetchString(url);
			// Returns null, not "0", for an empty or missing reply, so callers see three outcomes:
			// null, "0" and "200".
			if (responseBody == null || responseBody.length() <= 0) return null;
		}
		
		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("status")){			
				if (json.getString("status").equals("200")) {
					ret = "200";
					// The local password changes only after a "200", so a failed or unparsable
					// reply leaves the stored password untouched.
					new UserSession(context).setPassword(newPwd);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
