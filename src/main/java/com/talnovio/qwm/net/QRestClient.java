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
		// 1.4.4 hands its messages to the main thread through a weak reference to the handler, which
		// the garbage collector may clear first, losing the reply; the synchronous mode delivers
		// them on the request thread, and the JSON callbacks still reach the main thread.
		responseHandler.setUseSynchronousMode(true);
		client.get(ServerUrl.BASE_URL + url, params, responseHandler);
	}
}
