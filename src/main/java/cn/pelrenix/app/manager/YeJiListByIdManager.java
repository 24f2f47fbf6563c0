/*
 * Reuses YeJiListManager's paging, but fetches a given broker's results instead of results
 * filtered by type.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YeJiList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Constant;

/**
 * 某经纪人的业绩列表分页：getList/searchMore 的参数是经纪人id
 */
public class YeJiListByIdManager extends YeJiListManager {

	public YeJiListByIdManager(Context context) {
		super(context);
	}

	@Override
	protected void request(int borkerId, int page, HttpCallback<GenEntity<YeJiList>> callback) {
		// The int passed as type to getList or searchMore arrives here as the broker id.
		service.getYeJiListById(Constant.userInfo.getUid() + "", borkerId, page, PAGESIZE, callback);
	}
}
