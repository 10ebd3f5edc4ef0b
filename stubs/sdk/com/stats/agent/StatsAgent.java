// Stand-in for the analytics SDK (com.stats.agent.StatsAgent): counts the events it hears in the
// app's SharedPreferences ("stats_stub"), where the real agent keeps them for its own server.
package com.stats.agent;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsAgent {
	public static void onResume(Context context) {
		count(context, "resume");
	}

	public static void onPause(Context context) {
		count(context, "pause");
	}

	public static void onKillProcess(Context context) {
		count(context, "kill");
	}

	private static void count(Context context, String event) {
		SharedPreferences sp = context.getSharedPreferences("stats_stub", Context.MODE_PRIVATE);
		sp.edit().putInt(event, sp.getInt(event, 0) + 1).commit();
	}
}
