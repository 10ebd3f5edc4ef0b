/*
 * Turns server JSON text into lists of the app's model objects, with one static method per record
 * type. Each method reads the JSON array stored under the key passed as name and walks it in
 * order. For every element it creates one model and copies across only the keys that are present
 * and not JSON null, so absent keys leave the model's own defaults. Any parse or conversion
 * failure is caught and logged through Log.i with logTag, and the method returns whatever it had
 * added before the failure, so callers never see an exception. The methods share no state besides
 * logTag and can be called in any order.
 */
package com.melvitec.zhengqb.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.melvitec.zhengqb.model.AccountInfo;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.Banner;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.model.BetRecord;
import com.melvitec.zhengqb.model.BonusItem;
import com.melvitec.zhengqb.model.BonusItem2;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.model.MyOrder;
import com.melvitec.zhengqb.model.NoticeItem;
import com.melvitec.zhengqb.model.RouteRecord;
import com.melvitec.zhengqb.model.School;
import com.melvitec.zhengqb.model.Station;
import com.melvitec.zhengqb.model.WinnerRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Tag passed to every Log.i call in the catch blocks below; it is the only static field and is
	 * final.
	 */
	private static final String logTag = null;

	/**
	 * Builds AccountInfo items from the array under name. The return type is a raw List whose
	 * elements are AccountInfo, so callers cast each element themselves.
	 */
	public static List parseCreditItems(String name, String json) {
		List<AccountInfo> adItems = new ArrayList<AccountInfo>();

		try {
			// getJSONArray throws if json is not an object, or if the key is missing or maps to
			// something other than an array. That ends the method before any item is built and
			// yields an empty list; the same holds in every parser below.
			JSONArray mj = new JSONObject(json).getJSONArray(name);

			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				AccountInfo adItem = new AccountInfo();

				// isNull is true both when the key is absent and when it holds JSON null, so each
				// guard skips both cases and a setter is never called with a null.
				if (!jj.isNull("icon")) {
					adItem.setIcon(jj.getString("icon"));
				}
				if (!jj.isNull("points")) {
					// getDouble accepts a number or a numeric string, and the result is narrowed
					// to float, so 12.5 or "12.5" both become 12.5f. A non-numeric value throws
					// and stops the whole parse.
					adItem.setPoints((float) jj.getDouble("points"));
				}
				if (!jj.isNull("runName")) {
					adItem.setRunName(jj.getString("runName"));
				}
				if (!jj.isNull("runId")) {
					adItem.setRunId(jj.getString("runId"));
				}
				if (!jj.isNull("type")) {
					adItem.setType((jj.getString("type")));
				}
				// The item is added even when none of its keys were present, so the list length
				// equals the number of elements processed without error.
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			// A failure on one element keeps the elements before it, e.g. a bad third element
			// returns a list of two.
			Log.i(logTag, "error:" + e1);
		}

		// An empty list comes back both for an empty array and for a failure before the first
		// element, so the result alone cannot tell the two apart.
		return adItems;
	}

	/**
	 * Same element-by-element pattern as parseCreditItems, filling AdItem. Here points is read
	 * with getString, so a JSON number such as 30 is stored as the text "30".
	 */
	public static List parseRunRecords(String sign, String name, String json) {
		List<AdItem> adItems = new ArrayList<AdItem>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);

			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				AdItem adItem = new AdItem();

				if (!jj.isNull("runId")) {
					adItem.setRunId(jj.getString("runId"));
				}
				if (!jj.isNull("info")) {
					adItem.setInfo(jj.getString("info"));
				}
				if (!jj.isNull("label")) {
					adItem.setLabel(jj.getString("label"));
				}
				if (!jj.isNull("points")) {
					adItem.setPoints(jj.getString("points"));
				}
				if (!jj.isNull("runName")) {
					adItem.setRunName(jj.getString("runName"));
				}
				if (!jj.isNull("type")) {
					adItem.setType((jj.getString("type")));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills BonusItem2 items. bonusId and bonusPoints are read as ints, so these two keys can
	 * throw where the text keys would not.
	 */
	public static List parseBonuses(String name, String json) {
		List<BonusItem2> adItems = new ArrayList<BonusItem2>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				BonusItem2 adItem = new BonusItem2();

				if (!jj.isNull("bonusId")) {
					adItem.setBonusId(jj.getInt("bonusId"));
				}
				if (!jj.isNull("bonusPoints")) {
					// getInt coerces the value to int before it is widened to float, so 40 becomes
					// 40.0f and a fractional 2.5 loses its fraction. A value that cannot be
					// coerced throws JSONException and ends the parse.
					adItem.setBonusPoints(Float.valueOf((jj.getInt("bonusPoints"))));
				}
				if (!jj.isNull("bonusIcon")) {
					adItem.setBonusIcon(jj.getString("bonusIcon"));
				}
				if (!jj.isNull("bonusName")) {
					adItem.setBonusName(jj.getString("bonusName"));
				}
				if (!jj.isNull("bonusText")) {
					adItem.setBonusText(jj.getString("bonusText"));
				}
				if (!jj.isNull("bonusType")) {
					adItem.setBonusType(jj.getString("bonusType"));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Maps each element to a School carrying only schoolId and schoolName; any other keys in the
	 * element are ignored.
	 */
	public static List parseSchools(String sign, String name, String json) {
		List<School> adItems = new ArrayList<School>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				School adItem = new School();

				if (!jj.isNull("schoolId")) {
					adItem.setSchoolId(jj.getString("schoolId"));
				}
				if (!jj.isNull("schoolName")) {
					adItem.setSchoolName(jj.getString("schoolName"));
				}

				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills BonusItem items. convertprice, count and stock go through getInt, while id, imagepath,
	 * name and unit are read as text.
	 */
	public static List parseGoods(String name, String json) {
		List<BonusItem> adItems = new ArrayList<BonusItem>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				BonusItem adItem = new BonusItem();

				if (!jj.isNull("convertprice")) {
					// These keys are all lowercase while the setters use camel case. JSONObject
					// lookups are case-sensitive, so the server must send exactly convertprice and
					// imagepath.
					adItem.setConvertPrice(jj.getInt("convertprice"));
				}
				if (!jj.isNull("count")) {
					adItem.setCount(jj.getInt("count"));
				}
				if (!jj.isNull("id")) {
					adItem.setId(jj.getString("id"));
				}
				if (!jj.isNull("imagepath")) {
					adItem.setImagePath(jj.getString("imagepath"));
				}
				if (!jj.isNull("name")) {
					adItem.setName(jj.getString("name"));
				}
				if (!jj.isNull("stock")) {
					adItem.setStock(jj.getInt("stock"));
				}
				if (!jj.isNull("unit")) {
					adItem.setUnit(jj.getString("unit"));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Maps each element to a Station with stationId and stationName, the same two-field shape as
	 * parseSchools.
	 */
	public static List parseStations(String sign, String name, String json) {
		List<Station> adItems = new ArrayList<Station>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				Station adItem = new Station();

				if (!jj.isNull("stationId")) {
					adItem.setStationId(jj.getString("stationId"));
				}
				if (!jj.isNull("stationName")) {
					adItem.setStationName(jj.getString("stationName"));
				}

				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills EarnLotteryRecord items. Every field, dr and cr included, is kept as text, so no
	 * numeric conversion can fail here.
	 */
	public static List parseLogRecords(String name, String json) {
		List<EarnLotteryRecord> adItems = new ArrayList<EarnLotteryRecord>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				EarnLotteryRecord adItem = new EarnLotteryRecord();

				if (!jj.isNull("action")) {
					adItem.setAction(jj.getString("action"));
				}
				if (!jj.isNull("appType")) {
					adItem.setAppType(jj.getString("appType"));
				}
				if (!jj.isNull("dr")) {
					adItem.setDr(jj.getString("dr"));
				}
				if (!jj.isNull("cr")) {
					adItem.setCr(jj.getString("cr"));
				}
				if (!jj.isNull("fromId")) {
					adItem.setFromId(jj.getString("fromId"));
				}
				if (!jj.isNull("icon")) {
					// The stored icon is UrlConfig.iconBaseUrl with the raw value appended as is.
					// No separator is inserted, so a value of a.png yields the base immediately
					// followed by a.png.
					adItem.setIcon(UrlConfig.iconBaseUrl + jj.getString("icon"));
				}
				if (!jj.isNull("logtime")) {
					adItem.setLogTime((jj.getString("logtime")));
				}
				if (!jj.isNull("source")) {
					adItem.setSource((jj.getString("source")));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills RouteRecord items with ride time, station id and name, and timetab id, all kept as
	 * text.
	 */
	public static List parseRoutes(String sign, String name, String json) {
		List<RouteRecord> adItems = new ArrayList<RouteRecord>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				RouteRecord adItem = new RouteRecord();

				if (!jj.isNull("rideTime")) {
					adItem.setRideTime(jj.getString("rideTime"));
				}
				if (!jj.isNull("stationId")) {
					adItem.setStationId(jj.getString("stationId"));
				}
				if (!jj.isNull("stationName")) {
					adItem.setStationName(jj.getString("stationName"));
				}
				if (!jj.isNull("timetabId")) {
					adItem.setTimetabId((jj.getString("timetabId")));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills MyOrder items; every field, rebate included, is kept as the text the server sent.
	 */
	public static List parseRebates(String name, String json) {
		List<MyOrder> adItems = new ArrayList<MyOrder>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				MyOrder adItem = new MyOrder();

				if (!jj.isNull("userId")) {
					adItem.setUserId(jj.getString("userId"));
				}
				if (!jj.isNull("orderNo")) {
					adItem.setOrderNo(jj.getString("orderNo"));
				}
				if (!jj.isNull("saveDate")) {
					adItem.setSaveDate(jj.getString("saveDate"));
				}
				if (!jj.isNull("rebate")) {
					adItem.setRebate(jj.getString("rebate"));
				}
				if (!jj.isNull("rebateDate")) {
					adItem.setRebateDate((jj.getString("rebateDate")));
				}

				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Builds AppInfo2 items and, unlike the other parsers, derives values: defaults, a prefixed
	 * icon, and a download request URL assembled from fields already set on the same object.
	 * Because that URL is built from the object's getters, every setter above it must run first.
	 */
	public static List parseAppInfos(String name, String json) {
		List<AppInfo2> appItems = new ArrayList<AppInfo2>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);

			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				AppInfo2 appInfo = new AppInfo2();

				if (!jj.isNull("appId")) {
					// The appId value is copied into both adId and appId, so adid in the query
					// string below carries the app id.
					appInfo.setAdId(jj.getString("appId"));
				}
				if (!jj.isNull("appId")) {
					appInfo.setAppId(jj.getString("appId"));
				}
				if (!jj.isNull("icon")) {
					// Same iconBaseUrl prefixing as parseLogRecords, applied only when icon is
					// present.
					appInfo.setIcon(UrlConfig.iconBaseUrl + jj.getString("icon"));
				}
				if (!jj.isNull("appName")) {
					appInfo.setAppName(jj.getString("appName"));
				}
				if (!jj.isNull("info")) {
					appInfo.setInfo(jj.getString("info"));
				}
				if (!jj.isNull("runType")) {
					appInfo.setRunType(jj.getString("runType"));
				}
				// These defaults are set before the optional keys. cateSort becomes "2" unless a
				// cate_sort key overrides it a few lines later, and adType is always the empty
				// string. Moving the default below the override would discard the server's value.
				appInfo.setCateSort("2");
				appInfo.setAdType("");
				if (!jj.isNull("inspic")) {
					appInfo.setInsPic(jj.getString("inspic"));
				}
				// The key here is snake_case cate_sort, while most other keys in this method are
				// camel case.
				if (!jj.isNull("cate_sort")) {
					appInfo.setCateSort(jj.getString("cate_sort"));
				}
				if (!jj.isNull("apkUrl")) {
					appInfo.setApkUrl(jj.getString("apkUrl"));
				}
				if (!jj.isNull("apkName")) {
					appInfo.setApkName(jj.getString("apkName"));
				}
				if (!jj.isNull("pkgName")) {
					appInfo.setPkgName(jj.getString("pkgName"));
				}
				if (!jj.isNull("apkSize")) {
					appInfo.setApkSize(jj.getString("apkSize"));
				}
				if (!jj.isNull("insTime")) {
					appInfo.setInsTime(jj.getString("insTime"));
				}
				if (!jj.isNull("signTime")) {
					appInfo.setSignTime(jj.getString("signTime"));
				}
				if (!jj.isNull("stat")) {
					appInfo.setStat(jj.getString("stat"));
				}
				if (!jj.isNull("way")) {
					appInfo.setWay(jj.getString("way"));
				}
				if (!jj.isNull("invite_title")) {
					appInfo.setInviteTitle(jj.getString("invite_title"));
				}
				if (!jj.isNull("inviteUrl")) {
					appInfo.setInviteUrl(jj.getString("inviteUrl"));
				}
				if (!jj.isNull("fanliUrl")) {
					appInfo.setFanliUrl(jj.getString("fanliUrl"));
				}
				if (!jj.isNull("pic")) {
					appInfo.setPic(jj.getString("pic"));
				}
				if (!jj.isNull("content")) {
					appInfo.setContent(jj.getString("content"));
				}
				if (!jj.isNull("maxPoints")) {
					appInfo.setMaxPoints(jj.getString("maxPoints"));
				}
				// Query parameters appended to the apk URL
				LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();
				// LinkedHashMap keeps insertion order, so the parameters reach buildQueryString in
				// the order adid, appname, pgname, pgmd5, signtimes.
				parms.put("adid", appInfo.getAdId());
				parms.put("appname", appInfo.getAppName());
				parms.put("pgname", appInfo.getPkgName());
				parms.put("pgmd5", appInfo.getPkgMd5());
				parms.put("signtimes", appInfo.getSignTimes());
				// apkRequestUrl is apkUrl, then a question mark, then whatever
				// NetworkUtils.buildQueryString produces from the map with an empty first
				// argument.
				appInfo.setApkRequestUrl(appInfo.getApkUrl() + "?" + NetworkUtils.buildQueryString("", parms));
				appItems.add(appInfo);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return appItems;
	}

	/**
	 * Fills AppInfo items from snake_case keys. Every value is read as text, so this parser fails
	 * only when the array or an element is not the expected JSON structure.
	 */
	public static List parseAdApps(String name, String json) {
		List<AppInfo> appItems = new ArrayList<AppInfo>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);

			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				AppInfo appInfo = new AppInfo();

				if (!jj.isNull("ad_mode")) {
					appInfo.setAdMode(jj.getString("ad_mode"));
				}
				if (!jj.isNull("app_file_size")) {
					appInfo.setAppFileSize(jj.getString("app_file_size"));
				}
				if (!jj.isNull("app_icon")) {
					appInfo.setAppIcon(jj.getString("app_icon"));
				}
				if (!jj.isNull("app_key")) {
					appInfo.setAppKey(jj.getString("app_key"));
				}
				if (!jj.isNull("app_name")) {
					appInfo.setAppName(jj.getString("app_name"));
				}
				if (!jj.isNull("app_package")) {
					appInfo.setAppPackage(jj.getString("app_package"));
				}
				if (!jj.isNull("banner")) {
					appInfo.setBanner(jj.getString("banner"));
				}
				if (!jj.isNull("banner1")) {
					appInfo.setBanner1(jj.getString("banner1"));
				}
				if (!jj.isNull("cate_type")) {
					appInfo.setCateType(jj.getString("cate_type"));
				}
				if (!jj.isNull("category")) {
					appInfo.setCategory(jj.getString("category"));
				}
				if (!jj.isNull("comment")) {
					appInfo.setComment(jj.getString("comment"));
				}
				if (!jj.isNull("download_url")) {
					appInfo.setDownloadUrl(jj.getString("download_url"));
				}
				if (!jj.isNull("downnum")) {
					appInfo.setDownNum(jj.getString("downnum"));
				}
				if (!jj.isNull("open_url")) {
					appInfo.setOpenUrl(jj.getString("open_url"));
				}
				if (!jj.isNull("platform")) {
					appInfo.setPlatform(jj.getString("platform"));
				}
				if (!jj.isNull("ratio")) {
					appInfo.setRatio(jj.getString("ratio"));
				}
				if (!jj.isNull("real_dowload_url")) {
					appInfo.setRealDownloadUrl(jj.getString("real_dowload_url"));
				}
				if (!jj.isNull("screen1")) {
					appInfo.setScreen1(jj.getString("screen1"));
				}
				if (!jj.isNull("source")) {
					appInfo.setSource(jj.getString("source"));
				}
				if (!jj.isNull("starlevel")) {
					appInfo.setStarLevel(jj.getString("starlevel"));
				}
				if (!jj.isNull("trans")) {
					appInfo.setTrans(jj.getString("trans"));
				}
				if (!jj.isNull("version_code")) {
					appInfo.setVersionCode(jj.getString("version_code"));
				}
				if (!jj.isNull("version_name")) {
					appInfo.setVersionName(jj.getString("version_name"));
				}

				appItems.add(appInfo);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return appItems;
	}

	/**
	 * Fills NoticeItem items keyed by surId, with points, ifpic and ctype all kept as text.
	 */
	public static List parseSurveys(String name, String json) {
		List<NoticeItem> adItems = new ArrayList<NoticeItem>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				NoticeItem adItem = new NoticeItem();

				if (!jj.isNull("surId")) {
					adItem.setSurId(jj.getString("surId"));
				}
				if (!jj.isNull("icon")) {
					// Unlike parseLogRecords and parseAppInfos, the icon prefix here is
					// UrlConfig.baseUrl rather than iconBaseUrl, so survey icons resolve against a
					// different base.
					adItem.setIcon(UrlConfig.baseUrl + jj.getString("icon"));
				}
				if (!jj.isNull("title")) {
					adItem.setTitle(jj.getString("title"));
				}
				if (!jj.isNull("subtitle")) {
					adItem.setSubtitle(jj.getString("subtitle"));
				}
				if (!jj.isNull("content")) {
					adItem.setContent(jj.getString("content"));
				}
				if (!jj.isNull("points")) {
					adItem.setPoints(jj.getString("points"));
				}
				if (!jj.isNull("info")) {
					adItem.setInfo((jj.getString("info")));
				}
				if (!jj.isNull("ifpic")) {
					adItem.setIfPic((jj.getString("ifpic")));
				}
				if (!jj.isNull("ctype")) {
					adItem.setCtype((jj.getString("ctype")));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Builds Banner items. sort is stored as text and the list keeps the server's order; nothing
	 * here reorders by it.
	 */
	public static List parseImageItems(String name, String json) {
		List<Banner> entries = new ArrayList<Banner>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);

			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				Banner bannerItem = new Banner();

				if (!jj.isNull("id")) {
					bannerItem.setId(jj.getString("id"));
				}
				if (!jj.isNull("img")) {
					bannerItem.setImg(jj.getString("img"));
				}
				if (!jj.isNull("pkgname")) {
					bannerItem.setPkgName(jj.getString("pkgname"));

				}
				if (!jj.isNull("sort")) {
					bannerItem.setSort(jj.getString("sort"));
				}
				if (!jj.isNull("type")) {
					bannerItem.setType(jj.getString("type"));
				}
				if (!jj.isNull("url")) {
					bannerItem.setUrl(jj.getString("url"));
				}
				entries.add(bannerItem);
			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return entries;
	}

	/**
	 * Fills BetInfo items; perPoints is the only field converted to a number.
	 */
	public static List parseBetItems(String name, String json) {
		List<BetInfo> adItems = new ArrayList<BetInfo>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				BetInfo adItem = new BetInfo();

				if (!jj.isNull("betId")) {
					adItem.setBetId(jj.getString("betId"));
				}
				if (!jj.isNull("betName")) {
					adItem.setBetName(jj.getString("betName"));
				}
				if (!jj.isNull("betType")) {
					adItem.setBetType(jj.getString("betType"));
				}
				if (!jj.isNull("drawTime")) {
					adItem.setDrawTime(jj.getString("drawTime"));
				}
				if (!jj.isNull("endTime")) {
					adItem.setEndTime(jj.getString("endTime"));
				}
				if (!jj.isNull("page")) {
					adItem.setPage(jj.getString("page"));
				}
				if (!jj.isNull("perPoints")) {
					// getString followed by Integer.parseInt accepts only whole-number text. 10 or
					// "10" gives 10, but 10.5 becomes "10.5" and parseInt throws
					// NumberFormatException, which the catch handles like any other error, ending
					// the parse.
					adItem.setPerPoints(Integer.parseInt((jj.getString("perPoints"))));
				}
				if (!jj.isNull("rows")) {
					adItem.setRows(jj.getString("rows"));
				}
				if (!jj.isNull("startTime")) {
					adItem.setStartTime(jj.getString("startTime"));
				}
				if (!jj.isNull("state")) {
					adItem.setState(jj.getString("state"));
				}
				if (!jj.isNull("step")) {
					adItem.setStep(jj.getString("step"));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills WinnerRecord items with user id, prize name and win class, all as text.
	 */
	public static List parseWinnerRecords(String name, String json) {
		List<WinnerRecord> adItems = new ArrayList<WinnerRecord>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				WinnerRecord adItem = new WinnerRecord();

				if (!jj.isNull("userId")) {
					adItem.setUserId(jj.getString("userId"));
				}
				if (!jj.isNull("prizeName")) {
					adItem.setPrizeName(jj.getString("prizeName"));
				}
				if (!jj.isNull("winClass")) {
					adItem.setWinClass(jj.getString("winClass"));
				}

				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}

	/**
	 * Fills BetRecord items. red and blue are kept as the raw strings the server sent, without
	 * splitting them into individual numbers.
	 */
	public static List parseBetRecords(String name, String json) {
		List<BetRecord> adItems = new ArrayList<BetRecord>();

		try {
			JSONArray mj = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < mj.length(); i++) {
				JSONObject jj = mj.getJSONObject(i);
				BetRecord adItem = new BetRecord();

				if (!jj.isNull("step")) {
					adItem.setStep(jj.getString("step"));
				}
				if (!jj.isNull("betName")) {
					adItem.setBetName(jj.getString("betName"));
				}
				if (!jj.isNull("red")) {
					adItem.setRed(jj.getString("red"));
				}
				if (!jj.isNull("blue")) {
					adItem.setBlue(jj.getString("blue"));
				}
				if (!jj.isNull("betCount")) {
					adItem.setBetCount(jj.getString("betCount"));
				}
				if (!jj.isNull("betPoints")) {
					adItem.setBetPoints(jj.getString("betPoints"));
				}
				if (!jj.isNull("betTime")) {
					adItem.setBetTime(jj.getString("betTime"));
				}
				if (!jj.isNull("winCount")) {
					adItem.setWinCount(jj.getString("winCount"));
				}
				// winPoints and betPoints stay text, so a non-numeric value from the server is
				// stored as is rather than failing the parse.
				if (!jj.isNull("winPoints")) {
					adItem.setWinPoints(jj.getString("winPoints"));
				}
				if (!jj.isNull("page")) {
					adItem.setPage(jj.getString("page"));
				}
				adItems.add(adItem);

			}

		} catch (Exception e1) {
			Log.i(logTag, "error:" + e1);
		}

		return adItems;
	}
}
