/*
 * Click handler for a store's environment photos. It opens ImagePagerActivity with every photo's
 * file path and starts at the tapped one.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.entity.Photos;

import java.util.ArrayList;

/**
 * 商家环境图片点击：从点击的那张开始浏览全部图片
 */
class EnvironmentItemClickListener implements AdapterView.OnItemClickListener {
	final StorageDetailActivity activity;

	EnvironmentItemClickListener(StorageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// URLs are built in the same order as activity.photos, so position selects the tapped
		// photo only while the grid shows that list in that order.
		ArrayList<String> urls = new ArrayList<String>();
		for (Photos photo : activity.photos) {
			urls.add(photo.getFile_path());
		}
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putStringArrayListExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}
}
