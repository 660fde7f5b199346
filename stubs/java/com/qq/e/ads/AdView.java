/*
 * Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): a banner view that serves
 * no ad, so it shows nothing and never calls its listener.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void fetchAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
