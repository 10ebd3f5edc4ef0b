/*
 * Books a ride for the user. The route's timetable id, station id, station name and ride time,
 * plus the destination school's id and name, are sent with the session's user id, sid and id. The
 * server's "Message" text is returned as is. A default error text is returned when offline, when
 * the reply cannot be parsed, or when no message is present.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.model.RouteRecord;
import com.melvitec.zhengqb.model.School;
import com.melvitec.zhengqb.model.Station;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class TicketOrderRequest {
	private Context context;
	private Boolean online;
	
	public TicketOrderRequest(Context context){
		this.context = context;
		this.online = NetworkUtils.isNetworkAvailable(this.context);
	}
	
	public String requestTicket(Station station, School destination, RouteRecord route){
		// The default "未知错误" is returned whenever no message can be read, which includes the empty
		// body left when offline.
		String ret = "未知错误";
		String responseBody = "";
		if (online){
			UserSession session = new UserSession(context);
			
			Map<String, String> requestParams = new LinkedHashMap<String, String>();
			requestParams.put("userId", session.getUserId());
			requestParams.put("sid", session.getSid());
			requestParams.put("id", session.getId());
			requestParams.put("os", "Android");
			requestParams.put("timetabId", route.getTimetableId());
			requestParams.put("schoolId", destination.getId());
			requestParams.put("schoolName", destination.getName());
			requestParams.put("stationId", route.getStationId());
			requestParams.put("stationName", route.getStationName());
			requestParams.put("rideTime", route.getRideTime());
			
			String url = NetworkUtils.getInstance(context).buildUrl(UrlConfig.rideBookingUrl, requestParams);
			
			// Uses fetchStringLocalized, as LoginRequest does, rather than the plain fetchString.
			responseBody = HttpUtils.fetchStringLocalized(url);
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
