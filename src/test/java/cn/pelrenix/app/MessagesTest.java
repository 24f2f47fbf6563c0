/*
 * Checks that the message list depends on the device token. `open` writes a token into AppConfig
 * and then builds MessageListActivity. `dot` reports whether a row's unread marker is visible. The
 * tests change the backend's shared store under its lock, then expect both the listed messages and
 * the read marks to follow the token in use.
 */
package cn.pelrenix.app;

import static cn.pelrenix.app.BrokerDataTest.rows;
import static cn.pelrenix.app.BrokerDataTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.pelrenix.app.entity.MessageItem;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.widget.XListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Store.Message;

/**
 * 消息：按设备 token 列出，点开消息页并标为已读。
 */
public class MessagesTest extends AppTestCase {

	/**
	 * The token is written before setup, so the screen starts up already acting as that device.
	 */
	private static MessageListActivity open(String token) {
		AppConfig.getInstance(RuntimeEnvironment.getApplication()).setString("device_token", token);
		return Robolectric.buildActivity(MessageListActivity.class).setup().get();
	}

	/**
	 * Row i is rendered afresh through the adapter rather than read from an on-screen child, so
	 * the result follows the adapter's current data even when the row is off screen.
	 */
	private static boolean dot(MessageListActivity a, int i) {
		return rows(a, R.id.list_message).getView(i, null, null).findViewById(R.id.img_message_point)
				.getVisibility() == View.VISIBLE;
	}

	@Test
	public void aMessageOpensItsPageAndLosesItsDot() {
		final MessageListActivity a = open("device-a");
		waitRows(a, R.id.list_message, 3);
		// Item 0 carries id 3, so the newest message is listed first.
		final MessageItem first = (MessageItem) rows(a, R.id.list_message).getItem(0);
		assertEquals(3, first.getId());
		assertTrue(dot(a, 0) && dot(a, 1) && dot(a, 2));

		((XListView) a.findViewById(R.id.list_message)).performItemClick(null, 1, 0);
		Intent wap = shadowOf(a).getNextStartedActivity();
		assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
		assertEquals("消息通知", wap.getStringExtra("title"));
		assertEquals(first.getUrl(), wap.getStringExtra("url"));
		assertEquals(first.getTitle(), wap.getStringExtra("shareTitle"));
		// The read mark is awaited rather than asserted at once. Only row 0 loses its dot while
		// row 1 keeps it, so marks apply to one message at a time.
		assertTrue(pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !dot(a, 0);
			}
		}));
		assertTrue(dot(a, 1));
		// Read marks are held on the store's message as a collection of device tokens.
		assertTrue(Backend.store().messages.get(2).read.contains("device-a"));
	}

	@Test
	public void listAndReadMarksBelongToTheDevice() {
		Message toB = new Message();
		toB.id = 100;
		toB.title = "只发给B";
		toB.to = "device-b";
		// The store is locked while it is changed, since the backend reads the same lists.
		synchronized (Backend.store()) {
			Backend.store().messages.add(toB);
			Backend.store().messages.get(0).read.add("device-b");
		}
		try {
			MessageListActivity c = open("device-c");
			waitRows(c, R.id.list_message, 3);
			// device-c still sees the dot on row 2 although device-b read a message, and it does
			// not get the message addressed to device-b.
			assertTrue(dot(c, 2));
			MessageListActivity b = open("device-b");
			waitRows(b, R.id.list_message, 4);
			assertEquals("只发给B", ((MessageItem) rows(b, R.id.list_message).getItem(0)).getTitle());
			// For device-b the fourth row is expected to be the message it marked read above, so
			// its dot is hidden.
			assertTrue(!dot(b, 3));
		} finally {
			// Removing the added message in finally keeps later tests from seeing a fourth message
			// even when an assertion fails.
			synchronized (Backend.store()) {
				Backend.store().messages.remove(toB);
			}
		}
	}
}
