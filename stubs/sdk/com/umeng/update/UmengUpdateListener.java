// Stand-in for the Umeng update SDK: the listener of an update check (status 0 has update, 1 none, 2 not on wifi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse info);
}
