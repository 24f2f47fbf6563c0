// Stand-in for the Umeng push SDK: the device token. It is made once (a random UUID in hex) and kept in preferences of its own.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {
	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		String token = prefs.getString("device_token", "");
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("device_token", token).commit();
		}
		return token;
	}
}
