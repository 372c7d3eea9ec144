/*
 * Fetches the basic info for the given store id and hands it to the activity's showStore. A null
 * result shows an error toast instead and leaves the screen unchanged.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.Stores;
import com.beltalin.beltalin.util.DJKAsyncTask;

/**
 * 异步获取店铺信息：耗时请求，完成后更新店铺基本信息展示。
 */
class StoreInfoTask extends DJKAsyncTask<Void, Void, Stores> {

	final StoresActivity activity;
	/**
	 * The store id is fixed when the task is constructed, unlike StoreGoodsTask and
	 * StoreCategoryTask, which read activity.storeId when they run.
	 */
	final String storeId;

	StoreInfoTask(StoresActivity activity, Context context, String storeId) {
		super(context);
		this.activity = activity;
		this.storeId = storeId;
	}

	@Override
	protected Stores doInBackground(Void... params) {
		HomePageImpl homePageImpl = new HomePageImpl(activity);
		Stores stores = homePageImpl.getStoresBasicInfo(storeId);
		return stores;
	}

	@Override
	protected void onPostExecute(Stores stores) {
		super.onPostExecute(stores);
		if (stores != null) {
			activity.showStore(stores);
		} else {
			CustomToast.showToast(activity, "后台返回空", 2000);
		}
	}
}
