// Stand-in for the Umeng push SDK: one agent per app that keeps the click and message handlers, aliases and tags.
// No push service runs; the host hooks clickNotification, clickCustomAction and receiveCustomMessage make a message
// arrive or its notification be clicked, as the push service would.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
	private static PushAgent instance;
	private Context context;
	private UmengNotificationClickHandler clickHandler;
	private UmengMessageHandler messageHandler;
	private final Map<String, String> aliases = new HashMap<String, String>();
	private final TagManager tagManager = new TagManager();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		// one application a process; a host that makes a new one (a test run) gets the agent acting in the new one
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debug) {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	/** 别名按类型保存，每种类型一个 */
	public synchronized boolean addAlias(String alias, String type) throws Exception {
		aliases.put(type, alias);
		return true;
	}

	public synchronized boolean removeAlias(String alias, String type) throws Exception {
		if (!alias.equals(aliases.get(type))) {
			return false;
		}
		aliases.remove(type);
		return true;
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	/** Host hook: the user clicks the notification of msg (it opens the app). */
	public void clickNotification(UMessage msg) {
		if (clickHandler != null) {
			clickHandler.launchApp(context, msg);
		}
	}

	/** Host hook: the user clicks the notification of msg, a message with a custom action. */
	public void clickCustomAction(UMessage msg) {
		if (clickHandler != null) {
			clickHandler.dealWithCustomAction(context, msg);
		}
	}

	/** Host hook: a custom message arrives (on the calling thread, as the push service's thread would). */
	public void receiveCustomMessage(UMessage msg) {
		if (messageHandler != null) {
			messageHandler.dealWithCustomMessage(context, msg);
		}
	}

	public static class TagManager {
		private final Set<String> tags = new HashSet<String>();

		public synchronized void add(String... tag) throws Exception {
			for (String t : tag) {
				tags.add(t);
			}
		}

		public synchronized void delete(String... tag) throws Exception {
			for (String t : tag) {
				tags.remove(t);
			}
		}

		public synchronized void reset() throws Exception {
			tags.clear();
		}
	}
}
