/*
 * Converts dp to whole pixels; the added 0.5 rounds, so 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;

public class DensityUtils {

	/** Converts dp to pixels for the screen density of ctx. */
	public static int dip2px(Context ctx, float dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
