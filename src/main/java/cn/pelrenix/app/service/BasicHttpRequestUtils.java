package cn.pelrenix.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基础请求
 */
public class BasicHttpRequestUtils {
	/**
	 * loopj 1.4.4 的回调对象只被弱引用着（ResponderHandler）：请求结束后、主线程处理消息前一旦垃圾回收，
	 * 回调就丢了。请求中的回调在这里强引用，直到它的消息在主线程都处理完。
	 */
	private static final Map<RequestHandle, AsyncHttpResponseHandler> PENDING = new HashMap<RequestHandle, AsyncHttpResponseHandler>();
	private AsyncHttpClient client = new AsyncHttpClient();

	{
		// 同 loopj 默认的线程池（10 个线程），请求结束后释放已结束请求的回调
		client.setThreadPool(new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>()) {
			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				final List<AsyncHttpResponseHandler> done = new ArrayList<AsyncHttpResponseHandler>();
				synchronized (PENDING) {
					for (Iterator<Map.Entry<RequestHandle, AsyncHttpResponseHandler>> it = PENDING.entrySet()
							.iterator(); it.hasNext();) {
						Map.Entry<RequestHandle, AsyncHttpResponseHandler> e = it.next();
						if (e.getKey().isFinished()) {
							done.add(e.getValue());
							it.remove();
						}
					}
				}
				// 已结束请求的消息都已发往主线程，排在它们之后释放
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						done.clear();
					}
				});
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
			hold(client.post(context, url, params, responseHandler), responseHandler);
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
			hold(client.get(context, url, headers, params, responseHandler), responseHandler);
		} else {
			responseHandler.onFailure(new Throwable("MalformedURLException"),
					"url is null!!");
			responseHandler.onFinish();
		}
	}

	private static void hold(RequestHandle request, AsyncHttpResponseHandler responseHandler) {
		synchronized (PENDING) {
			PENDING.put(request, responseHandler);
		}
	}
}
