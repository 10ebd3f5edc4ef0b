/*
 * Transfers points to a bonus id. Both the id and the amount are enciphered with CipherUtils under
 * a fixed key and sent to the transfer endpoint, with no session user id or sid attached. Returns
 * "success" only for a "200" status, otherwise "fail".
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.utils.CipherUtils;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class TransferRequest {
	private Context context;
	private Boolean online;

	public TransferRequest(Context context) {
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}

	public String transfer(String bonusId, String points) {
		String ret = "fail";
		String responseBody = "";
		if (online) {
				Map<String, String> requestParams = new LinkedHashMap<String, String>();
				// 加密参数
				try {
					requestParams.put("id", CipherUtils.encrypt(bonusId, "CIPHER_KEY_PLACEHOLDER"));
					System.out.println("明文：" + bonusId);
					System.out
							.println("密文：" + CipherUtils.encrypt(bonusId, "CIPHER_KEY_PLACEHOLDER"));
					requestParams.put("amount",CipherUtils.encrypt(points, "CIPHER_KEY_PLACEHOLDER"));
				} catch (Exception e) {
					e.printStackTrace();
				}


			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.transferUrl,
					requestParams);
			
			responseBody = HttpUtils.fetchString(url);
			
		}

		// When offline, the empty body fails to parse and "fail" is returned.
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
