/*
 * Process-wide store of search entries in searchTxtList.txt. It keeps eight entries on disk, and a
 * re-added duplicate, matched by id, moves to the front.
 */
package cn.pelrenix.app.db;

import android.content.Context;

import cn.pelrenix.app.entity.SFSearchTxtItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SearchTxtManage extends ObjectManage<SFSearchTxtItem>{

	private static SearchTxtManage manage;
	
	private SearchTxtManage(Context c) {
		super(c, "searchTxtList.txt", new TypeToken<List<SFSearchTxtItem>>() {}.getType());
		SAVE_NUM = 8;
		isAddNewToFirst = true;
	}
	
	public static SearchTxtManage getInstance(Context c){
		if(manage == null){
			manage = new SearchTxtManage(c);  
		}
		return manage;
	}

	/**
	 * Entries match by id with equals; for [B, A, C], adding another A yields [A, B, C].
	 */
	@Override
	public int indexOf(SFSearchTxtItem t) {
		int pos = -1;
		for(int i = 0; i < list.size();i++){
			if(list.get(i).getId().equals(t.getId())){
				pos = i;
				break;
			}
		}
		return pos;
	}
	
}
