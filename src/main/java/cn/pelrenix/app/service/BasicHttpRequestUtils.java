package cn.pelrenix.app.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基础请求
 */
public class BasicHttpRequestUtils {
	private AsyncHttpClient client = new AsyncHttpClient();

	{
		// 回调只被主线程的 Handler 弱引用：请求结束后、主线程处理结果前回调可能已被回收，结果就丢了。
		// 让主线程在处理完结果消息之后才放开请求（及其回调）。
		client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>()) {
			@Override
			protected <T> RunnableFuture<T> newTaskFor(final Runnable request, T value) {
				return super.newTaskFor(new Runnable() {
					@Override
					public void run() {
						try {
							request.run();
						} finally {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									request.hashCode();
								}
							});
						}
					}
				}, value);
			}
		});
	}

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
