/*
 * Wraps a set of backend endpoints, each in one method that builds a GET URL, checks that the
 * device is online, sends the request through the inherited requestGet, and turns the JSON reply
 * into a GenEntity of that endpoint's type. Every result reaches the caller only through the
 * HttpCallback passed in, as success with the parsed entity or error with a message string. Most
 * URLs carry a code from getCode, which is an MD5 of the local date, a fixed salt and a
 * per-endpoint tag. The methods share mContext, and several also read the password from
 * Constant.userInfo. Seven methods pass an entity to success only when getRetsuces() is 1, while
 * getYuYueList, getYeJiList, getYeJiData, getBorkerList, getYeJiListById and getUpdateApp pass any
 * non-null entity.
 */
package cn.pelrenix.app.service;

import android.content.Context;
import android.net.Uri;

import cn.pelrenix.app.entity.APPUpdate;
import cn.pelrenix.app.entity.ApartmentInfo;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.BorkerList;
import cn.pelrenix.app.entity.Company;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SearchSuggestionItem;
import cn.pelrenix.app.entity.XiaoQuItem;
import cn.pelrenix.app.entity.YeJiList;
import cn.pelrenix.app.entity.YuYueInfoItem;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.Md5Util;
import cn.pelrenix.app.util.NetworkUtil;
import cn.pelrenix.app.util.StringHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Each public method follows the same template: a context guard, URL assembly, a connectivity
 * check, then one asynchronous GET whose handler maps timeouts, other failures, parse errors and
 * server status to the callback, so a new endpoint is usually a copy of an existing method with a
 * new path, tag and TypeToken.
 */
public class PublicService extends BasicHttpRequestUtils {

	/**
	 * Serves as both the guard and the request context: when it is null, every method reports an
	 * error at once and sends nothing, and otherwise it is passed to NetworkUtil.isConnected and
	 * to requestGet.
	 */
	private Context mContext;

	public PublicService(Context context) {
		// Only the context is stored here, so the request methods can be called in any order after
		// construction.
		mContext = context;
	}

	/**
	 * 获取code：当天日期加盐后的MD5
	 * 
	 * @param tag
	 *            接口标识
	 */
	private static String getCode(String tag) {
		// A new formatter is built on every call and uses the device clock and default time zone,
		// so the code changes at local midnight and two calls on the same local day with the same
		// tag give the same hash.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		// The pattern gives eight digits: a four-digit year, then a two-digit month and day, so
		// the third day of the eleventh month yields a string ending in "1103".
		String date = sDateFormat.format(new Date());
		// The hash input is date, then salt, then tag, with no separators, so changing the salt,
		// the order or any endpoint's tag string changes every code built from it.
		return Md5Util.getMD5(date + "YOUR_CODE_SALT" + tag);
	}

	/**
	 * 日志输出时隐藏url中的密码
	 */
	private static String hidePassword(String url) {
		// The regex matches the value up to the next '&' or the end of the string, so
		// "uid=5&password=abc&page=1" becomes "uid=5&password=***&page=1". It works on a copy used
		// only for logging, and the URL that is sent keeps the real value.
		return url.replaceAll("password=[^&]*", "password=***");
	}

