/*
 * Wheel adapter over a plain string array that returns each entry unchanged, and null for an index
 * outside the array.
 */
package cn.pelrenix.app.adapter;

public class StringsAdapter implements WheelAdapter {
	private String format;
	private String[] unitString;

	public StringsAdapter(String[] unitString) {

		this.unitString = unitString;

	}

	@Override
	public String getItem(int index) {

		return index >= 0 && index < getItemsCount() ? unitString[index] : null;

	}

	@Override
	public int getItemsCount() {

		return unitString.length;
	}

	@Override
	public int getMaximumLength() {

		return 0;
	}

}
