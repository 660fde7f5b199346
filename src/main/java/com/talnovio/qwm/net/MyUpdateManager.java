/*
 * Checks a version endpoint, then downloads and installs a newer APK. hasUpdate fetches JSON
 * through Helper.getStringFromUrl, which calls getPage here, and compares data.version with the
 * installed versionCode. update acts only after hasUpdate has found a difference, since needUpdate
 * and apkURL are set nowhere else. update enqueues a hidden DownloadManager job and registers
 * CompleteReceiver. On completion the receiver looks up the local file and hands it to installApk,
 * which starts the installer only for an archive carrying this app's package name.
 */
package com.talnovio.qwm.net;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.talnovio.qwm.R;
import com.talnovio.qwm.util.Helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyUpdateManager {
	private String apkURL = "";
	private Context context = null;
	private boolean needUpdate = false;
	private long fileID = 0;
	private String versionInfo = "";
	private int newVersion = 1;

	public MyUpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Expects a reply such as {"errno":0,"data":{"version":2,"downloadurl":...}}. A nonzero errno,
	 * a JSON error or a failed fetch leaves the result false. Any difference counts: installed 3
	 * against server 2 also returns true.
	 */
	public boolean hasUpdate(String versionURL) {
		boolean updated = false;

		String data = "";
		try {
			data = Helper.getStringFromUrl(versionURL);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// getPage returns null on any failure, so parsing is skipped when the fetch failed.
		if (data != null) {

			try {
				System.out.println("data=" + data);

				JSONTokener jsonParser = new JSONTokener(data);
				JSONObject obj = (JSONObject) jsonParser.nextValue();
				
				if (obj.getInt("errno") == 0) {
					JSONObject dataObj = (JSONObject) obj.get("data");
					
					int version = getVersion(context); //获取当前安装的版本号

					// Stored even when versions match, so getNewVersion reports the server's
					// version after any parse that reaches this line; before that it reports 1.
					newVersion = dataObj.getInt("version");
					if (version != newVersion) {
						needUpdate = true;
						apkURL = dataObj.getString("downloadurl");
						updated = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return updated;
	}

	/**
	 * 升级提示：确认后下载新版本 (update)，否则关闭
	 */
	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.version_check);
		builder.setMessage(R.string.down_msg);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls update, which does nothing unless hasUpdate has already returned true.
				update();
			}
		});
		builder.setNegativeButton(R.string.later, null);
		builder.create().show();
	}

	public void update() {
		// Without a prior true from hasUpdate, no receiver is registered and nothing is enqueued.
		if (needUpdate) {
			IntentFilter completeFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			BroadcastReceiver receiver = new CompleteReceiver(); //下载完成后的操作。通过广播的形式来进行
			// Registered before enqueue, so it is in place when the completion broadcast for this
			// job arrives.
			context.registerReceiver(receiver, completeFilter);
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(apkURL);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// 仅仅允许WIFI和移动流量下载
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			//SDK版本11起可设置通知栏显示方式，这里隐藏下载通知
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
			}
			request.setVisibleInDownloadsUi(false);//不在系统下载界面中显示
			// The receiver takes the id from the broadcast's EXTRA_DOWNLOAD_ID, not from fileID.
			fileID = downloadManager.enqueue(request);
		}
	}

	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails.
	 */
	public int getVersion(Context context) {
		int version = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Reads the body line by line and joins the lines without separators, so newlines are dropped.
	 * Any exception, including a malformed URL, gives null instead of a throw.
	 */
	public static String getPage(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			URL myURL = new URL(url);
			URLConnection ucon = myURL.openConnection();
			InputStream inputStream = ucon.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String current;
			while ((current = bufferedReader.readLine()) != null)
				sb.append(current);
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sb.toString();
	}

	public void installApk(String fileName) {
		// onReceive passes null when its query finds no row, and nothing is started then.
		if (fileName == null || fileName.length() == 0)
			return;
		if (!isPackageOfThisApp(fileName))
			return;

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Reads the archive's manifest. A null result means it is not a readable APK, so only an APK
	 * with this app's package name gets installed.
	 */
	private boolean isPackageOfThisApp(String fileName) {
		PackageInfo archiveInfo = context.getPackageManager()
				.getPackageArchiveInfo(fileName, 0);
		return archiveInfo != null
				&& context.getPackageName().equals(archiveInfo.packageName);
	}

	public String getVersionInfo() {
		return versionInfo;
	}
	
	public String getNewVersion() {
		return String.valueOf(newVersion);
	}

	private class CompleteReceiver extends BroadcastReceiver {
		private DownloadManager downloadManager;

		@Override
		public void onReceive(Context context, Intent intent) {
			String fileName = null;
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downloadCompletedIntentId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadCompletedIntentId);
				downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				Cursor c = downloadManager.query(query);
				// If no row matches the id, fileName stays null.
				if (c.moveToFirst()) {
					int fileNameId = c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
					fileName = c.getString(fileNameId);
				}
				c.close();
			}
			installApk(fileName);
		}
	}

}
