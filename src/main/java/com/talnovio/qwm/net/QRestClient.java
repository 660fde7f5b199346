/*
 * Sends every GET through one shared AsyncHttpClient. ServerUrl.BASE_URL is read on each call, so
 * changing it redirects later requests; the tests rely on this.
 */
package com.talnovio.qwm.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 服务器接口请求：相对地址接在 ServerUrl.BASE_URL 之后
 */
public class QRestClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(ServerUrl.BASE_URL + url, params, responseHandler);
	}
}
