/*
 * Stand-in backend (test code): the account endpoints of the stand-in for api.broker.example (短信验证码, 注册,
 * 找回密码, 头像, 个人信息, 合作公司, 图片上传, 实名认证). SMS codes are printed, not sent, and kept in the Store
 * until register or reset uses them. Uploads are kept in Store.files and served under img.broker.example/upload/.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Req;
import standin.Store.User;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {

	private final Store s;
	private final Random random = new Random();
	private int uploads;

	AccountApi(Store s) {
		this.s = s;
	}

	/** 获取短信验证码: a new 6-digit code for the mobile, "sent" by printing it */
	@Call(value = "jingji_v3/getTestWord.php", tag = "get-testword")
	Object getTestWord(Req q) {
		if (!q.s("mobile").matches("^1\\d{10}$")) {
			throw new Fail("手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		s.smsCodes.put(q.s("mobile"), code);
		System.out.println("短信验证码 " + q.s("mobile") + ": " + code);
		return null;
	}

	/** 注册: a new broker of the chosen company, after the SMS code */
	@Call(value = "jingji_v3/register.php", tag = "register")
	Object register(Req q) {
		String mobile = q.s("mobile");
		checkCode(mobile, q.s("testword"));
		if (s.user(mobile) != null) {
			throw new Fail("该手机号已注册");
		}
		if (!q.s("password").equals(q.s("repassword"))) {
			throw new Fail("两次密码不一致");
		}
		if (s.company(q.s("company_id")) == null) {
			throw new Fail("请选择公司");
		}
		User u = new User();
		for (User o : s.users) {
			u.uid = Math.max(u.uid, o.uid);
		}
		u.uid++;
		u.mobile = mobile;
		u.password = q.s("password");
		u.nicheng = "";
		u.xingming = q.s("realname");
		u.company_id = q.s("company_id");
		u.company = s.company(u.company_id).title;
		u.mendian = q.s("mendian");
		u.touxiang = "";
		u.devicetoken = q.s("devicetoken");
		s.users.add(u);
		s.smsCodes.remove(mobile);
		return u;
	}

	/** 找回密码: a new password after the SMS code */
	@Call(value = "jingji_v3/forgetPassword.php", tag = "forget-password")
	Object forgetPassword(Req q) {
		User u = s.user(q.s("mobile"));
		if (u == null) {
			throw new Fail("该手机号未注册");
		}
		checkCode(u.mobile, q.s("testword"));
		u.password = q.s("password");
		s.smsCodes.remove(u.mobile);
		return u;
	}

	/** 上传头像: kept under /touxiang/yuantu/ (the "b" thumbnail is served from it) */
	@Call(value = "jingji_v3/uploadHead.php", tag = "upload-head")
	Object uploadHead(Req q) {
		User u = user(q);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("original", store(q, "/touxiang/yuantu/" + u.uid + "_"));
		return m;
	}

	/** 修改个人信息 */
	@Call(value = "jingji_v3/updateUserInfo.php", tag = "update-userinfo")
	Object updateUserInfo(Req q) {
		User u = user(q);
		if (s.company(q.s("company_id")) != null) {
			u.company_id = q.s("company_id");
			u.company = s.company(u.company_id).title;
		}
		u.touxiang = q.s("touxiang");
		u.nicheng = q.s("nicheng");
		u.xingming = q.s("xingming");
		u.xingbie = Math.max(0, Math.min(2, q.i("xingbie", u.xingbie)));
		u.mendian = q.s("mendian");
		return u;
	}

	/** 合作公司 */
	@Call(value = "jingji_v3/getCompany.php", tag = "get-company")
	Object getCompany(Req q) {
		return s.companies;
	}

	/** 上传图片: {picture: its URL} */
	@Call(value = "v1/uploadPicture.php", tag = "upload-picture")
	Object uploadPicture(Req q) {
		user(q);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("picture", store(q, "/picture/yuantu/"));
		return m;
	}

	/** 实名认证: keeps the ID card data and makes the user verified */
	@Call(value = "jingji_v3/addRenZheng.php", tag = "add-renzheng")
	Object addRenZheng(Req q) {
		User u = user(q);
		if (q.s("realname").length() < 2) {
			throw new Fail("请填写真实姓名");
		}
		u.xingming = q.s("realname");
		u.idcardnum = q.s("idcardnum");
		u.idcard_zheng = q.s("idcard_zheng");
		u.idcard_fan = q.s("idcard_fan");
		u.is_renzheng = 1;
		return u;
	}

	private void checkCode(String mobile, String code) {
		if (code.length() == 0 || !code.equals(s.smsCodes.get(mobile))) {
			throw new Fail("验证码错误");
		}
	}

	/** The user of uid, when password is the user's */
	private User user(Req q) {
		User u = s.user(q.i("uid", -1));
		if (u == null || !u.password.equals(q.s("password"))) {
			throw new Fail("用户验证失败，请重新登录");
		}
		return u;
	}

	/** Keeps the uploaded filedata under prefix + a number; answers its URL */
	private String store(Req q, String prefix) {
		byte[] data = q.files.get("filedata");
		if (data == null || data.length == 0) {
			throw new Fail("请选择图片");
		}
		String name = q.fileNames.get("filedata");
		String path = prefix + (++uploads) + (name != null && name.endsWith(".png") ? ".png" : ".jpg");
		s.files.put(path, data);
		return "http://img.broker.example/upload" + path;
	}
}
