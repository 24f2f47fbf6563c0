package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.MessageList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.GsonHelper;
import cn.pelrenix.app.util.Md5Util;
import cn.pelrenix.app.util.NetworkUtil;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 消息接口：消息列表、标记已读（按设备token区分）
 */
public class MessagesService extends BasicHttpRequestUtils {

	private static final String HOST = "http://api.broker.example/jingji_v3/";

	private Context mContext;

	public MessagesService(Context context) {
		this.mContext = context;
	}

	/**
	 * 获取code：当天日期加盐后的MD5
	 */
	private static String getCode(String tag) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		return Md5Util.getMD5(sDateFormat.format(new Date()) + "YOUR_CODE_SALT" + tag);
	}

	/**
	 * 获取消息列表
	 * 
	 * @param deviceToken
	 *            设备token
	 * @param page
	 *            页数
	 * @param row
	 *            每页条数
	 */
	public void getMessageList(String deviceToken, int page, int row,
			HttpCallback<GenEntity<MessageList>> callback) {
		send("消息列表", HOST + "getMessages.php?code=" + getCode("get-messages")
				+ "&devicetoken=" + deviceToken + "&page=" + page + "&row=" + row,
				new TypeToken<GenEntity<MessageList>>() {
				}.getType(), callback);
	}

	/**
	 * 标记消息已读
	 * 
	 * @param msgId
	 *            消息id
	 * @param deviceToken
	 *            设备token
	 */
	public void changeMsgStatus(String msgId, String deviceToken,
			HttpCallback<GenEntity<String>> callback) {
		send("消息已读", HOST + "changeMsgStatus.php?code=" + getCode("change-msg-status")
				+ "&id=" + msgId + "&devicetoken=" + deviceToken,
				new TypeToken<GenEntity<String>>() {
				}.getType(), callback);
	}

	/**
	 * GET请求：retsuces为1时回调success，否则error(retmsg)
	 */
	private <T> void send(final String name, String url, final Type type,
			final HttpCallback<GenEntity<T>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
			return;
		}
		System.out.println(name + "url------" + url);
		super.requestGet(mContext, url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String fromJson) {
				System.out.println(name + "fromJson------" + fromJson);
				try {
					GenEntity<T> entity = GsonHelper.fromJson(fromJson, type);
					if (entity == null) {
						callback.error("请求出错");
					} else if (entity.getRetsuces() == 1) {
						callback.success(entity);
					} else {
						callback.error(entity.getRetmsg());
					}
				} catch (JsonParseException e) {
					callback.error("json解析失败");
				}
			}

			@Override
			public void onFailure(Throwable e, String msg) {
				if (e.getCause() instanceof ConnectTimeoutException
						|| e instanceof SocketTimeoutException) {
					callback.error("连接超时");
				} else {
					callback.error("其他错误:" + e.getMessage());
				}
			}
		});
	}
}
