/*
 * Base class for a small list of objects persisted as JSON in a file under the app's external
 * files directory. The constructor loads the file with Gson into list, and falls back to an empty
 * list when the file is missing or cannot be parsed. Every mutating call then rewrites the file
 * through save, which stores at most SAVE_NUM leading entries. Subclasses supply indexOf to define
 * duplicates and may change SAVE_NUM, isNormalOrder and isAddNewToFirst.
 */
package cn.pelrenix.app.db;

import android.content.Context;

import cn.pelrenix.app.util.FileHelper;
import cn.pelrenix.app.util.GsonHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ObjectManage<T> {
	/** 缓存文件名 */
	protected String FILE_NAME = "searchHistory.txt";
	protected File cacheFile = null;
	/** 缓存条数 */
	protected int SAVE_NUM = 5;
	protected List<T> list = null;

	/**
	 * False puts new entries at the front; true appends them at the end.
	 */
	protected boolean isNormalOrder = false;
	
	/**
	 * When true, adding an existing entry removes it and reinserts the new object at the insertion
	 * end; when false, a duplicate leaves the list unchanged.
	 */
	protected boolean isAddNewToFirst = false;

	protected Context c;
	protected Type type;

	public ObjectManage(Context c, String fileName, Type t) {
		this.c = c;
		this.FILE_NAME = fileName;
		this.type = t;
		init();
	}

	private void init() {
		cacheFile = new File(c.getExternalFilesDir(null), FILE_NAME);
		if (cacheFile.exists()) {
			String res = new FileHelper(c).getFromPath(cacheFile
					.getAbsolutePath());
			try {
				list = GsonHelper.getGson().fromJson(res, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (list == null)
				list = new ArrayList<T>();
		} else {
			list = new ArrayList<T>();
		}
	}

	public boolean isFileExist() {
		return cacheFile.exists();
	}

	public List<T> getList() {
		return list;
	}

	public void add(T t) {
		int pos = indexOf(t);
		boolean isExist = pos > -1 ? true : false;
		if (!isExist) {
			if(isNormalOrder){
				list.add(t);
			}else{
				list.add(0, t);
			}

		} else if (isAddNewToFirst){
			list.remove(pos);
			if(isNormalOrder){
				list.add(t);
			}else{
				list.add(0, t);
			}
		}
		// Writes the file even when a duplicate changed nothing.
		save();
	}

	public void replaceAll(List<T> lt) {
		this.list = lt;
		save();
	}

	public void delete(int pos) {
		if (pos >= 0 && pos < list.size()) {
			list.remove(pos);
			save();
		}
	}

	public void delete(T t) {
		if(indexOf(t) > -1){
			list.remove(indexOf(t));
			save();
		}
	}

	public void clear() {
		list.clear();
		save();
	}

	public int size() {
		return list.size();
	}

	public void save() {
		List<T> saveList = new ArrayList<T>();
		// Only the first SAVE_NUM entries reach the file, while the in-memory list keeps them all;
		// with SAVE_NUM 5 and 7 entries, positions 0 to 4 are written and the other two are gone
		// after the next load.
		if (list.size() > SAVE_NUM) {
			for (int pos = 0; pos < SAVE_NUM; pos++) {
				saveList.add(list.get(pos));
			}
		} else {
			saveList = list;
		}
		String res = GsonHelper.getGson().toJson(saveList, type);
		new FileHelper(c).saveToPath(cacheFile.getAbsolutePath(), res);
	}

	public abstract int indexOf(T t);

}
