/*
 * Integer codes naming event kinds. The fields are static but not final, so they are not
 * compile-time constants and can be reassigned at runtime.
 */
package cn.pelrenix.app.event;

public class EventType {
	public static int EVENTBUS_EXIT = 1001;
	public static int EVENTBUS_LOGIN = 1002;
	public static int EVENTBUS_UPLOADHEADER = 1003;
	
	public static int EVENTBUS_MESSAGELISTPOINT = 1020;
	public static int EVENTBUS_MESSAGEPOINT = 1201;
	public static int EVENTBUS_UPLOADIDCARD = 2000;
	public static int EVENTBUS_UPLOADSHENBAOLIST = 2003;
	public static int EVENTBUS_UPLOADSHENBAODETAIL = 2004;



}
