// Stand-in for Umeng analytics (Maven Central's has no updateOnlineConfig): with debug on it logs each call, and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static boolean sDebug;

	public static void setDebugMode(boolean debug) {
		sDebug = debug;
		log("setDebugMode", String.valueOf(debug));
	}

	public static void openActivityDurationTrack(boolean track) {
		log("openActivityDurationTrack", String.valueOf(track));
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig", context.getClass().getSimpleName());
	}

	/**
	 * This stub only logs here; in Umeng, onPageStart starts timing a page that the matching
	 * onPageEnd closes and reports.
	 */
	public static void onPageStart(String page) {
		log("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd", page);
	}

	public static void onResume(Context context) {
		log("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause", context.getClass().getSimpleName());
	}

	private static void log(String call, String value) {
		if (sDebug) {
			Log.d(TAG, call + " " + value);
		}
	}
}
