/*
 * Builds every server address once, when the class loads, from the zqb.server host. All fields are
 * public, static and mutable, and none is ever recomputed. Assigning serverHost later leaves every
 * base and endpoint string on the old host. So the property has to be set before anything first
 * touches this class.
 */
package com.melvitec.zhengqb.utils;

import android.os.Environment;

/**
 * Server addresses. Endpoint fields are host[:port]/path without a scheme; the host comes from the
 * system property zqb.server.
 */
public class UrlConfig {

	public static String serverHost = System.getProperty("zqb.server", "localhost:8080");

	/**
	 * The four base URLs are the same string, the host with an https scheme and a trailing slash.
	 */
	public static String iconBaseUrl = "https://" + serverHost + "/";
	public static String baseUrl = "https://" + serverHost + "/";
	public static String pictureBaseUrl = "https://" + serverHost + "/";
	public static String serverUrl = "https://" + serverHost + "/";

	/**
	 * Also resolved at class load, so loading this class for any URL also queries Android's
	 * Environment.
	 */
	public static String externalStorageDir = Environment.getExternalStorageDirectory().getPath();

	public static String appKey = "APP_KEY_PLACEHOLDER";
	public static String signKey = "SIGN_KEY_PLACEHOLDER";

	/**
	 * Each endpoint is the host, a slash and the path, with no trailing slash, unlike the base
	 * URLs above.
	 */
	public static String aboutUrl = serverHost + "/about";
	public static String accListUrl = serverHost + "/accList";
	public static String appActUrl = serverHost + "/appAct";
	public static String askExchUrl = serverHost + "/askExch";
	public static String baiduUrl = serverHost + "/baidu";
	public static String betUrl = serverHost + "/bet";
	public static String bonusListUrl = serverHost + "/bonusList";
	public static String chkCodeUrl = serverHost + "/chkCode";
	public static String exchangeUrl = serverHost + "/exchange";
	public static String feedbackUrl = serverHost + "/feedback";
	public static String getAdUrl = serverHost + "/getAd";
	public static String getAnnUrl = serverHost + "/getAnn";
	public static String getBetStepUrl = serverHost + "/getBetStep";
	public static String getBetUrl = serverHost + "/getBet";
	public static String getCodeUrl = serverHost + "/getCode";
	public static String getDrawResultUrl = serverHost + "/getDrawResult";
	public static String getMylotsUrl = serverHost + "/getMylots";
	public static String getOrderUrl = serverHost + "/getOrder";
	public static String getPicLibUrl = serverHost + "/getPicLib";
	public static String getSurlibUrl = serverHost + "/getSurlib";
	public static String getTaskListUrl = serverHost + "/getTaskList";
	public static String loginFlUrl = serverHost + "/loginFl";
	public static String loginUrl = serverHost + "/login";
	public static String orderQueryUrl = serverHost + "/orderQuery";
	public static String pointsExchangeUrl = serverHost + "/pointsExchange";
	public static String pushIdUrl = serverHost + "/pushId";
	public static String regUrl = serverHost + "/reg";
	public static String rideBookingUrl = serverHost + "/rideBooking";
	public static String runActUrl = serverHost + "/runAct";
	public static String saveReserveUrl = serverHost + "/saveReserve";
	public static String schoolListUrl = serverHost + "/schoolList";
	public static String setPwdUrl = serverHost + "/setPwd";
	public static String shareAppUrl = serverHost + "/shareApp";
	public static String signAppUrl = serverHost + "/signApp";
	public static String signDayUrl = serverHost + "/signDay";
	public static String signListUrl = serverHost + "/signList";
	public static String signZqUrl = serverHost + "/signZq";
	public static String specListsUrl = serverHost + "/specLists";
	public static String stationListUrl = serverHost + "/stationList";
	public static String suListUrl = serverHost + "/suList";
	public static String timetabListUrl = serverHost + "/timetabList";
	public static String transferUrl = serverHost + "/transfer";
	public static String updateUrl = serverHost + "/update";
	public static String updateUserUrl = serverHost + "/updateUser";
	public static String uploadUrl = serverHost + "/upload";
	public static String uploadUserImgUrl = serverHost + "/uploadUserImg";
	public static String versionUrl = serverHost + "/version";
	public static String zqbBdFlUrl = serverHost + "/zqbBdFl";
}
