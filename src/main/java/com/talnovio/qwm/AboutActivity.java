/*
 * Shows the installed version and, each time the screen starts, asks the update server on a
 * background thread whether a newer build exists. The thread posts a message code to a Handler
 * made in onCreate, which runs on the main thread and sets the version button's enabled state and
 * label. onCreate must run first because the thread uses both the Handler and updateManager.
 * Clicking the enabled button hands control to updateManager.checkUpdateInfo, and the header back
 * icon closes the screen.
 */
package com.talnovio.qwm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnovio.qwm.net.MyUpdateManager;
import com.talnovio.qwm.net.ServerUrl;
import com.talnovio.qwm.util.Helper;

import java.util.Random;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AboutActivity extends FinalActivity {
	// 更新管理器
	MyUpdateManager updateManager;
	String TAG = "";
	String newVersion = "";
	// handler 消息类型
	public static final int NO_NETWORK = 0;
	public static final int WIFI = 1;
	public static final int UPDATE_ENABLE = 2;
	public static final int BE_NEW = 3;

	@ViewInject(click = "btnClick", id = R.id.icon_header_back)
	ImageView img_back;
	
	/**
	 * 版本查询按钮
	 */
	@ViewInject(click = "btnClick", id = R.id.btn_so)
	ImageView btn_so;
	// 版本信息展示
	@ViewInject(id = R.id.text11)
	TextView btn_text;

	@ViewInject(id = R.id.text12)
	TextView btn_text2;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关联视图
		setContentView(R.layout.activity_about);

		updateManager = new MyUpdateManager(this);

		// 本地版本和文本信息
		btn_text2.setText("当前版本：V" + Helper.getVersionStr(getApplicationContext()));

		// Created on the main thread, so view changes happen there while the background thread
		// only posts codes.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					btn_so.setEnabled(false);
					btn_text.setText("获取版本信息失败");
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800).show();
					break;
				case BE_NEW:
					btn_so.setEnabled(false);
					btn_text.setText("已经是最新版本");
					break;
				// The only case that enables btn_so, so checkUpdateInfo is reachable from it once
				// the server reports an update.
				case UPDATE_ENABLE:
					btn_so.setEnabled(true);
					btn_text.setText("升级到" + updateManager.getNewVersion());
					break;
				}
			}

		};
	}

	/**
	 * 联网查询更新信息
	 */
	@Override
	public void onStart() {
		super.onStart();
		// A new thread on every start keeps the network call off the main thread.
		new Thread() {
			public void run() {
				if (Helper.checkConnection(getApplicationContext())) {
					// A clock-seeded random number is added as r= so each request URL differs and
					// caches cannot answer it, e.g. UPDATE_URL + "r=12345&devID=" + the Android
					// id.
					Random ran = new Random(System.currentTimeMillis());
					// 防止断点缓存
					String s = String.valueOf(ran.nextInt());
					// 更新地址
					boolean ret = updateManager.hasUpdate(ServerUrl.UPDATE_URL
							+ "r=" + s + "&devID="
							+ Helper.getAndroidId(getApplicationContext()));
					if (ret) {
						mHandler.sendEmptyMessage(UPDATE_ENABLE);
					}else{
						mHandler.sendEmptyMessage(BE_NEW);
					}
					
				} else {
					mHandler.sendEmptyMessage(NO_NETWORK);
				}
			};
		}.start();

	}

	/**
	 * 绑定按钮，支持多种控件
	 * 
	 * @param v
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.icon_header_back:
			finish();
			break;
		case R.id.btn_so:// 检测更新
			updateManager.checkUpdateInfo();
			break;
		}

	}
}
