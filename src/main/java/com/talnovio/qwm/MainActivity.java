/*
 * Home screen that shows a version footer, opens the About, blue or red screen from its click
 * handler, and checks for updates on a background thread each time it starts. The thread posts
 * NO_NETWORK or SHOW_DIALOG to a main-thread Handler, and SHOW_DIALOG calls the update manager's
 * checkUpdateInfo. When hasUpdate returns false the thread posts nothing, so a start with no
 * update stays silent. Back must be pressed twice within two seconds to exit. As a MyBaseActivity
 * it also loads a banner ad on each resume.
 */
package com.talnovio.qwm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnovio.qwm.net.MyUpdateManager;
import com.talnovio.qwm.net.ServerUrl;
import com.talnovio.qwm.util.Helper;

import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

// Controller
public class MainActivity extends MyBaseActivity {
	// handler 消息类型
	public static final int NO_NETWORK = 0;
	/**
	 * Codes matched in handleMessage; onStart's thread posts only NO_NETWORK and SHOW_DIALOG.
	 */
	public static final int SHOW_DIALOG = 2;// 展示升级对话框
	public static final int BE_NEW = 3;// 已是最新版本

	@ViewInject(click = "btnClick", id = R.id.round_boy)
	ImageView img_blue;

	@ViewInject(click = "btnClick", id = R.id.round_girl)
	ImageView img_red;

	@ViewInject(click = "btnClick", id = R.id.icon_header_app)
	ImageView img_about;

	// 版本信息展示
	@ViewInject(id = R.id.footer_version)
	TextView footer_version;

	// handler异步发送消息
	private Handler mHandler;

	// 当前退出事件
	private long exitTime = 0;
	MyUpdateManager updateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关联视图
		setContentView(R.layout.activity_main);
		// 版本号
		footer_version.setText("版本：V " + Helper.getVersionStr(getApplicationContext()));
		
		// 触发handler事件
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800).show();
					break;
				case BE_NEW:
					Toast.makeText(getApplicationContext(), "亲，你的版本已经是最新的了~", 800).show();
					break;
				// Reached through the Handler, so checkUpdateInfo runs on the main thread, not on
				// the checking thread.
				case SHOW_DIALOG:// 检测是否有更新下载
					updateManager.checkUpdateInfo();
					break;
				}
			}

		};
		// 新建更新管理器
		updateManager = new MyUpdateManager(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		new Thread() {
			@Override
			public void run() {
				if (Helper.checkConnection(getApplicationContext())) {
					// Random value seeded from the clock makes every request URL unique so a
					// cached reply is not reused.
					Random ran = new Random(System.currentTimeMillis());
					// 防止断点缓存更新
					String s = String.valueOf(ran.nextInt());
					// 更新地址
					boolean ret = updateManager.hasUpdate(ServerUrl.UPDATE_URL					
							+ "r=" + s + "&devID="
							+ Helper.getAndroidId(getApplicationContext()));
					// 如果返回true，那么需要更新版本
					if (ret) {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}
				} else {
					// 连接异常
					mHandler.sendEmptyMessage(NO_NETWORK);
				}
			};
		}.start();

	}

	/**
	 * A fresh Intent per click; ids not listed start nothing.
	 */
	public void btnClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.icon_header_app:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.round_boy:
			intent.setClass(this, SoBlueActivity.class);
			startActivity(intent);
			break;
		case R.id.round_girl:
			intent.setClass(this, SoRedActivity.class);
			startActivity(intent);
			break;


		}
	}

	
	// 升级提示对话框，暂未使用
	public void showUpdateDialog() {
		// The positive button leads to the same checkUpdateInfo call as SHOW_DIALOG; the negative
		// button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
		builder.setTitle("升级提示");
		builder.setMessage("点击升级，寻找更多美好回忆");
		builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateManager.checkUpdateInfo();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Because exitTime starts at 0, the first press always shows the hint. Example: a press at
		// t=10000 shows the hint and sets exitTime=10000; a press at 11500 (gap 1500) finishes and
		// ends the process; a press at 12500 instead (gap 2500) shows the hint again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Consuming the event stops the default back handling from closing the screen on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
