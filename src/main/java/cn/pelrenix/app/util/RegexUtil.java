/*
 * Accepts only strings of exactly eleven digits that begin with 1; null returns false instead of
 * throwing.
 */
package cn.pelrenix.app.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * 是否为手机号（1开头的11位数字）
	 */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
