/*
 * Static helpers for the version name, connectivity, the device id, fetching text over HTTP and
 * the clipboard. getStringFromUrl delegates to MyUpdateManager.getPage, which catches every
 * exception. So despite its throws clause it never throws, and it returns null on failure.
 */
package com.talnovio.qwm.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.talnovio.qwm.net.MyUpdateManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class Helper {

	/**
	 * 当前安装的版本名 (manifest versionName)
	 */
	public static String getVersionStr(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Gives an empty string rather than null when the package lookup fails.
			return "";
		}
	}

	/**
	 * 网络是否连接
	 */
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * GET 请求，返回内容文本；失败时为 null
	 */
	public static String getStringFromUrl(String url) throws ClientProtocolException, IOException {
		return MyUpdateManager.getPage(url);
	}

	/**
	 * 复制到剪切板
	 */
	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label is null, so the clip carries only the text.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
