/*
 * Checks strictly whether a string parses with a given SimpleDateFormat pattern; null is never a
 * date.
 */
package cn.pelrenix.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否为日期
 */
public class JudgeDate {

	/**
	 * 字符串能否按 pattern（如 yyyy-MM-dd）解析为日期
	 */
	public static boolean isDate(String str, String pattern) {
		if (str == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects out-of-range fields such as "2021-02-30" instead of rolling them
		// into March.
		format.setLenient(false);
		try {
			format.parse(str);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
