/*
 * Redeems points for an item by sending the user's id, sid and fromId, the item's surId, title and
 * point cost, and an enciphered order number. Success is reported as "success" when the reply
 * status is "200". Every other outcome, including offline and unparsable replies, yields "fail".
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

public class PointsExchangeRequest {
	private Context context;
	private Boolean online;

	public PointsExchangeRequest(Context context) {
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}

	public String exchangePoints(String orderNo, String surId, String title, String points) {
		String ret = "fail";
		String responseBody = "";
		if (online) {
			UserSession session = new UserSession(context);

			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			// fromId is read from the session, which LoginRequest fills from the "fromId" field of
			// a successful login reply.
			requestParams.put("fromId", session.getFromId());
			requestParams.put("surId", surId);
			requestParams.put("title", title);
			requestParams.put("points", points);
			// The order number is enciphered with the session cipher key, the same way
			// OrderQueryRequest does it.
			requestParams.put("orderNo", Base64Codec.encrypt(session.getCipherKey(), "12345678", orderNo.getBytes()));
			

			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.pointsExchangeUrl,requestParams);

			responseBody = HttpUtils.fetchString(url);

		}

		try {
			JSONObject json = new JSONObject(responseBody);
			if (!json.isNull("status")) {
				if (json.getString("status").equals("200")) {
					ret = "success";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
