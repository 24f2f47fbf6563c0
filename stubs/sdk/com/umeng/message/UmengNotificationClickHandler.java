// Stand-in for the Umeng push SDK: what happens when the user clicks a push notification (the app subclasses it).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void launchApp(Context context, UMessage msg) {
	}
}
