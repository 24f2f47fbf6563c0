package cn.pelrenix.app.http;

public interface HttpCallback<T>
{
	public void success(T obj);
	
	public void error(String message);
	
}
