/* Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): banner callbacks. */
package com.qq.e.ads;

public interface AdListener {
	void onAdReceiv();

	void onBannerClosed();

	void onNoAd();
}
