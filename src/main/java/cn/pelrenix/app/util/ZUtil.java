/*
 * Small helpers: blank checks, null-safe text setting, phone masking, forgiving number and date
 * parsing, and rounding decimals to strings.
 */
package cn.pelrenix.app.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具
 */
public class ZUtil {

	/**
	 * 字符串是否为空
	 */
	public static boolean isNullOrEmpty(String str) {
		// A whitespace-only string counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 设置TextView的文字，null显示为空
	 */
	public static void setTextOfTextView(View view, String text) {
		// Other view types are ignored. EditText extends TextView, so this works for it too.
		if (view instanceof TextView) {
			((TextView) view).setText(text == null ? "" : text);
		}
	}

	/**
	 * 设置EditText的文字，null显示为空
	 */
	public static void setTextOfEditText(View view, String text) {
		if (view instanceof EditText) {
			((EditText) view).setText(text == null ? "" : text);
		}
	}

	/**
	 * 隐藏手机号中间四位：138****0000
	 */
	public static String getSecretPhone(String mobile) {
		// Shorter strings come back unchanged. Otherwise the first three and everything from index
		// 7 are kept: "13800000000" gives "138****0000".
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * 字符串转double，空或格式不对为0
	 */
	public static double stringToDouble(String str) {
		if (isNullOrEmpty(str)) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 保留几位小数（四舍五入），不带千分位
	 */
	public static String getCurrentNum(String num, int decimals) {
		return toDecimal(num, decimals).toPlainString();
	}

	/**
	 * 保留几位小数（四舍五入），去掉小数末尾的0，用于价格显示
	 */
	public static String getCurrentNum2(String num, int decimals) {
		BigDecimal value = toDecimal(num, decimals);
		// "12.50" at 2 decimals strips to "12.5". "100" becomes 100.00, which strips to 1E+2 with
		// scale -2; the scale is then reset to 0 so it reads 100. With 0 decimals, stripping is
		// skipped.
		if (value.scale() > 0) {
			value = value.stripTrailingZeros();
			if (value.scale() < 0) {
				value = value.setScale(0);
			}
		}
		return value.toPlainString();
	}

	private static BigDecimal toDecimal(String num, int decimals) {
		BigDecimal value;
		try {
			// Any failure, including null, non-numeric text or "1,000", gives zero. HALF_UP turns
			// "2.345" at 2 decimals into 2.35.
			value = new BigDecimal(num.trim());
		} catch (Exception e) {
			value = BigDecimal.ZERO;
		}
		return value.setScale(decimals, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * yyyy-MM-dd 转日期，格式不对返回null
	 */
	public static Date getDate(String str) {
		if (isNullOrEmpty(str)) {
			return null;
		}
		try {
			// The parse is lenient by default, so "2021-13-01" rolls over into January 2022
			// instead of returning null.
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
