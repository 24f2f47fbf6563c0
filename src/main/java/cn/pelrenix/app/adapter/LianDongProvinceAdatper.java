/*
 * Wheel adapter over a list of SFBankSheng entries that returns each name in full, without the
 * shortening the other two list adapters apply.
 */
package cn.pelrenix.app.adapter;

import cn.pelrenix.app.entity.SFBankSheng;

import java.util.ArrayList;

public class LianDongProvinceAdatper implements WheelAdapter {
	private String format;
	private ArrayList<SFBankSheng> unitString;

	public LianDongProvinceAdatper(ArrayList<SFBankSheng> unitString) {

		this.unitString = unitString;

	}

	@Override
	public String getItem(int positon) {

		// Positions below zero or past the end give null instead of throwing.
		return positon >= 0 && positon < getItemsCount() ? unitString.get(positon).getName() : null;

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
