/*
 * Ad app and banner position ids for AdView, plus the test-ad flag.
 */
package com.talnovio.qwm;

public class Constants {
	public static final String APPId = "YOUR_APP_ID";
	public static final String BannerPosId = "YOUR_BANNER_POS_ID";
	public static final boolean BoolTest = false;
}