	/**
	 * This only delegates to the base class; it adds no handling of its own.
	 */
	@Override
	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		super.cancelRequest(context, mayInterruptIfRunning);
	}

	/**
	 * 根据小区获取地图公寓列表
	 * 
	 * @param id
	 *            小区id
	 * @param page
	 *            页数
	 * @param row
	 *            行数
	 * @param callback
	 */
	public void getApartmentlist(String id, int page, int row,
			final HttpCallback<GenEntity<ApartmentList>> callback) {
		// The error is delivered synchronously on the caller's thread, before any URL is built, so
		// callers must be ready for the callback to run inside this call.
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// id, page and row are appended as given without Uri.encode, unlike the text in
			// getSearchSuggestionTxt, so id is sent exactly as passed. The trailing empty string
			// does not change the result.
			String url = "http://api.broker.example/jingji_v3/getFangJianList.php?code="
					+ getCode("fangjian-list")
					+ "&xiaoqu_id="
					+ id
					+ "&page="
					+ page
					+ "&row="
					+ row + "";
			// When offline, the error is reported at once and no request is queued, so no handler
			// method runs for this call.
			if (NetworkUtil.isConnected(mContext)) {
				System.out.println("根据小区获取地图公寓列表url------" + url);
				// The parameter argument is null because every query value is already in the URL;
				// the anonymous handler below receives the asynchronous result.
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							// Left empty, so all reporting to the callback happens in onFailure or
							// onSuccess and nothing runs after both.
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								// A connect timeout is recognised only as the cause of the wrapper
								// error, and a read timeout only as the error itself. Both give
								// the same timeout message, and any other failure is reported with
								// the error's own message appended.
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("根据小区获取地图公寓列表fromJson------"
										+ fromJson);
								try {
									// The anonymous TypeToken subclass keeps the full generic type
									// GenEntity<ApartmentList> at runtime, which Gson needs to
									// build the inner ApartmentList instead of a generic map.
									GenEntity<ApartmentList> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ApartmentList>>() {
													}.getType());
									// Gson returns null for an empty body, so an empty reply ends
									// here as a generic request error and not as a parse failure.
									if (baseEntity != null) {
										// Only a status of 1 counts as success; any other value
										// forwards the server's retmsg text as the error message.
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 房间详情
	 * 
	 * @param id
	 * @param uid
	 * @param callback
	 */
	public void getRoomInfo(String id, String uid,
			final HttpCallback<GenEntity<ApartmentInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// Both id and uid are appended unencoded, and the tag "fangjian-info" separates this
			// code from the list endpoint's code for the same day.
			String url = "http://api.broker.example/jingji_v3/getFangJianInfo.php?code="
					+ getCode("fangjian-info") + "&id=" + id + "&uid=" + uid;
			// Unlike getApartmentlist, the URL is logged before the connectivity check, so it is
			// printed even when the device is offline.
			System.out.println("酒店详情--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("获取公寓详情fromJson------"
										+ fromJson);
								try {
									GenEntity<ApartmentInfo> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ApartmentInfo>>() {
													}.getType());
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}

	}

	/**
	 * 获取合作中介列表
	 * 
	 * @param callback
	 */
	public void getCompany(
			final HttpCallback<GenEntity<ArrayList<Company>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// The only query value is the code, so the reply depends only on the local date at the
			// time of the call.
			String url = "http://api.broker.example/jingji_v3/getCompany.php?code="
					+ getCode("get-company");
			System.out.println("合作中介--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("合作中介---fromJson------"
										+ fromJson);
								try {
									// The payload is a list, so the TypeToken names
									// ArrayList<Company> to have Gson fill typed Company objects.
									GenEntity<ArrayList<Company>> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ArrayList<Company>>>() {
													}.getType());
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取约看列表
	 * 
	 * @param uid
	 * @param page
	 * @param pagesize
	 * @param callback
	 */
	public void getYuYueList(
			String uid,
			int page,
			int pagesize,
			final HttpCallback<GenEntity<ArrayList<YuYueItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// Precondition: Constant.userInfo must be set before this call, because its password
			// is read while the URL is built and a null userInfo would throw before any callback
			// runs. The row parameter carries pagesize.
			String url = "http://api.broker.example/jingji_v3/getYuYue.php?code="
					+ getCode("get-yuyue") + "&uid=" + uid + "&password="
					+ Constant.userInfo.getPassword() + "&page=" + page
					+ "&row=" + pagesize;
			// The password is masked in the logged copy only; the request goes out with the real
			// value.
			System.out.println("约看list--------" + hidePassword(url));
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("获取约看列表fromJson------"
										+ fromJson);
								try {
									GenEntity<ArrayList<YuYueItem>> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ArrayList<YuYueItem>>>() {
													}.getType());
									// No status check here: any entity Gson produces goes to
									// success, so the caller has to inspect getRetsuces() itself
									// to tell a server-side rejection from real data.
									if (baseEntity != null) {
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取搜索关键字
	 * 
	 * @param callback
	 */
	public void getSearchTxts(
			final HttpCallback<GenEntity<String[]>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// Besides the code, the URL takes no parameters, and the reply is read as a plain
			// string array inside GenEntity.
			String url = "http://api.broker.example/jingji_v3/getSearchTxts.php?code="
					+ getCode("get-searchtxts");
			System.out.println("关键字list--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("关键字fromJson------" + fromJson);
								try {
									GenEntity<String[]> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<String[]>>() {
													}.getType());
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 搜索建议请求
	 * 
	 * @param txt
	 *            输入框的内容
	 */
	public void getSearchSuggestionTxt(
			String txt,
			final HttpCallback<GenEntity<ArrayList<SearchSuggestionItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// This endpoint is under a different path segment from the others, and the user's text
			// is passed through Uri.encode, so a space becomes %20 and non-ASCII characters become
			// percent-encoded UTF-8 bytes, which keeps '&' or '=' in the text from breaking the
			// query.
			String url = "http://api.broker.example/v4/getSuggestion.php?code="
					+ getCode("get-suggestion") + "&txt=" + Uri.encode(txt);
			System.out.println("Suggestion--list--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("Suggestion--fromJson------"
										+ fromJson);
								try {
									GenEntity<ArrayList<SearchSuggestionItem>> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ArrayList<SearchSuggestionItem>>>() {
													}.getType());
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取地图小区
	 * 
	 * @param areaid
	 * @param callback
	 */
	public void getXiaoQuList(
			String areaid,
			final HttpCallback<GenEntity<ArrayList<XiaoQuItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			String url = "http://api.broker.example/jingji_v3/getXiaoQuList.php?code="
					+ getCode("xiaoqu-list");
            // areaid is optional: for null or empty input the parameter is left out completely
            // instead of being sent empty, so "" and null produce the same URL. It can start with
            // '&' because the code is always the first parameter.
            if(!StringHelper.isNullOrEmpty(areaid)){
            	url+="&areaid="+areaid;
			}
			System.out.println("地图小区url--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("地图小区fromJson------"
										+ fromJson);
								try {
									GenEntity<ArrayList<XiaoQuItem>> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ArrayList<XiaoQuItem>>>() {
													}.getType());
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}
	/**
	 * 获取约看详情
	 * 
	 * @param id
	 * @param callback
	 */
	public void getYuYueInfo(String id,
			final HttpCallback<GenEntity<ArrayList<YuYueInfoItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			String url = "http://api.broker.example/jingji_v3/getYuYueLog.php?code="
					+ getCode("get-yuyue-log");
            // The id works the same way as areaid in getXiaoQuList: it is appended only when
            // non-empty, and otherwise the request goes out with just the code.
            if(!StringHelper.isNullOrEmpty(id)){
            	url+="&id="+id;
			}
			System.out.println("预约详情url--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("预约详情fromJson------"
										+ fromJson);
								try {
									GenEntity<ArrayList<YuYueInfoItem>> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<ArrayList<YuYueInfoItem>>>() {
													}.getType());
									// This list endpoint does check the status field, unlike
									// getYuYueList, so a status other than 1 reaches the caller as
									// error with the server's message.
									if (baseEntity != null) {
										if (baseEntity.getRetsuces() == 1) {
											callback
													.success(baseEntity);
										} else {
											callback
													.error(baseEntity
															.getRetmsg());
										}
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}
	
	/**
	 * 获取业绩列表
	 * 
	 * @param uid
	 * @param type
	 * @param page
	 * @param pagesize
	 * @param callback
	 */
	public void getYeJiList(
			String uid,
			int type,
			int page,
			int pagesize,
			final HttpCallback<GenEntity<YeJiList>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// Like getYuYueList, this reads the stored password and needs Constant.userInfo to be
			// set. type is sent as a raw integer, and pagesize is sent as row.
			String url = "http://api.broker.example/jingji_v3/getYeJi.php?code="
					+ getCode("get-yeji") + "&uid=" + uid + "&password="
					+ Constant.userInfo.getPassword() + "&type=" + type
					+ "&page=" + page + "&row=" + pagesize;
			System.out.println("业绩列表url--------" + hidePassword(url));
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("业绩列表fromJson------"
										+ fromJson);
								try {
									GenEntity<YeJiList> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<YeJiList>>() {
													}.getType());
									// Any parsed entity goes to success without a status check, so
									// a reply with a failing status still arrives as success.
									if (baseEntity != null) {
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取数据中心信息
	 * 
	 * @param uid
	 * @param callback
	 */
	public void getYeJiData(String uid,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// Only uid and the stored password are sent, with no paging, so this method depends on
			// Constant.userInfo being set just as the list methods do.
			String url = "http://api.broker.example/jingji_v3/getYeJiData.php?code="
					+ getCode("get-yeji-data") + "&uid=" + uid + "&password="
					+ Constant.userInfo.getPassword();
			System.out.println("数据中心url--------" + hidePassword(url));
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("数据中心fromJson------"
										+ fromJson);
								try {
									GenEntity<EntityString> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<EntityString>>() {
													}.getType());
									// As with the other password-bearing calls, a non-null entity
									// goes straight to success and the caller must read the status
									// field.
									if (baseEntity != null) {
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取经纪人列表
	 * 
	 * @param uid
	 * @param searchtxt
	 * @param pageSize
	 * @param page
	 * @param callback
	 */
	public void getBorkerList(
			String uid,
			String searchtxt,
			int pageSize,
			int page,
			final HttpCallback<GenEntity<BorkerList>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// searchtxt is encoded with Uri.encode while uid is not; the page size is sent as row
			// before page, matching the parameter order of this method rather than
			// getYeJiListById.
			String url = "http://api.broker.example/jingji_v3/getCompanyUser.php?code="
					+ getCode("get-company-user")
					+ "&uid="
					+ uid
					+ "&password="
					+ Constant.userInfo.getPassword()
					+ "&searchtxt="
					+ Uri.encode(searchtxt)
					+ "&row="
					+ pageSize
					+ "&page="
					+ page
					+ "";
			// hidePassword runs on the whole URL, so only the password value is replaced and the
			// encoded search text stays readable in the log.
			System.out.println("经纪人列表url--------" + hidePassword(url));
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("经纪人列表fromJson------"
										+ fromJson);
								try {
									GenEntity<BorkerList> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<BorkerList>>() {
													}.getType());
									if (baseEntity != null) {
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 获取某经纪人业绩列表
	 * 
	 * @param uid
	 * @param borkerid
	 * @param page
	 * @param pagesize
	 * @param callback
	 */
	public void getYeJiListById(
			String uid,
			int borkerid,
			int page,
			int pagesize,
			final HttpCallback<GenEntity<YeJiList>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// The broker id is sent under the name id, next to the caller's own uid and password;
			// paging uses the same page and row names as getYeJiList.
			String url = "http://api.broker.example/jingji_v3/getYeJiById.php?code="
					+ getCode("get-yeji-byid") + "&uid=" + uid + "&password="
					+ Constant.userInfo.getPassword() + "&id=" + borkerid
					+ "&page=" + page + "&row=" + pagesize;
			System.out.println("某经纪人业绩列表url--------" + hidePassword(url));
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("某经纪人业绩列表fromJson------"
										+ fromJson);
								try {
									GenEntity<YeJiList> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<YeJiList>>() {
													}.getType());
									// The handling is the same as getYeJiList: the same YeJiList
									// type and no status check, so both screens can share code for
									// the result.
									if (baseEntity != null) {
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				callback.error("无网络连接");
			}
		}
	}

	/**
	 * 更新app
	 * 
	 * @param callback
	 */
	public void getUpdateApp(
			final HttpCallback<GenEntity<APPUpdate>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
		} else {
			// No code is computed for this endpoint, so the URL is fixed; it ends in '?' with no
			// parameters, and the request does not depend on the date or the logged-in user.
			String url = "http://api.broker.example/update_broker.php?";
			System.out.println("更新app--url--------" + url);
			if (NetworkUtil.isConnected(mContext)) {
				super.requestGet(mContext, url, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(Throwable error, String content) {
								if (error.getCause() instanceof ConnectTimeoutException
										|| error instanceof SocketTimeoutException) {
									callback.error("连接超时");
								} else {
									callback.error("其他错误:"
											+ error.getMessage());
								}
							}

							@Override
							public void onSuccess(String fromJson) {
								System.out.println("更新app--fromJson------"
										+ fromJson);
								try {
									GenEntity<APPUpdate> baseEntity = new Gson()
											.fromJson(
													fromJson,
													new TypeToken<GenEntity<APPUpdate>>() {
													}.getType());
									if (baseEntity != null) {
										// The update entity is passed on whatever its status field
										// holds, so any check of the update data is left to the
										// caller.
										callback.success(baseEntity);
									} else {
										callback.error("请求出错");
									}
								} catch (JsonParseException e) {
									e.printStackTrace();
									callback.error("json解析失败");
								}
							}
						});
			} else {
				// Even the fixed update URL is gated on connectivity, so offline callers receive
				// this error before any request is made.
				callback.error("无网络连接");
			}
		}
	}

}
