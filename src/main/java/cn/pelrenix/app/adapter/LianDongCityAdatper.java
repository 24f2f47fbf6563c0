/*
 * Wheel adapter over a list of SFBankShi entries that returns each entry's name, shortened when it
 * is long.
 */
package cn.pelrenix.app.adapter;

import cn.pelrenix.app.entity.SFBankShi;

import java.util.ArrayList;

public class LianDongCityAdatper implements WheelAdapter {
	private String format;
	private ArrayList<SFBankShi> unitString;

	public LianDongCityAdatper(ArrayList<SFBankShi> unitString) {

		this.unitString = unitString;

	}

	@Override
	public String getItem(int positon) {

		// Positions outside the list give null. A five-character name becomes its first three
		// characters plus "...", and a four-character name is returned whole.
		return positon >= 0 && positon < getItemsCount() ? ((unitString.get(positon).getName().length() > 4) ? unitString.get(positon).getName().substring(0, 3) + "..." : unitString.get(positon).getName()) : null;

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
