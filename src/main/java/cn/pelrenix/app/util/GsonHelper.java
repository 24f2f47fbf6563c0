/*
 * Builds a Gson that writes null fields and converts Date values with DateSerializer. fromJson
 * returns null instead of throwing when parsing fails.
 */
package cn.pelrenix.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonHelper {
	public static Gson getGson() {
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.registerTypeAdapter(Date.class, new DateSerializer());

		return gsonb.serializeNulls().create();
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		T result = null;
		try {
			Gson gson = getGson();
			result = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
