/*
 * Wraps one AsyncHttpClient per instance, running on a fixed pool of ten threads whose tasks are
 * held until the main looper has run. send rejects a null context or a missing network through the
 * callback, then issues a GET when params is null and a POST otherwise. The response is parsed
 * with Gson into GenEntity and routed to success or error. The private get and post methods handle
 * an empty URL by calling the handler's failure and finish methods right away, on the caller's
 * thread.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.GsonHelper;
import cn.pelrenix.app.util.NetworkUtil;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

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
		// The narrowing cast keeps only the low 32 bits, so the timeout must fit in an int.
		client.setTimeout((int) timeout);
	}

	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		// Cancels only the requests that were started with this same context.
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
		// With a null or empty URL nothing is sent. Through send, the callback then receives
		// "其他错误:MalformedURLException", because the Throwable is not a timeout.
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

	/**
	 * 发送请求：有参数时POST，否则GET；retsuces为1时回调success，否则error(retmsg)
	 */
	protected <T> void send(Context context, final String name, String url,
			RequestParams params, final Type type,
			final HttpCallback<GenEntity<T>> callback) {
		if (context == null) {
			callback.error("页面不存在");
			return;
		}
		if (!NetworkUtil.isConnected(context)) {
			callback.error("无网络连接");
			return;
		}
		System.out.println(name + "url------" + url);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(String fromJson) {
				System.out.println(name + "fromJson------" + fromJson);
				try {
					// type must describe the concrete GenEntity<T>, because T is erased at
					// runtime.
					GenEntity<T> entity = GsonHelper.fromJson(fromJson, type);
					if (entity != null) {
						// Any retsuces other than 1, for example 0, goes to error with the
						// server's retmsg.
						if (entity.getRetsuces() == 1) {
							callback.success(entity);
						} else {
							callback.error(entity.getRetmsg());
						}
					} else {
						callback.error("请求出错");
					}
				} catch (JsonParseException e) {
					callback.error("json解析失败");
				}
			}

			@Override
			public void onFailure(Throwable e, String msg) {
				// A connect timeout arrives wrapped as the cause, while a socket read timeout is
				// the exception itself, so both places are checked.
				if (e.getCause() instanceof ConnectTimeoutException
						|| e instanceof SocketTimeoutException) {
					callback.error("连接超时");
				} else {
					callback.error("其他错误:" + e.getMessage());
				}
			}
		};
		// A non-null RequestParams is always sent as a POST, even when it holds no fields.
		if (params == null) {
			requestGet(context, url, null, handler);
		} else {
			requestPost(context, url, params, handler);
		}
	}
}
