/*
 * Reads the screen height and converts dp to pixels from the resources' display metrics.
 */
package com.talnovio.qwm.util;

import android.content.Context;

public class UIHelper {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}
}
