/* Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): the banner size. */
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
