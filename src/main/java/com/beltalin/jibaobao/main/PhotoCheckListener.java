/*
 * Handles checking and unchecking photos in the album grid, with a cap of MAX_SELECTED selected
 * paths. A check that would go over the cap is undone at once, with a toast. Otherwise the path is
 * added to or removed from the activity's selection, the per-item button is shown or hidden to
 * match, and the activity's button state is refreshed.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beltalin.jibaobao.AppResources.StringRes;
import com.beltalin.jibaobao.adapter.PhotoGridAdapter;

/**
 * 相册选图：勾选或取消一张图片，最多选 MAX_SELECTED 张
 */
class PhotoCheckListener implements PhotoGridAdapter.OnItemCheckListener {
	final AlbumActivity activity;

	PhotoCheckListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemCheck(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton) {
		// The position indexes allPaths, so the grid must list photos in the same order.
		String path = activity.allPaths.get(position);
		// The check happens before adding, so the selection never grows past the cap.
		if (isChecked && activity.selectedPaths.size() >= AlbumActivity.MAX_SELECTED) {
			// 已选满，不能再选
			toggleButton.setChecked(false);
			chooseButton.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getResources().getString(StringRes.only_choose_num), Toast.LENGTH_LONG).show();
			return;
		}
		if (isChecked) {
			chooseButton.setVisibility(View.VISIBLE);
			activity.selectedPaths.add(path);
		} else {
			chooseButton.setVisibility(View.GONE);
			activity.unselectPhoto(path);
		}
		// This is skipped on the rejected path, where the selection did not change.
		activity.updateButtonState();
	}
}
