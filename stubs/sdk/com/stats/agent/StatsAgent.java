// Stand-in for the analytics SDK (com.stats.agent.StatsAgent): records nothing.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
