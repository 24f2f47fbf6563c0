package cn.pelrenix.app.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 基础请求
 */
public class BasicHttpRequestUtils {
	private AsyncHttpClient client = new AsyncHttpClient();

	public void setTimeout(long timeout) {
		client.setTimeout((int) timeout);
	}

	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}

	public void requestPost(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		post(context, url, params, responseHandler);
	}

	public void requestGet(Context context, String url, Header[] headers,
			AsyncHttpResponseHandler responseHandler) {
		get(context, url, headers, null, responseHandler);
	}

	/**
	 * post方法
	 */
	private void post(Context context,String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		if (url != null && url.length() > 0) {
			client.post(context, url, params, responseHandler);
		} else {
			responseHandler.onFailure(new Throwable("MalformedURLException"),
					"url is null!!");
			responseHandler.onFinish();
		}
	}

	/**
	 * get方法
	 */
	private void get(Context context,String url, Header[] headers,
			RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (url != null && url.length() > 0) {
			client.get(context, url, headers, params, responseHandler);
		} else {
			responseHandler.onFailure(new Throwable("MalformedURLException"),
					"url is null!!");
			responseHandler.onFinish();
		}
	}
}
