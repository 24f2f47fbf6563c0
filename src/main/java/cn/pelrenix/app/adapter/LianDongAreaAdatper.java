/*
 * Wheel adapter over a list of SFBankQu entries that returns each entry's name, shortened when it
 * is long.
 */
package cn.pelrenix.app.adapter;

import cn.pelrenix.app.entity.SFBankQu;

import java.util.ArrayList;

public class LianDongAreaAdatper implements WheelAdapter {
	private String format;
	private ArrayList<SFBankQu> unitString;

	public LianDongAreaAdatper(ArrayList<SFBankQu> unitString) {

		this.unitString = unitString;

	}

	@Override
	public String getItem(int positon) {

		// Positions outside the list give null. A six-character name becomes its first four
		// characters plus "...", and a five-character name is returned whole.
		return positon >= 0 && positon < getItemsCount() ? ((unitString.get(positon).getName().length() > 5) ? unitString.get(positon).getName().substring(0, 4) + "..." : unitString.get(positon).getName()) : null;

	}

	@Override
	public int getItemsCount() {

		return unitString.size();
	}

	@Override
	public int getMaximumLength() {

		return 0;
	}

}
