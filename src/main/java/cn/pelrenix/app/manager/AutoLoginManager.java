/*
 * Keeps the Context it is given; autoLogin and cancelLogin have empty bodies.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

public class AutoLoginManager {

	private Context mContext;
	
	public AutoLoginManager(Context context) {
		mContext = context;
	}
	
	public void autoLogin(){
	}
	
	public void cancelLogin(){
	}
	
}
