/*
 * Wraps 24 server calls, one public method each, in a single pattern. Each method checks mContext,
 * derives a request code from the local date and its own function name, checks connectivity,
 * builds parameters, and hands a request plus an anonymous response handler to the base class. The
 * handler turns the JSON reply into a typed GenEntity and reports through the caller's
 * HttpCallback: success only when retsuces equals 1, otherwise error with the server's retmsg or a
 * fixed local message. The shared state is mContext, set once in the constructor, plus the
 * password read from Constant.userInfo by most methods at call time. Every call is asynchronous
 * except the early error returns, which reach the callback on the caller's thread before any
 * request exists.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.entity.SFAddSuccess;
import cn.pelrenix.app.entity.SFBankSheng;
import cn.pelrenix.app.entity.SFFangWuInfo;
import cn.pelrenix.app.entity.SFFangWuPeiZhi;
import cn.pelrenix.app.entity.SFJiaoGeItem;
import cn.pelrenix.app.entity.SFSearchTxtList;
import cn.pelrenix.app.entity.SFShenBaoDetail;
import cn.pelrenix.app.entity.SFShenBaoList;
import cn.pelrenix.app.entity.SFShouFangInfo;
import cn.pelrenix.app.entity.SFWeiTuoRen;
import cn.pelrenix.app.entity.SFWuPinInfo;
import cn.pelrenix.app.entity.SFWuYeInfo;
import cn.pelrenix.app.entity.SFZuJinInfo;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.FileHelper;
import cn.pelrenix.app.util.GsonHelper;
import cn.pelrenix.app.util.Md5Util;
import cn.pelrenix.app.util.NetworkUtil;
import cn.pelrenix.app.util.PicUtil;
import cn.pelrenix.app.util.StringHelper;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Every public request method repeats the same steps: a null-Context guard, getCode, a
 * connectivity guard, parameter building, then a handler passed to requestGet or requestPost of
 * the base class. Each method carries its own copy of the reply-handling rules. A change to how
 * success or timeouts are judged must therefore be made in every handler, not in one place.
 */
public class ShouFangService extends BasicHttpRequestUtils {

	/**
	 * Assigned only by the constructor and never reassigned. The null checks at the top of each
	 * method can fail only when the service was built with a null Context. The same Context is
	 * passed to NetworkUtil and to each base-class request call.
	 */
	private Context mContext;

	/**
	 * Stores the Context for all later calls; no request is made here.
	 */
	public ShouFangService(Context context) {
		this.mContext = context;
	}

