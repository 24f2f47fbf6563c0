/*
 * Drives up to five WheelView pickers inside a given View. initWheelStrings looks them up by id
 * and fills each from its string array, hiding any wheel whose array is null or empty. getString
 * joins the current text of each shown wheel. initWheelStrings must run before getString or any
 * getIndex method, since the wheel fields stay null until then.
 */
package cn.pelrenix.app.entity;

import android.view.View;

import cn.pelrenix.app.R;
import cn.pelrenix.app.adapter.StringsAdapter;
import cn.pelrenix.app.widget.WheelView;

public class WheelChoose {
    private WheelView wheel1,wheel2,wheel3,wheel4,wheel5;
    private String[] Ss1,Ss2,Ss3,Ss4,Ss5;
    private View view;
    /**
     * The flags start true and are only set false, in fillWheel; getString reads them to skip
     * hidden wheels.
     */
    private boolean hasWheel1=true,hasWheel2=true,hasWheel3=true,hasWheel4=true,hasWheel5=true;
    public int screenheight;
    /**
     * Stores the view only. The wheels are looked up later in initWheelStrings, so the view must
     * contain them by then.
     */
    public WheelChoose(View view) {
          super();
          this.view = view;
          setView(view);
    }
    public View getView() {
    	return view;
    }
    /**
     * Replacing the view after initWheelStrings does not look the wheels up again; the fields keep
     * the old ones.
     */
    public void setView(View view) {
    	this.view = view;
    }
    public void initWheelStrings(String[] s1,String[] s2,String[] s3,String[] s4,String[] s5) {
    	// All five ids are looked up, even for wheels that will be hidden, because fillWheel calls
    	// methods on every field and a null result would throw NullPointerException.
    	wheel1 = (WheelView) view.findViewById(R.id.wheel1);
    	wheel2 = (WheelView) view.findViewById(R.id.wheel2);
    	wheel3 = (WheelView) view.findViewById(R.id.wheel3);
    	wheel4 = (WheelView) view.findViewById(R.id.wheel4);
    	wheel5 = (WheelView) view.findViewById(R.id.wheel5);
    	// The arrays are kept by reference and indexed by wheel position in getString, so
    	// shrinking them after this call can throw ArrayIndexOutOfBoundsException.
    	Ss1 = s1;Ss2 = s2;Ss3 = s3;Ss4 = s4;Ss5 = s5;
    	fillWheel();
    }
    //初始化滚轮控件，空数组对应的滚轮隐藏
    private void fillWheel() {
    	// Example: with s1 null or new String[0], wheel1 is hidden, hasWheel1 becomes false, and
    	// getString skips it.
    	if (Ss1 == null || Ss1.length ==0) {
    		wheel1.setVisibility(View.GONE);
    		hasWheel1 = false;
    	}else {
    		wheel1.setAdapter(new StringsAdapter(Ss1));
    		wheel1.setLabel("");
    		wheel1.setCyclic(false);
    	}
    	if (Ss2 == null || Ss2.length ==0) {
    		wheel2.setVisibility(View.GONE);
    		hasWheel2 = false;
    	}else {
        	wheel2.setAdapter(new StringsAdapter(Ss2));
        	wheel2.setLabel("");
        	wheel2.setCyclic(false);
    	}
    	if (Ss3 == null || Ss3.length ==0) {
    		wheel3.setVisibility(View.GONE);
    		hasWheel3 = false;
    	}else {
    		wheel3.setAdapter(new StringsAdapter(Ss3));
    		wheel3.setLabel("");
    		wheel3.setCyclic(false);
    	}
    	if (Ss4 == null || Ss4.length ==0) {
    		wheel4.setVisibility(View.GONE);
    		hasWheel4 = false;
    	}else {
    		wheel4.setAdapter(new StringsAdapter(Ss4));
    		wheel4.setLabel("");
    		wheel4.setCyclic(false);
    	}
    	if (Ss5 == null || Ss5.length ==0) {
    		wheel5.setVisibility(View.GONE);
    		hasWheel5 = false;
    	}else {
    		wheel5.setAdapter(new StringsAdapter(Ss5));
    		wheel5.setLabel("");
    		wheel5.setCyclic(false);
    	}
        //滚轮字号
        wheel1.TEXT_SIZE = 60;
        wheel2.TEXT_SIZE = 60;
        wheel3.TEXT_SIZE = 60;
        wheel4.TEXT_SIZE = 60;
        wheel5.TEXT_SIZE = 60;
    }
    //拼接各滚轮当前选中的文字
    public String getString() {
    	// Example: Ss1 {"A","B"} at position 1 and Ss2 {"x"} at position 0, with wheels 3 to 5
    	// hidden, gives "Bx".
    	StringBuffer sb = new StringBuffer();
        if (hasWheel1)
        sb.append(Ss1[wheel1.getCurrentItem()]);
        if (hasWheel2)
        sb.append(Ss2[wheel2.getCurrentItem()]);
        if (hasWheel3)
        sb.append(Ss3[wheel3.getCurrentItem()]);
        if (hasWheel4)
        sb.append(Ss4[wheel4.getCurrentItem()]);
        if (hasWheel5)
        sb.append(Ss5[wheel5.getCurrentItem()]);
    	return sb.toString();
    }
    /**
     * Reads the position without checking hasWheel1, so it returns a value even for a hidden
     * wheel.
     */
    public int getIndex1() {
    	return wheel1.getCurrentItem();
    }
    public int getIndex2() {
    	return wheel2.getCurrentItem();
    }
    public int getIndex3() {
    	return wheel3.getCurrentItem();
    }
    public int getIndex4() {
    	return wheel4.getCurrentItem();
    }
    public int getIndex5() {
    	return wheel5.getCurrentItem();
    }
}
