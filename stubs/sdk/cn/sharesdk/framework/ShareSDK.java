// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here; the real call initialises the SDK for the app.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
