/*
 * Reads the message list and marks messages as read for one device token. Both calls build a URL
 * from HOST, the endpoint script, a daily code and the query values, then pass it to the inherited
 * send with a Gson type token for the reply. Query values are appended as given, without URL
 * encoding.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.MessageList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Md5Util;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;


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
		// Combines today's yyyyMMdd date, the salt literal and the tag into the MD5 input, so the
		// code depends on the device date.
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
		// Page and row are the page number and the page size; all three values go in the query
		// string.
		send(mContext, "消息列表", HOST + "getMessages.php?code=" + getCode("get-messages")
				+ "&devicetoken=" + deviceToken + "&page=" + page + "&row=" + row,
				null, new TypeToken<GenEntity<MessageList>>() {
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
		// The reply is parsed as GenEntity of String.
		send(mContext, "消息已读", HOST + "changeMsgStatus.php?code=" + getCode("change-msg-status")
				+ "&id=" + msgId + "&devicetoken=" + deviceToken,
				null, new TypeToken<GenEntity<String>>() {
				}.getType(), callback);
	}
}
