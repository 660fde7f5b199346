/* Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): a banner request, which it ignores. */
package com.qq.e.ads;

public class AdRequest {

	public void setShowCloseBtn(boolean showCloseBtn) {
	}

	public void setTestAd(boolean testAd) {
	}
}
