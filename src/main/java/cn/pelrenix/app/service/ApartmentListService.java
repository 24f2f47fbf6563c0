/*
 * Searches apartment listings by appending each search field to a fixed endpoint URL that starts
 * with a daily code. Values are URL-encoded as UTF-8 before the request goes to the inherited
 * send, which parses the reply into GenEntity of ApartmentList and reports to the callback.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Md5Util;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索公寓列表（首页、按小区、按关键字）
 */
public class ApartmentListService extends BasicHttpRequestUtils {

	private Context mContext;

	public ApartmentListService(Context context) {
		this.mContext = context;
	}

	@Override
	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		super.cancelRequest(context, mayInterruptIfRunning);
	}

	/**
	 * 获取code：当天日期加盐后的MD5
	 */
	private static String getCode(String tag) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		String date = sDateFormat.format(new Date());
		// The MD5 input is today's date in yyyyMMdd form on the device clock, then the salt
		// literal, then the tag, so the code changes every day.
		return Md5Util.getMD5(date + "YOUR_CODE_SALT" + tag);
	}

	/**
	 * 搜索公寓
	 * 
	 * @param params
	 *            搜索参数（areaid、minzujin、maxzujin、tese、px、page……）
	 * @param callback
	 */
	public void getApartmentlist(HashMap<String, String> params,
			final HttpCallback<GenEntity<ApartmentList>> callback) {
		StringBuilder url = new StringBuilder(
				"http://api.broker.example/jingji_v3/searchFangJian.php?code="
						+ getCode("fangjian-search"));
		try {
			// HashMap gives no fixed order, so the order of query fields can vary between calls.
			for (Map.Entry<String, String> e : params.entrySet()) {
				url.append('&').append(e.getKey()).append('=');
				// A null value still adds its key, as "key=" with nothing after it.
				if (e.getValue() != null) {
					url.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// On failure the callback gets an error and no request is sent.
			callback.error("参数错误");
			return;
		}
		send(mContext, "搜索公寓", url.toString(), null,
				new TypeToken<GenEntity<ApartmentList>>() {
				}.getType(), callback);
	}
}
