/*
 * getInstance and its aliases make a new instance on every call, sharing only the context passed
 * in. The many one-line aliases forward to buildQueryString, buildUrl, getVersionName,
 * isInstalled, isDownloaded or decodeBitmap and return their results unchanged. Downloaded apks
 * sit in UrlConfig.externalStorageDir plus "/.zhengqb/", named <pgmd5>.apk, the same place and
 * name DownloadTask writes.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.melvitec.zhengqb.model.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Request building, device and app information, and installing and starting downloaded apps.
 */
public class NetworkUtils {
	private Context context;

	public NetworkUtils(Context ctx) {
		context = ctx;
	}

	public static NetworkUtils getInstance(Context ctx) {
		return new NetworkUtils(ctx);
	}

	public static NetworkUtils getRequester(Context ctx) { return getInstance(ctx); }

	public static NetworkUtils getSigner(Context ctx) { return getInstance(ctx); }

	public static NetworkUtils getAppInfo(Context ctx) { return getInstance(ctx); }

	/** prefix followed by k1=v1&k2=v2... in the map's order, keys and values URL-encoded. */
	public static String buildQueryString(String prefix, Map<?, ?> params) {
		StringBuilder sb = new StringBuilder(prefix);
		try {
			// Pairs follow the map's iteration order, so a LinkedHashMap keeps insertion order
			// while a HashMap gives no fixed order.
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				// Comparing with the prefix length puts '&' only between pairs, whatever the
				// prefix: prefix "a?" with x="1 2" and then y="b" gives "a?x=1+2&y=b", since
				// URLEncoder turns the space into '+'.
				if (sb.length() > prefix.length()) {
					sb.append('&');
				}
				// String.valueOf turns a null key or value into the text "null" rather than
				// failing.
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public String buildQuery(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String buildRequest(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String formatParams(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String joinParams(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String encodeParams(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String signParams(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String post(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	public String report(String prefix, Map<?, ?> params) { return buildQueryString(prefix, params); }

	/** The request URL for an endpoint given as host/path: https://endpoint?query. */
	public String buildUrl(String endpoint, Map<?, ?> params) {
		return "https://" + endpoint + "?" + buildQueryString("", params);
	}

	public String buildRequestUrl(String endpoint, Map<?, ?> params) { return buildUrl(endpoint, params); }

	public String postForm(String endpoint, Map<?, ?> params) { return buildUrl(endpoint, params); }

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which reads as offline; a network that is known but not
		// connected also gives false.
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context ctx) { return isNetworkAvailable(ctx); }

	/** "wifi", "mobile" and so on, or "" without a network. */
	public static String getNetworkType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName().toLowerCase();
	}

	/** The device id, else the Android id, else "". */
	public static String getImei(Context ctx) {
		String id = null;
		try {
			// getDeviceId can throw without the phone-state permission and returns null on devices
			// without telephony; both cases fall back to the Android id.
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		return id != null ? id : getAndroidId(ctx);
	}

	/** The subscriber id, else the Android id, else "". */
	public static String getImsi(Context ctx) {
		String id = null;
		try {
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
		}
		return id != null ? id : getAndroidId(ctx);
	}

	private static String getAndroidId(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	public String getMacAddress() {
		String mac = null;
		try {
			// The Wi-Fi service is taken from the application context; any failure or a null
			// address gives "".
			mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		return mac != null ? mac : "";
	}

	/** Screen size in pixels as width*height. */
	public String getResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, a 720 by 1280 pixel screen gives "720*1280"; the values follow the current
		// orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getVersion() { return getVersionName(); }

	public String getProductVersion() { return getVersionName(); }

	public static VersionInfo getCurrentVersion(Context ctx) {
		VersionInfo version = new VersionInfo();
		version.setVersion(new NetworkUtils(ctx).getVersionName());
		return version;
	}

	/** Package names of the installed apps, comma separated. */
	public String getInstalledApps() {
		StringBuilder sb = new StringBuilder();
		// Flags 0 lists every installed package, system ones included; commas go only between
		// names.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(info.packageName);
		}
		return sb.toString();
	}

	public boolean isInstalled(String packageName) {
		try {
			// A null name gives false before the package manager is called; an unknown name throws
			// NameNotFoundException, which is caught as false.
			return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean hasPackage(String packageName) { return isInstalled(packageName); }

	/** Starts the launcher activity of an installed package. */
	public void launchApp(String packageName) {
		// A package without a launcher activity gives null, and nothing starts;
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the app.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Trying an app for its reward starts it. */
	public void markSigned(String packageName) { launchApp(packageName); }

	/** Hands an apk from the download folder to the package installer. */
	public void installApk(String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is looked up by name in the download folder, for example "abc.apk", as
		// DownloadTask saves it for pgmd5=abc.
		intent.setDataAndType(Uri.fromFile(new File(UrlConfig.externalStorageDir + "/.zhengqb/", fileName)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Whether the apk for a download URL (named by its pgmd5 parameter) or for a package name is in
	 * the download folder.
	 */
	public static boolean isDownloaded(String urlOrName) {
		String name = urlOrName.indexOf('?') >= 0 ? Uri.parse(urlOrName).getQueryParameter("pgmd5") : urlOrName;
		return new File(UrlConfig.externalStorageDir + "/.zhengqb/", name + ".apk").exists();
	}

	public static boolean isApkDownloaded(String url) { return isDownloaded(url); }

	public static boolean isLocalApk(String url) { return isDownloaded(url); }

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** A time in milliseconds as yyyy-MM-dd HH:mm; other text is shown as it is. */
	public static String formatDate(String time) {
		try {
			// The pattern uses the device's default time zone. Null or non-numeric text such as
			// "today" throws NumberFormatException and is returned as it came, null included.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	public static Bitmap decodeBitmap(String path) {
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeBitmapFile(String path) { return decodeBitmap(path); }

	/**
	 * Copies in 1 KB chunks until the end of the stream; neither stream is closed or flushed here,
	 * so the caller owns both.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
	}
}
