// Stand-in for the Umeng push SDK: what happens when a custom (silent) push message arrives (the app subclasses it).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
