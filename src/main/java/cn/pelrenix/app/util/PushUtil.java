/*
 * Connects the push SDK to the app. initPushAgent stores the agent and installs the click and
 * message handlers; until it has been called, the alias and tag methods do nothing. A notification
 * click either routes straight through openNotification when a task of this package exists, or
 * starts an activity and keeps the message in mUMessage, which openNotification later clears.
 * Custom messages are only shown as a toast.
 */
package cn.pelrenix.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.pelrenix.app.LoginActivity;
import cn.pelrenix.app.PersonalActivity;
import cn.pelrenix.app.SplashActivity;
import cn.pelrenix.app.dialog.DialogFactory;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

public class PushUtil {
	public static final String ALIAS_TYPE_MYID = "MYID";
	public static final String FROM_PUSH_FRIEND_APP_MESSAGE = "0";//应用
	public static final String FROM_PUSH_FRIEND_PAY_MESSAGE = "1";

	public static String	 oldAlias;
	private static PushAgent mPushAgent;
	public static UMessage mUMessage = null;

	public static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
			Loger.println(msg.custom);
			// When the app has a task, the click is routed by the message's type. Otherwise
			// PersonalActivity opens in a new task with the extras copied in.
			if (isRunning(context)) {
				openNotification(context, msg);
			} else {
				Intent mIntent = new Intent(context, PersonalActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mUMessage = msg;
				context.startActivity(addMessageToIntent(mIntent, msg));
			}
		}

		@Override
		public void launchApp(Context context, UMessage msg) {
			UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
			if (isRunning(context)) {
				openNotification(context, msg);
			} else {
				// Unlike the custom-action path, the cold start opens the splash screen without
				// copying extras, and the message is kept only in mUMessage.
				Intent mIntent = new Intent(context, SplashActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mUMessage = msg;
				context.startActivity(mIntent);
			}

		}
	};

	public static UmengMessageHandler messageHandler = new UmengMessageHandler() {
		@Override
		public void dealWithCustomMessage(final Context context, final UMessage msg) {
			// Posts to the main looper so the toast is shown on the UI thread, whichever thread
			// delivers the callback.
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					DialogFactory.showToast(context, msg.custom);
				}
			});
		}
	};
	/**
	 * Copies each extra into the intent with its key and value trimmed. A null intent, message or
	 * extra map returns the intent unchanged.
	 */
	public static Intent addMessageToIntent(Intent intent, UMessage msg) {
		if (intent != null && msg != null) {
			Map<String, String> map = msg.extra;
			if (map != null) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					String key = entry.getKey().trim();
					String value = entry.getValue().trim();
					if (key != null) {
						intent.putExtra(key, value);
					}
				}
			}
		}
		return intent;
	}
	public static void initPushAgent(PushAgent pushAgent) {
		mPushAgent = pushAgent;
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		mPushAgent.setMessageHandler(messageHandler);
	}

	/**
	 * Registers on a new thread, and oldAlias is updated only after addAlias returns without
	 * throwing. removeAlias leaves oldAlias as it was.
	 */
	public static void addAlias(final String alias) {
		if (mPushAgent != null && !StringHelper.isNullOrEmpty(alias)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mPushAgent.addAlias(alias, ALIAS_TYPE_MYID);
						oldAlias = alias;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	public static void removeAlias(final String alias) {
		if (mPushAgent != null && !StringHelper.isNullOrEmpty(alias)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mPushAgent.removeAlias(alias, ALIAS_TYPE_MYID);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Tag calls run on the caller's thread and swallow any exception.
	 */
	public static void addTag(String tag) {
		if (mPushAgent != null && !StringHelper.isNullOrEmpty(tag)) {
			try {
				mPushAgent.getTagManager().add(tag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void deleteTag(String tag) {
		if (mPushAgent != null && !StringHelper.isNullOrEmpty(tag)) {
			try {
				mPushAgent.getTagManager().delete(tag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void resetTag() {
		if (mPushAgent != null) {
			try {
				mPushAgent.getTagManager().reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks up to 100 running tasks and returns true at the first one whose top or base activity
	 * belongs to this package.
	 */
	public static boolean isRunning(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(100);
		boolean isAppRunning = false;
		String MY_PKG_NAME = context.getPackageName();
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME) ||
					info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				//find it, break
				Loger.println(info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
				break;
			}
		}
		return isAppRunning;
	}
	public static void openNotification(Context context, UMessage msg) {
		try {
			if (msg == null || context == null) {
				return;
			}
			Map<String, String> map = msg.extra;
			// A missing extra map or type returns early and leaves mUMessage set.
			if (map == null || map.get("type") == null) {
				return;
			}
			String type = map.get("type");
			Loger.println("Constant.isLogin:" + Constant.isLogin + ";type:" + map.get("type"));
			// Type "0" opens the splash screen. Type "1" opens PersonalActivity when logged in,
			// otherwise LoginActivity with extra type "1". Any other type starts nothing but still
			// clears mUMessage.
			if (FROM_PUSH_FRIEND_APP_MESSAGE.equals(type)) {
				Intent intent = new Intent(context, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (FROM_PUSH_FRIEND_PAY_MESSAGE.equals(type)) {
				if (Constant.isLogin) {
					Intent intent = new Intent(context, PersonalActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}
			}

			if (mUMessage != null) {
				mUMessage = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
