/*
 * Asks the server about an order, sending the order id enciphered with the session cipher key
 * along with the user id, sid and OS. The reply's "Message" text is returned directly, so callers
 * receive the server's wording. "fail" remains when offline, when the reply does not parse, or
 * when it has no message.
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

public class OrderQueryRequest {
	private Context context;
	private Boolean online;
	
	public OrderQueryRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public String queryOrder(String orderId){
		String responseBody = "";
		String ret = "fail";
		if (online){
			UserSession session = new UserSession(context);
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("os", "Android");
			// Only the order number is enciphered; the other parameters travel in plain form.
			requestParams.put("orderNo", Base64Codec.encrypt(session.getCipherKey(), "12345678", orderId.getBytes()));
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.orderQueryUrl, requestParams);
			responseBody = HttpUtils.fetchString(url);
		}
		try {
			JSONObject json = new JSONObject(responseBody);			
			if (!json.isNull("Message")){			
				ret = json.getString("Message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
