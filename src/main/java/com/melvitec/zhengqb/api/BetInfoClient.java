/*
 * Fetches the user's current bet round. It builds a GET URL from the session userId, sid and os,
 * downloads the response, and maps it to a BetInfo. The top-level "status" must be "200".
 * "balance" and "free" are read from the top level, and every other field comes from the nested
 * value under "data". It returns null when offline or when the response is empty, lacks "status",
 * has a status other than "200", or fails JSON parsing.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BetInfoClient {
  private Context context;
  private Boolean enabled;

  public BetInfoClient(Context context) {
    this.context = context;
    enabled = NetworkUtils.isOnline(this.context);
  }

  public BetInfo fetchBetInfo() {
    BetInfo betInfo = null;
    
    String strResult = "";
    UserSession userSession = new UserSession(this.context);
    betInfo = new BetInfo();
    if (this.enabled.booleanValue()) {
      LinkedHashMap postData = new LinkedHashMap();
      postData.put("userId", userSession.getUserId());
      postData.put("sid", userSession.getSid());
      postData.put("os", "Android");

      strResult = HttpUtils.fetchString(NetworkUtils.getInstance(this.context).buildUrl(UrlConfig.getBetUrl, postData));
      if ((strResult == null) || (strResult.length() <= 0)) {
        return null;
      }
    }
    
    try {
      // Resetting to null means a reply with no "status" key returns null rather than an empty
      // BetInfo.
      betInfo = null;
      JSONObject jsonObject = new JSONObject(strResult);
      if (!jsonObject.isNull("status")) {
        if (!jsonObject.getString("status").equals("200"))
        {
          return betInfo;
        }
        betInfo = new BetInfo();
        
        if (!jsonObject.isNull("balance")) {
          // Numeric fields arrive as strings and are parsed here. A NumberFormatException is not a
          // JSONException, so a non-numeric "balance", "free" or "perPoints" escapes this method
          // to the caller.
          betInfo.setBalance(Double.parseDouble(jsonObject.getString("balance")));
        }
        if (!jsonObject.isNull("free")) {
          betInfo.setFree(Integer.parseInt(jsonObject.getString("free")));
        }
        
        // "data" is read with getString and parsed again, so it may be a nested object or a JSON
        // text in a string. If it is missing, getString throws and the whole result becomes null.
        jsonObject = new JSONObject(jsonObject.getString("data"));
        if (!jsonObject.isNull("betId")) {
          betInfo.setBetId(jsonObject.getString("betId"));
        }
        if (!jsonObject.isNull("betName")) {
          betInfo.setBetName(jsonObject.getString("betName"));
        }
        if (!jsonObject.isNull("betType")) {
          betInfo.setBetType(jsonObject.getString("betType"));
        }
        if (!jsonObject.isNull("drawTime")) {
          betInfo.setDrawTime(jsonObject.getString("drawTime"));
        }
        if (!jsonObject.isNull("endTime")) {
          betInfo.setEndTime(jsonObject.getString("endTime"));
        }
        if (!jsonObject.isNull("page")) {
          betInfo.setPage(jsonObject.getString("page"));
        }
        if (!jsonObject.isNull("perPoints")) {
          betInfo.setPerPoints(Integer.parseInt(jsonObject.getString("perPoints")));
        }
        if (!jsonObject.isNull("rows")) {
          betInfo.setRows(jsonObject.getString("rows"));
        }
        if (!jsonObject.isNull("startTime")) {
          betInfo.setStartTime(jsonObject.getString("startTime"));
        }
        if (!jsonObject.isNull("state")) {
          betInfo.setState(jsonObject.getString("state"));
        }
        // Every field inside "data" is optional. Absent keys leave that BetInfo field at its
        // default.
        if (!jsonObject.isNull("step"))
          betInfo.setStep(jsonObject.getString("step"));
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
      // a partly parsed result is not returned
      betInfo = null;
    }

    return betInfo;
  }
}
