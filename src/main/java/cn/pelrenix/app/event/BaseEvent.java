/*
 * Mutable event payload carrying a code, two int arguments, an object and text.
 */
package cn.pelrenix.app.event;

public class BaseEvent
{
	public int		what;
	public int		arg1;
	public int		arg2;
	public Object	obj;
	public String msg;

	public BaseEvent()
	{
		super();
	}
	public BaseEvent(String msg)
	{
		super();
		this.msg=msg;
	}
}
