package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.talnovio.qwm.net.MyUpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {

	static AlertDialog prompt() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static AboutActivity about() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		idleUntil(() -> !"检查更新".equals(about.btn_text.getText().toString()));
		return about;
	}

	@Test
	public void startupOffersANewerVersionAndDownloadsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(500);
		idleUntil(() -> true);
		assertNull(prompt());

		server.setVersion(2);
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> prompt() != null && prompt().isShowing());
		prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
		Cursor download = downloads.query(new DownloadManager.Query());
		assertTrue(download.moveToFirst());
		assertEquals(server.baseUrl() + "qwm-2.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
		long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
		assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN,
				shadowOf(shadowOf(downloads).getRequest(id)).getNotificationVisibility());

		// The host's download manager has no file to report, so nothing is offered for install.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idleUntil(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void onlyThisAppsPackageIsOfferedForInstall() {
		Application app = RuntimeEnvironment.getApplication();
		MyUpdateManager manager = new MyUpdateManager(app);
		manager.installApk("/usr/share/android-framework-res/framework-res.apk");
		assertNull(shadowOf(app).getNextStartedActivity());
		manager.installApk("target/resources.ap_");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aboutShowsTheVersionAndOffersOnlyANewerOne() throws Exception {
		AboutActivity about = about();
		assertEquals("当前版本：V1.0", about.btn_text2.getText().toString());
		assertEquals("已经是最新版本", about.btn_text.getText().toString());
		assertFalse(about.btn_so.isEnabled());

		server.setVersion(2);
		about = about();
		assertEquals("升级到2", about.btn_text.getText().toString());
		assertTrue(about.btn_so.isEnabled());
		about.btn_so.performClick();
		assertTrue(prompt().isShowing());
		about.img_back.performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void withoutNetworkBothScreensSaySo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.setVersion(2);
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> "网络连接异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(prompt());

		ShadowToast.reset();
		AboutActivity about = about();
		assertEquals("获取版本信息失败", about.btn_text.getText().toString());
		assertFalse(about.btn_so.isEnabled());
		assertEquals("网络连接异常，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
