/*
 * Claims a gift by id. It builds a request from the session's userId and sid plus the gift id,
 * fetches the reply, and copies the reply's status, amount and Message fields into an ApiResult.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.ApiResult;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

/**
 * Claims a pushed gift of coins for the user.
 */
public class ExchangeService {
	private Context context;

	public ExchangeService(Context context) {
		this.context = context;
	}

	/**
	 * Code "200" with the amount credited, or the server's code ("-201" failed, "-202" closed);
	 * an empty code when there is no answer.
	 */
	public ApiResult exchange(String giftId) {
		ApiResult result = new ApiResult();
		// An empty code stands for no network or no usable reply. It stays empty unless the reply
		// parses as JSON.
		result.setCode("");
		if (!NetworkUtils.isNetworkAvailable(context)) return result;
		UserSession session = new UserSession(context);
		// LinkedHashMap keeps the parameters in insertion order: userId, sid, id.
		Map<String, String> requestParams = new LinkedHashMap<String, String>();
		requestParams.put("userId", session.getUserId());
		requestParams.put("sid", session.getSid());
		requestParams.put("id", giftId);
		String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.exchangeUrl, requestParams);
		String response = HttpUtils.fetchString(url);
		try {
			JSONObject json = new JSONObject(response);
			// optString returns an empty string for a missing key, so a reply without status still
			// leaves the code empty. The message key is read as Message, with a capital M.
			result.setCode(json.optString("status"));
			result.setAmount(json.optString("amount"));
			result.setMessage(json.optString("Message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
