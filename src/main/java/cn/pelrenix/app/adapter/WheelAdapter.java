package cn.pelrenix.app.adapter;

public interface WheelAdapter {
	/**
	 * 每个item的值
	 * @param item
	 * @return
	 */
	public String getItem(int item);
 
	// item的数目
	public int getItemsCount();
 
	/**
	 * 当前的maxLength
	 * @return
	 */
	public int getMaximumLength();
 
}