	/**
	 * Overrides only to delegate, passing the Context and interrupt flag unchanged to the base
	 * class.
	 */
	@Override
	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		super.cancelRequest(context, mayInterruptIfRunning);
	}

	// Daily request code: MD5 of the current date, a shared salt and the function name
	private static String getCode(String functionType) {
		// The pattern gives eight digits, year then month then day, in the device's default time
		// zone. The code therefore changes at local midnight, and two calls with the same function
		// name on the same local day hash identical input. A fresh SimpleDateFormat per call keeps
		// this non-thread-safe class from being shared across threads.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		String date = sDateFormat.format(new Date());
		// The hash input is date, then salt, then function name, joined with no separators, so
		// reordering or adding a separator changes every digest. Each public method passes its own
		// function name, and no two methods use the same one.
		String key = Md5Util.getMD5(date + "YOUR_CODE_SALT"
				+ functionType);
		return key;
	}

	/**
	 * 获取申报列表
	 * 
	 * @param uid
	 * @param mPage
	 * @param mRows
	 * @param callback
	 */
	public void getShenBaoList(String uid, int mPage, int mRows,
			final HttpCallback<GenEntity<SFShenBaoList>> callback) {
		// Runs before anything else, so a missing Context never reaches NetworkUtil,
		// Constant.userInfo or the base class. The early return means no handler is built and the
		// callback gets a single error.
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// This is the only method whose code and all other values travel in the query string,
		// because it alone issues a GET.
		String key = getCode("get-shoufangs");
		// mPage and mRows are appended as decimal integers, so page 2 with 20 rows ends the query
		// with page=2&row=20. The password field must stay ahead of page and row because the log
		// line below cuts the URL at it.
		String url = "http://api.broker.example/jingji_v3/getShouFangs.php?code=" + key
				+ "&uid=" + uid + "&password=" + Constant.userInfo.getPassword()
				+ "&page=" + mPage + "&row=" + mRows;
		// When offline the error is delivered synchronously on the calling thread and no request
		// is queued.
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// The printed text ends just before "&password=", so it keeps the code and uid but
			// drops the password, page and row. The marker is always present in the URL built
			// above, so indexOf never returns -1 here.
			System.out.println("申报列表url------" + url.substring(0, url.indexOf("&password=")));
			// The anonymous handler captures the final callback and is the only route by which a
			// network result reaches the caller.
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				// Left empty, so completion triggers nothing extra; the caller learns the outcome
				// only from success or error.
				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					// The raw body is printed before parsing, so it appears in the log even when
					// parsing fails below.
					System.out.println("申报列表fromJson------" + fromJson);
					try {
						// An anonymous TypeToken subclass keeps the full generic type
						// GenEntity<SFShenBaoList>. Gson needs that type to build the inner data
						// object instead of a plain map.
						GenEntity<SFShenBaoList> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFShenBaoList>>() {
								}.getType());
						// A null parse result is reported as a generic request error, so success
						// is never handed a null entity.
						if (entity != null) {
							// Only retsuces equal to 1 counts as success. Zero or any other value
							// forwards the server's retmsg to error.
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
					// A connect timeout is recognised only as the cause of the reported throwable.
					// A socket timeout is recognised only as the throwable itself. Both produce
					// the same timeout message.
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						// Any other failure gets its message appended. A throwable without a
						// message yields the text "null" after the colon, through string
						// concatenation.
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			// The only GET in the class; params are null because every value is already in the
			// URL.
			super.requestGet(mContext, url, null, handler);
		}
	}

	/**
	 * 添加房源
	 * xiaoqu:小区名字，如果小区存在，不填 xiaoqu_id:小区ID dizhi:小区地址，如果小区存在，不填
	 * fangjianshu:户数，如果小区存在，不填 tingshu:户型，如果小区存在，不填
	 * weishengjianshu:户型，如果小区存在，不填 yangtaishu:户型，如果小区存在，不填
	 * mianji:面积，如果小区存在，不填 leixing:house 民用housecompany 公用 zhouqi:租期,单位是月
	 * zhouqi_day:租期,申报月1个月，是 30，申报2月，是60，申报3个月是90，以此类推 chufang:厨房，1为有，2为无，隐藏厨房
	 * 厨房等于1，不用上传隐藏字段，上传了也会忽略。 shoufang:空房首房，1为空房,2为首房
	 * 配置参数：[{"field":"xianggang","val":1},{"field":"shache","val":1}] 字段名字 ，
	 * 值，0没有，1有，2包含，自定义字段，有几条传几条
	 * zhuangxiuqi:装修期,单位是月(不填，隐藏，默认为0) zhuangxiuqitype:装修期类型，空为月或者天
	 * mianzuqi:免租期(不填，隐藏，默认为0) mianzuleixing:免租期类型，空为月或者天 yanchangqi:延长期(不填，隐藏，默认为0)
	 * dizengqishi:递增起始起始(不填，隐藏，默认为0) dizengzhouqi:递增周期(不填，隐藏，默认为0)
	 * dizengzhi:递增值(不填，隐藏，默认为0)
	 * qianyueren:签约人 id:签约人ID dianhua：签约人电话
	 */
	public void addFangYuan(String uid, String xiaoqu, String xiaoqu_id,
			String dizhi, String fangjianshu, String tingshu,
			String weishengjianshu, String yangtaishu, String mianji,
			String leixing, String zhouqi, String zhouqi_day, String chufang,
			String shoufang, List<SFFangWuPeiZhi> peizhi, String zhuangxiuqi,
			String zhuangxiuqitype, String mianzuqi, String mianzuleixing,
			String yanchangqi, String dizengqishi, String dizengzhouqi,
			String dizengzhi, String qianyueren, String id, String dianhua,
			final HttpCallback<GenEntity<SFAddSuccess>> callback) {
		// Returns before Constant.userInfo is read, so a null Context never leads to a password
		// lookup.
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Only the code goes in the query string here; every field below travels in the POST body.
		String key = getCode("add-shoufang");
		String url = "http://api.broker.example/jingji_v3/addShouFang.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// A HashMap keeps one value per key, so a later put with the same name replaces an
			// earlier one. The order of the puts is not the order of fields in the body.
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// Constant.userInfo must already be set, because getPassword is called on it directly.
			// The same precondition holds for every method here that sends the password.
			param.put("password", Constant.userInfo.getPassword());
			param.put("xiaoqu", xiaoqu);
			param.put("xiaoqu_id", xiaoqu_id);

			param.put("dizhi", dizhi);
			param.put("fangjianshu", fangjianshu);

			param.put("tingshu", tingshu);
			param.put("weishengjianshu", weishengjianshu);

			param.put("yangtaishu", yangtaishu);
			param.put("mianji", mianji);

			param.put("leixing", leixing);
			param.put("zhouqi", zhouqi);

			param.put("zhouqi_day", zhouqi_day);
			param.put("chufang", chufang);

			param.put("shoufang", shoufang);

			// Each configuration entry becomes its own top-level field named by getField, with its
			// value turned into text: field "xianggang" with val 1 adds xianggang=1. A null or
			// empty list adds nothing. An entry named like one of the fixed fields above replaces
			// that field's value. One named like a field put afterwards is itself replaced.
			if (peizhi != null && peizhi.size() != 0) {
				for (int i = 0; i < peizhi.size(); i++) {
					param.put(peizhi.get(i).getField(), peizhi.get(i).getVal()
							+ "");
				}
			}

			// These period and increment fields are added whatever their value; nothing in this
			// method drops empty or null arguments before sending.
			param.put("zhuangxiuqi", zhuangxiuqi);
			param.put("zhuangxiuqitype", zhuangxiuqitype);

			param.put("mianzuqi", mianzuqi);
			param.put("mianzuleixing", mianzuleixing);

			param.put("yanchangqi", yanchangqi);

			param.put("dizengqishi", dizengqishi);
			param.put("dizengzhouqi", dizengzhouqi);

			param.put("dizengzhi", dizengzhi);
			// qianyueren, id and dianhua are the last puts, so no configuration entry can override
			// them.
			param.put("qianyueren", qianyueren);
			param.put("id", id);
			param.put("dianhua", dianhua);

			// RequestParams is built from the finished map, so every put must come before this
			// line to reach the request.
			RequestParams params = new RequestParams(param);
			// The reply is parsed as GenEntity<SFAddSuccess>; no other method in this class uses
			// that payload type.
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加房源fromJson------" + fromJson);
					try {
						GenEntity<SFAddSuccess> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<SFAddSuccess>>() {
										}.getType());
						if (entity != null) {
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
					// Timeout handling is identical to the other methods: wrapped connect timeouts
					// and direct socket timeouts share one message.
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			// A POST with the code in the URL and all other values in the body.
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取搜索小区的列表
	 * 
	 * @param txt
	 * @param callback
	 */
	public void getSearchXiaoquList(String txt,
			final HttpCallback<GenEntity<SFSearchTxtList>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The code is derived from "search-xiaoqu" even though no user fields are sent with it.
		String key = getCode("search-xiaoqu");
		String url = "http://api.broker.example/jingji_v3/searchXiaoQu.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// Only txt is sent. No uid or password is added, so this call does not read
			// Constant.userInfo and works before login data exists.
			Map<String, String> param = new HashMap<String, String>();
			// The search text is forwarded as given; empty text is not rejected here.
			param.put("txt", txt);
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("搜索列表fromJson------" + fromJson);
					try {
						GenEntity<SFSearchTxtList> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<SFSearchTxtList>>() {
										}.getType());
						if (entity != null) {
							if (entity.getRetsuces() == 1) {
								// success receives a GenEntity<SFSearchTxtList>; list content and
								// paging come from the server alone, since no page or row values
								// are sent.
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 添加房屋权属及业主信息
	 * 
	 * @param uid
	 * @param shoufang_id
	 * @param cardtype
	 * @param cardTypeNum
	 * @param gongnuanleixing
	 * @param isgongnuan
	 * @param louceng
	 * @param quanzhengdizhi
	 * @param dianti
	 * @param mianji
	 * @param sjmianji
	 * @param zhengjiantu
	 * @param xingming
	 * @param dianhua
	 * @param idcardnum
	 * @param idcard_zheng
	 * @param idcard_fan
	 * @param dizhi
	 * @param lougao
	 * @param waimensuo
	 * @param neimensuo_zuo
	 * @param neimensuo_you
	 * @param callback
	 */
	public void addFangWuInfo(String uid, String shoufang_id, String cardtype,
			String cardTypeNum, String gongnuanleixing, String isgongnuan,
			String louceng, String quanzhengdizhi, String dianti, String mianji,
			String sjmianji, String zhengjiantu, String xingming,
			String dianhua, String idcardnum, String idcard_zheng,
			String idcard_fan, String dizhi, String lougao, String waimensuo,
			String neimensuo_zuo, String neimensuo_you,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Several body keys differ from the Java parameter names; the renamed ones follow.
		String key = getCode("add-fangwu");
		String url = "http://api.broker.example/jingji_v3/addFangWu.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("password", Constant.userInfo.getPassword());
			param.put("shoufang_id", shoufang_id);
			// cardtype is sent under "zhengjian" and cardTypeNum under "zhengjian_bianhao". A
			// change on either side must use these keys, not the parameter names.
			param.put("zhengjian", cardtype);
			param.put("zhengjian_bianhao", cardTypeNum);
			param.put("gongnuanleixing", gongnuanleixing);
			param.put("isgongnuan", isgongnuan);
			param.put("louceng", louceng);
			param.put("quanzhengdizhi", quanzhengdizhi);
			param.put("dianti", dianti);
			param.put("mianji", mianji);
			param.put("sjmianji", sjmianji);
			// zhengjiantu and the two idcard fields are plain strings here. No file is attached by
			// this method; only uploadPhotos sends a file.
			param.put("zhengjiantu", zhengjiantu);
			param.put("xingming", xingming);
			param.put("dianhua", dianhua);
			param.put("idcardnum", idcardnum);
			param.put("idcard_zheng", idcard_zheng);
			param.put("idcard_fan", idcard_fan);
			param.put("dizhi", dizhi);
			param.put("lougao", lougao);
			param.put("waimensuo", waimensuo);
			param.put("neimensuo_zuo", neimensuo_zuo);
			param.put("neimensuo_you", neimensuo_you);
			// The body carries 23 keys: the 22 string arguments plus the password.
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加房屋权属及业主信息fromJson------"
							+ fromJson);
					try {
						// The reply data is typed as EntityString, the same payload type used by
						// the other add and send methods that return no richer object.
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param uid
	 * @param imgFile
	 * @param isCompress
	 * @param callback
	 */
	public void uploadPhotos(String uid, File imgFile, boolean isCompress,
			final HttpCallback<GenEntity<PhotoURL>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The only argument check in the class: a null or empty uid ends the call before the code
		// is derived or the network is checked.
		if (StringHelper.isNullOrEmpty(uid)) {
			callback.error("参数错误");
			return;
		}
		String key = getCode("upload-picture");
		String url = "http://api.broker.example/v1/uploadPicture.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// Parameters are put one by one rather than from a map, because the image must go in
			// through the File overload of put.
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("password", Constant.userInfo.getPassword());

			try {
				// Compressed copies go under the BrokerApp/photo folder at the root given by
				// FileHelper.getSdcardPath. The folder is created on first use, and the result of
				// mkdirs is not checked.
				String path = FileHelper.getSdcardPath() + "/BrokerApp/photo/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// When compressing, imgFile must be non-null, because its path and name are read
				// here. The returned File replaces imgFile, so the upload sends the copy saved
				// under the same name in the photo folder, not the original.
				if (isCompress) {
					imgFile = PicUtil.getimage(imgFile.getAbsolutePath(),
							new File(dir, imgFile.getName()).getAbsolutePath(),
							1024, 1024);
				}
				// Without compression, a null or missing file ends the call here. With
				// compression, a null result from PicUtil.getimage ends it too. The network check
				// has passed by then, but no request is sent.
				if (imgFile != null && imgFile.exists()) {
					params.put("filedata", imgFile);
				} else {
					callback.error("file not found");
					return;
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("上传图片fromJson------" + fromJson);
					try {
						GenEntity<PhotoURL> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<PhotoURL>>() {
								}.getType());
						if (entity != null) {
							// success receives a GenEntity<PhotoURL>.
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			// With a file attached, the library sends this POST body as multipart form data.
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 实名认证
	 * 
	 * @param uid
	 * @param xingming
	 * @param idcardnum
	 * @param idcard_zheng
	 * @param idcard_fan
	 * @param callback
	 */
	public void shiMingRenZheng(String uid, String xingming, String idcardnum,
			String idcard_zheng, String idcard_fan,
			final HttpCallback<GenEntity<UserInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Uses the function name "add-renzheng" for its code, so the digest differs from every
		// other endpoint's on the same day.
		String key = getCode("add-renzheng");
		String url = "http://api.broker.example/jingji_v3/addRenZheng.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// xingming is sent under "realname", while the owner and client methods send their
			// name argument as "xingming".
			param.put("realname", xingming);
			param.put("idcardnum", idcardnum);
			param.put("idcard_zheng", idcard_zheng);
			param.put("idcard_fan", idcard_fan);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("实名认证fromJson------" + fromJson);
					try {
						// The reply data is a UserInfo. This method passes it to the callback and
						// does not update Constant.userInfo itself.
						GenEntity<UserInfo> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<UserInfo>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取申报详情
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getShenBaoDetail(String uid, String id,
			final HttpCallback<GenEntity<SFShenBaoDetail>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The body below has just three fields: uid, id and password.
		String key = getCode("get-shenbaoinfo");
		String url = "http://api.broker.example/jingji_v3/getShenBaoInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// This method and the other read methods send the record under "id". addFangWuInfo,
			// addZuJinInfo, addWuPinInfo, addWuYeInfo and addWeiTuoRenInfo send it as
			// "shoufang_id".
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("申报详情fromJson------" + fromJson);
					try {
						// Parsed as GenEntity<SFShenBaoDetail>, the same payload type that
						// addShenHe returns.
						GenEntity<SFShenBaoDetail> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<SFShenBaoDetail>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 收房信息
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getShouFangInfo(String uid, String id,
			final HttpCallback<GenEntity<SFShouFangInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The body matches getShenBaoDetail; only the function name, endpoint and reply type
		// differ.
		String key = getCode("get-shoufanginfo");
		String url = "http://api.broker.example/jingji_v3/getShouFangInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("收房信息fromJson------" + fromJson);
					try {
						// The reply type is SFShouFangInfo; a reply that does not match it falls
						// into the JSON failure branch.
						GenEntity<SFShouFangInfo> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<SFShouFangInfo>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取房屋权属及业主信息
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getFangWuInfo(String uid, String id,
			final HttpCallback<GenEntity<SFFangWuInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Same uid, id and password body as the other single-record reads, with its own function
		// name for the code.
		String key = getCode("get-fangwuinfo");
		String url = "http://api.broker.example/jingji_v3/getFangWuInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取房屋及业主信息fromJson------" + fromJson);
					try {
						// The reply is parsed as SFFangWuInfo, so field names in that class must
						// match the server's JSON keys for values to be filled.
						GenEntity<SFFangWuInfo> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFFangWuInfo>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取房屋租金租期
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getZuJinInfo(String uid, String id,
			final HttpCallback<GenEntity<SFZuJinInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Another single-record read; the reply type is SFZuJinInfo.
		String key = getCode("get-zujininfo");
		String url = "http://api.broker.example/jingji_v3/getZuJinInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取房屋租金租期fromJson------" + fromJson);
					try {
						GenEntity<SFZuJinInfo> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFZuJinInfo>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 添加租期租金信息
	 * 
	 * @param uid
	 * @param id
	 * @param startTime
	 * @param payWay
	 * @param payTime
	 * @param rentMoneyTime
	 * @param bankName
	 * @param kaihuhang
	 * @param accountName
	 * @param accountNum
	 * @param area_id
	 * @param city_id
	 * @param county_id
	 * @param beizhu
	 * @param callback
	 */
	public void addZuJinInfo(String uid, String id, String startTime,
			String payWay, String payTime, String rentMoneyTime,
			String bankName, String kaihuhang, String accountName,
			String accountNum, String area_id, String city_id, String county_id,
			String beizhu, final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("add-zujin");
		String url = "http://api.broker.example/jingji_v3/addZuJin.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// Most arguments are renamed on the way. id becomes shoufang_id, startTime becomes
			// qishiriqi, payWay becomes zhifufangshi and payTime becomes yajinriqi. rentMoneyTime
			// becomes zujinriqi, bankName becomes yinhang, accountName becomes kaihuming and
			// accountNum becomes zhanghao. kaihuhang, beizhu and the three area ids keep their
			// names.
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("password", Constant.userInfo.getPassword());
			param.put("shoufang_id", id);
			param.put("qishiriqi", startTime);
			param.put("zhifufangshi", payWay);
			param.put("yajinriqi", payTime);
			param.put("zujinriqi", rentMoneyTime);
			param.put("yinhang", bankName);
			param.put("kaihuhang", kaihuhang);
			param.put("kaihuming", accountName);
			param.put("zhanghao", accountNum);
			param.put("area_id", area_id);
			param.put("city_id", city_id);
			// beizhu is put before county_id, against the parameter order. The HashMap makes put
			// order irrelevant to the request.
			param.put("beizhu", beizhu);
			param.put("county_id", county_id);
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加租期租金信息fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取物品交割类型列表
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getWuPinList(String uid, String id,
			final HttpCallback<GenEntity<ArrayList<SFJiaoGeItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The body is uid, id and password; the code comes from "get-wupinleixin".
		String key = getCode("get-wupinleixin");
		String url = "http://api.broker.example/jingji_v3/getWuPinLeiXing.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取物品交割列表fromJson------" + fromJson);
					try {
						// The TypeToken names ArrayList<SFJiaoGeItem> as the data type, so data
						// arrives as a list of items. getWuYeList uses the same element type.
						GenEntity<ArrayList<SFJiaoGeItem>> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<ArrayList<SFJiaoGeItem>>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取物业交割列表
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getWuYeList(String uid, String id,
			final HttpCallback<GenEntity<ArrayList<SFJiaoGeItem>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// Mirrors getWuPinList except for the function name and endpoint.
		String key = getCode("get-wuyeleixin");
		String url = "http://api.broker.example/jingji_v3/getWuYeLeiXing.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取物业交割列表fromJson------" + fromJson);
					try {
						// A list reply with the same element class as getWuPinList, so one adapter
						// can show either result.
						GenEntity<ArrayList<SFJiaoGeItem>> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<ArrayList<SFJiaoGeItem>>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取物品信息
	 * 
	 * @param uid
	 * @param id
	 * @param type
	 * @param callback
	 */
	public void getWuPinInfo(String uid, String id, String type,
			final HttpCallback<GenEntity<SFWuPinInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("get-wupininfo");
		String url = "http://api.broker.example/jingji_v3/getWuPinInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			// type is the only field beyond uid, id and password, and it is forwarded without
			// checking.
			param.put("type", type);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取物品信息fromJson------" + fromJson);
					try {
						// The reply type is SFWuPinInfo.
						GenEntity<SFWuPinInfo> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFWuPinInfo>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取物业信息
	 * 
	 * @param uid
	 * @param id
	 * @param type
	 * @param callback
	 */
	public void getWuYeInfo(String uid, String id, String type,
			final HttpCallback<GenEntity<SFWuYeInfo>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("get-wuyeinfo");
		String url = "http://api.broker.example/jingji_v3/getWuYeInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			// As in getWuPinInfo, type is added unchecked next to the record id.
			param.put("type", type);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取物业信息fromJson------" + fromJson);
					try {
						// The reply type is SFWuYeInfo.
						GenEntity<SFWuYeInfo> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFWuYeInfo>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 添加物品交割信息
	 * 
	 * @param uid
	 * @param id
	 * @param type
	 * @param title
	 * @param pinpai
	 * @param xinghao
	 * @param shuliang
	 * @param nianxian
	 * @param is_keyong
	 * @param chengse
	 * @param jiaogetime
	 * @param beizhu
	 * @param callback
	 */
	public void addWuPinInfo(String uid, String id, String type, String title,
			String pinpai, String xinghao, String shuliang, String nianxian,
			String is_keyong, String chengse, String jiaogetime,
			String beizhu,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("add-wupin");
		String url = "http://api.broker.example/jingji_v3/addWuPin.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// The record id goes under "shoufang_id", not "id".
			param.put("shoufang_id", id);
			param.put("type", type);
			param.put("title", title);
			param.put("pinpai", pinpai);
			param.put("xinghao", xinghao);
			param.put("shuliang", shuliang);
			param.put("nianxian", nianxian);
			param.put("is_keyong", is_keyong);
			param.put("chengse", chengse);
			// jiaogetime and the other values are strings; no date or number parsing happens here,
			// so their format is whatever the caller supplies.
			param.put("jiaogetime", jiaogetime);
			param.put("beizhu", beizhu);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加物品交割fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 添加物业交割信息
	 * 
	 * @param uid
	 * @param id
	 * @param type
	 * @param title
	 * @param huhao
	 * @param danjia
	 * @param dishu
	 * @param feiyong
	 * @param beizhu
	 * @param fangshi
	 * @param callback
	 */
	public void addWuYeInfo(String uid, String id, String type, String title,
			String huhao, String danjia, String dishu, String feiyong,
			String beizhu, int fangshi,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("add-wuye");
		String url = "http://api.broker.example/jingji_v3/addWuYe.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// The record id again travels as "shoufang_id".
			param.put("shoufang_id", id);
			param.put("type", type);
			param.put("title", title);
			param.put("huhao", huhao);
			param.put("danjia", danjia);
			param.put("dishu", dishu);
			param.put("feiyong", feiyong);
			param.put("beizhu", beizhu);
			// fangshi is the only int argument here; concatenating an empty string turns 2 into
			// "2" before it enters the string map.
			param.put("fangshi", fangshi + "");
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加物品交割fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取委托人信息
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void getWeiTuoRenInfo(String uid, String id,
			final HttpCallback<GenEntity<SFWeiTuoRen>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// A single-record read keyed by "id"; the reply type is SFWeiTuoRen.
		String key = getCode("get-weituoreninfo");
		String url = "http://api.broker.example/jingji_v3/getWeiTuoRenInfo.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("获取委托人信息fromJson------" + fromJson);
					try {
						GenEntity<SFWeiTuoRen> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<SFWeiTuoRen>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 添加委托人信息
	 * 
	 * @param uid
	 * @param id
	 * @param xingming
	 * @param dianhua
	 * @param idcardnum
	 * @param idcard_zheng
	 * @param idcard_fan
	 * @param callback
	 */
	public void addWeiTuoRenInfo(String uid, String id, String xingming,
			String dianhua, String idcardnum, String idcard_zheng,
			String idcard_fan,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("add-weituoren");
		String url = "http://api.broker.example/jingji_v3/addWeiTuoRen.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// The record id goes under "shoufang_id", and the client's name under "xingming".
			param.put("shoufang_id", id);
			param.put("xingming", xingming);
			param.put("dianhua", dianhua);
			param.put("idcardnum", idcardnum);
			param.put("idcard_zheng", idcard_zheng);
			// The two idcard values are strings like those in addFangWuInfo; this method attaches
			// no files.
			param.put("idcard_fan", idcard_fan);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("添加委托人信息fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 提交审核
	 * 
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public void addShenHe(String uid, String id,
			final HttpCallback<GenEntity<SFShenBaoDetail>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		// The code is derived from "add-shenhe"; the log line below derives it again.
		String key = getCode("add-shenhe");
		String url = "http://api.broker.example/jingji_v3/addShenHe.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("id", id);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			// This prints a second getCode result. It equals the key sent only when the local date
			// does not change between the two calls.
			System.out.println("提交审核code-----" + getCode("add-shenhe"));
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("提交审核fromJson------" + fromJson);
					try {
						// Submission replies use the same payload class as getShenBaoDetail, so a
						// caller can handle both with one type.
						GenEntity<SFShenBaoDetail> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<SFShenBaoDetail>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 邮箱接收附件
	 * 
	 * @param uid
	 * @param email
	 * @param callback
	 */
	public void downloadFuJian(String uid, String email,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("send-fujian");
		String url = "http://api.broker.example/jingji_v3/sendFuJian.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// No record id is sent, only uid, email and password; the address is not validated
			// here.
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("email", email);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("下载附件fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 邮箱接收合同
	 * 
	 * @param id
	 * @param uid
	 * @param email
	 * @param callback
	 */
	public void downloadHeTong(String id, String uid, String email,
			final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("send-hetong");
		String url = "http://api.broker.example/jingji_v3/sendHeTong.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// Parameter order is id, uid, email, unlike the uid-first order elsewhere. Swapping
			// the first two arguments at a call site would send each value under the other's key.
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", id);
			param.put("uid", uid);
			param.put("email", email);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("下载合同fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 发送验收通知
	 * 
	 * @param uid
	 * @param id
	 * @param fangjian
	 * @param kecanting
	 * @param chufang
	 * @param weishengjian
	 * @param qita
	 * @param callback
	 */
	public void sendYanShouTongZhi(String uid, String id, String fangjian,
			String kecanting, String chufang, String weishengjian,
			String qita, final HttpCallback<GenEntity<EntityString>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("add-yanshou");
		String url = "http://api.broker.example/jingji_v3/addYanShou.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			// The record is keyed by "id" here, as in addShenHe.
			param.put("id", id);
			param.put("fangjian", fangjian);
			param.put("kecanting", kecanting);
			// The chufang argument is sent under "chufangsheshi". fangjian, kecanting,
			// weishengjian and qita keep their parameter names.
			param.put("chufangsheshi", chufang);
			param.put("weishengjian", weishengjian);
			param.put("qita", qita);
			param.put("password", Constant.userInfo.getPassword());
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("通知验收fromJson------" + fromJson);
					try {
						GenEntity<EntityString> entity = GsonHelper.fromJson(
								fromJson,
								new TypeToken<GenEntity<EntityString>>() {
								}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			super.requestPost(mContext, url, params, handler);
		}
	}

	/**
	 * 获取银行所在城市区
	 * 
	 * @param callback
	 */
	public void getBankCityList(
			final HttpCallback<GenEntity<ArrayList<SFBankSheng>>> callback) {
		if (mContext == null) {
			callback.error("页面不存在");
			return;
		}
		String key = getCode("get-arealist");
		String url = "http://api.broker.example/jingji_v3/getAreaList.php?code=" + key;
		if (!NetworkUtil.isConnected(mContext)) {
			callback.error("无网络连接");
		} else {
			// The map stays empty, so the POST body carries no fields. Neither uid nor password is
			// sent, and Constant.userInfo is not read.
			Map<String, String> param = new HashMap<String, String>();
			RequestParams params = new RequestParams(param);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String fromJson) {
					System.out.println("银行所在省市区fromJson------" + fromJson);
					try {
						// The data is a list of SFBankSheng entries, parsed through a TypeToken
						// that keeps the ArrayList element type.
						GenEntity<ArrayList<SFBankSheng>> entity = GsonHelper
								.fromJson(
										fromJson,
										new TypeToken<GenEntity<ArrayList<SFBankSheng>>>() {
										}.getType());
						if (entity != null) {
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
					if (e.getCause() instanceof ConnectTimeoutException
							|| e instanceof SocketTimeoutException) {
						callback.error("连接超时");
					} else {
						callback.error("其他错误:" + e.getMessage());
					}
				}
			};
			// A POST with an empty body; only the code in the query string goes to the server.
			super.requestPost(mContext, url, params, handler);
		}
	}
}
