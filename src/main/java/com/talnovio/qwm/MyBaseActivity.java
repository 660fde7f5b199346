/*
 * Base activity that places a banner ad on every resume. It finds the RelativeLayout with id
 * layout, replaces its children with a new AdView built from Constants, and requests an ad. When
 * an ad arrives the container is made visible. A subclass must set a content view holding that
 * container before onResume, since showBannerAD uses it straight away.
 */
package com.talnovio.qwm;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import net.tsz.afinal.FinalActivity;

public class MyBaseActivity extends FinalActivity {
	// 广点通广告
	private AdView bannerAD;
	private RelativeLayout bannerContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// 顶部广告展示
		showBannerAD();

	}
	/**
	 * 广点通广告容器
	 */
	protected void showBannerAD() {
		initAdViews();
		// 创建 AdView 对象
		bannerAD = new AdView(this, AdSize.BANNER, Constants.APPId,
				Constants.BannerPosId);
		// Clearing first means repeated resumes replace the banner rather than stacking AdViews.
		bannerContainer.removeAllViews();
		// 将 adView 添加到 ViewGroup 中
		bannerContainer.addView(bannerAD);

		// 创建广告请求对象
		AdRequest adRequest = new AdRequest();
		// Optional: 设置关闭按钮的状态，是否需要显示
		adRequest.setShowCloseBtn(true);
		// Optional: 将此次广告请求设置为测试模式
		adRequest.setTestAd(Constants.BoolTest);

		// 请求广告
		bannerAD.fetchAd(adRequest);

		// 监听各种广告加载回调，可选实现
		bannerAD.setAdListener(new AdListener() {
			@Override
			public void onAdReceiv() {
				// 在成功拉取到广告时，设置 ViewGroup 可见
				bannerContainer.setVisibility(View.VISIBLE);
			}

			// Only the reference is dropped; the next onResume builds and fetches a new banner.
			@Override
			public void onBannerClosed() {
				// 广告关闭时把 adView 置空
				bannerAD = null;
				// 同时刷新 ViewGroup
				bannerContainer.invalidate();

			}

			// With no ad, the container keeps whatever visibility it already had.
			@Override
			public void onNoAd() {

			}
		});

	}
	public void initAdViews() {
		bannerContainer = (RelativeLayout) findViewById(R.id.layout);
	}
}
