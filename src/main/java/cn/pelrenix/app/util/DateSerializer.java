/*
 * Converts Date fields for Gson. Dates are written as whole epoch seconds. They are read from a
 * signed digit string taken as seconds, or from the date-time pattern and then the date-only
 * pattern, in that order. getUnixTime reuses the same pattern list to turn a date string into a
 * seconds string.
 */
package cn.pelrenix.app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson 日期转换：日期写为 unix 时间戳（秒）；读时接受时间戳（秒）或
 * "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd" 格式的字符串
 */
public class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		// Integer division drops the milliseconds, so 1500 ms is written as 1 and a round trip
		// loses sub-second precision.
		return new JsonPrimitive(src.getTime() / 1000);
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String value = json.getAsString().trim();
		// Blank or whitespace-only values become null instead of failing.
		if (value.length() == 0) {
			return null;
		}
		if (value.matches("-?\\d+")) {
			// "86400" becomes 86,400,000 ms. A digit string beyond long range makes parseLong
			// throw NumberFormatException.
			return new Date(Long.parseLong(value) * 1000);
		}
		for (String pattern : PATTERNS) {
			try {
				// A new formatter is made per attempt because SimpleDateFormat is not thread-safe.
				// Parsing uses the default time zone.
				return new SimpleDateFormat(pattern).parse(value);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		throw new JsonParseException("日期格式不对：" + value);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 格式的日期转 unix 时间戳（秒），格式不对为 "0"
	 */
	public String getUnixTime(String date) {
		for (String pattern : PATTERNS) {
			try {
				return new SimpleDateFormat(pattern).parse(date.trim()).getTime() / 1000 + "";
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return "0";
	}
}
