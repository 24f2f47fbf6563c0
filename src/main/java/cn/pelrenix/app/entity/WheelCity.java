/*
 * Shows a three-level tree of SFBankSheng items on three wheel views, so that each wheel lists the
 * children of the item selected on the wheel before it. initWheelStrings must run before any
 * getter, because the wheels and mList stay null until it does. Turning the first wheel rebuilds
 * the second and third wheels and resets both to index 0; turning the second rebuilds only the
 * third. The getters read each wheel's current index and walk the same tree to return a name or an
 * id as a string.
 */
package cn.pelrenix.app.entity;

import android.view.View;

import cn.pelrenix.app.R;
import cn.pelrenix.app.adapter.LianDongAreaAdatper;
import cn.pelrenix.app.adapter.LianDongCityAdatper;
import cn.pelrenix.app.adapter.LianDongProvinceAdatper;
import cn.pelrenix.app.listener.OnWheelChangedListener;
import cn.pelrenix.app.widget.WheelView;

import java.util.ArrayList;

public  class WheelCity {
	private WheelView wheel1,wheel2,wheel3;
	private View view;
	/**
	 * Top level of the tree: getChildren() on an item gives the second level, and getChildren() on
	 * one of those gives the third.
	 */
	private ArrayList<SFBankSheng> mList;
	public int screenheight;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public WheelCity(View view) {
		super();
		this.view = view;
		setView(view);
	}
	
	/**
	 * Finds the three wheels inside the stored view, then fills them from the list; the list needs
	 * at least one item.
	 */
	public void initWheelStrings(ArrayList<SFBankSheng> list) {
		wheel1 = (WheelView)view.findViewById(R.id.wheel1);
		wheel2 = (WheelView)view.findViewById(R.id.wheel2);
		wheel3 = (WheelView)view.findViewById(R.id.wheel3);
		this.mList = list;
		fillWheel();
		
	}
	/**
	 * The starting adapters use the wheels' current indexes, so every item chosen on that path
	 * needs a non-empty child list, or get() throws IndexOutOfBoundsException.
	 */
	private void fillWheel() {
		
		wheel1.setAdapter(new LianDongProvinceAdatper(this.mList));
		wheel1.setLabel("");
		wheel1.setCyclic(false);
		
		wheel2.setAdapter(new LianDongCityAdatper(this.mList.get(wheel1.getCurrentItem()).getChildren()));
		wheel2.setLabel("");
		wheel2.setCyclic(false);

		wheel3.setAdapter(new LianDongAreaAdatper(this.mList.get(wheel1.getCurrentItem()).getChildren().get(wheel2.getCurrentItem()).getChildren()));
		wheel3.setLabel("");
		wheel3.setCyclic(false);

		OnWheelChangedListener wheelListener_province = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel2.setAdapter(new LianDongCityAdatper(mList.get(wheel1.getCurrentItem()).getChildren()));
				// Takes child 0 because wheel2 is set to index 0 next; the newly chosen top-level
				// item needs at least one child.
				wheel3.setAdapter(new LianDongAreaAdatper(mList.get(wheel1.getCurrentItem()).getChildren().get(0).getChildren()));
				// The reset keeps an old index from running past a shorter list; for example, old
				// index 5 would fail against 3 new children.
				wheel2.setCurrentItem(0);
				wheel3.setCurrentItem(0);
			}
		};
	   
		OnWheelChangedListener wheelListener_city = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel3.setAdapter(new LianDongAreaAdatper(mList.get(wheel1.getCurrentItem()).getChildren().get(wheel2.getCurrentItem()).getChildren()));
				wheel3.setCurrentItem(0);
			}
		};

		// The third wheel gets no listener because nothing depends on it.
		wheel1.addChangingListener(wheelListener_province);
		wheel2.addChangingListener(wheelListener_city);
		int textSize = 60;
		wheel1.TEXT_SIZE = textSize;
		wheel2.TEXT_SIZE = textSize;
		wheel3.TEXT_SIZE = textSize;
	}
	public String getString() {
		StringBuffer sb = new StringBuffer();
		// Gives the name of the third-level item at the three current indexes.
		sb.append(mList.get(wheel1.getCurrentItem()).getChildren().get(wheel2.getCurrentItem()).getChildren().get(wheel3.getCurrentItem()).getName());
		return sb.toString();
	}
	public String getQuId() {
		return String.valueOf(mList.get(wheel1.getCurrentItem()).getChildren().get(wheel2.getCurrentItem()).getChildren().get(wheel3.getCurrentItem()).getId());
	}
	public String getShengId() {
		return String.valueOf(mList.get(wheel1.getCurrentItem()).getId());
	}
	public String getShiId() {
		return String.valueOf(mList.get(wheel1.getCurrentItem()).getChildren().get(wheel2.getCurrentItem()).getId());
	}
}
