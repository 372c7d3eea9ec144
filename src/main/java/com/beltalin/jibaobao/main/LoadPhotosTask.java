/*
 * Fetches a store's environment photos and shows them in a grid. The background step posts the
 * activity's storeId. On success, the data array is parsed into a list of Photos, stored on the
 * activity, and used to build a new grid adapter. On failure, nothing on screen changes and no
 * message is shown.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.PhotoGridAdapter2;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.Photos;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家环境图片（Stores.photos），data 为 [{file_path}]
 */
class LoadPhotosTask extends JBBAsyncTask<Void, Void, String> {

	final StorageDetailActivity activity;

	LoadPhotosTask(StorageDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("storeId", activity.storeId);
		return HttpUtil.post("http://api.service.example/api/call",
				PostUtil.createParams("Stores.photos", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			// The anonymous TypeToken subclass keeps the List<Photos> generic type so Gson can
			// build the list elements.
			activity.photos = AppGlobals.getGson().fromJson(JsonUtil.getValue(result, "data"),
					new TypeToken<List<Photos>>() {
					}.getType());
			// Gson may return null for an absent data value, so the grid is left as it is in that
			// case.
			if (activity.photos != null)
				activity.environmentGrid.setAdapter(new PhotoGridAdapter2(activity.getLayoutInflater(), activity.photos));
		}
	}
}
