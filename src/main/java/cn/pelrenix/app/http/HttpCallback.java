/*
 * Callback that request code calls with either its result data or an error message.
 */
package cn.pelrenix.app.http;

public interface HttpCallback<T>
{
	public void success(T data);
	
	public void error(String message);
	
}
