/* Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): a banner request. */
package com.qq.e.ads;

public class AdRequest {
	private boolean showCloseBtn;
	private boolean testAd;

	public void setShowCloseBtn(boolean showCloseBtn) {
		this.showCloseBtn = showCloseBtn;
	}

	public void setTestAd(boolean testAd) {
		this.testAd = testAd;
	}
}
