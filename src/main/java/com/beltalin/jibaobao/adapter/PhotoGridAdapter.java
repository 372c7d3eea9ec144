/*
 * Shows local photo paths in a grid, with a toggle per cell and a choose button that appears for
 * paths already in selectedPaths. The adapter only reads selectedPaths. When a toggle changes, it
 * hands the toggle, the position, the new state and the choose button to the single
 * OnItemCheckListener, which decides what to do with the selection.
 */
package com.beltalin.jibaobao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;

import java.util.ArrayList;

/**
 * 相册照片网格：每格一张本地图片和一个选择开关，选中时显示勾选按钮。
 */
public class PhotoGridAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<String> allPaths;
	ArrayList<String> selectedPaths;
	boolean showCheck;
	OnItemCheckListener listener;

	public PhotoGridAdapter(Activity activity, ArrayList<String> allPaths, ArrayList<String> selectedPaths, boolean showCheck) {
		this.activity = activity;
		this.allPaths = allPaths;
		this.selectedPaths = selectedPaths;
		this.showCheck = showCheck;
	}

	/**
	 * Both setters write the same field, so only the listener from the last call is notified.
	 */
	public void setOnSelectListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	public void setOnCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return allPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return allPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PhotoHolder holder;
		if (convertView == null) {
			holder = new PhotoHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.row_photo_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_photo_grid_image);
			holder.toggle = (ToggleButton) convertView.findViewById(R.id.tb_row_photo_grid_toggle);
			holder.chooseButton = (Button) convertView.findViewById(R.id.btn_row_photo_grid_choose);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		String path = allPaths.get(position);
		AppGlobals.imageLoader.displayImage("file://" + path, holder.image, AppGlobals.getDisplayOptions());
		boolean selected = selectedPaths.contains(path);
		holder.toggle.setVisibility(showCheck ? View.VISIBLE : View.GONE);
		// The old listener is removed before setChecked, so restoring the saved state on a
		// recycled cell fires no callback for this position or the cell's previous one.
		holder.toggle.setOnCheckedChangeListener(null);
		holder.toggle.setChecked(selected);
		// The choose button follows selectedPaths at bind time; between binds only the listener
		// can change it.
		holder.chooseButton.setVisibility(selected ? View.VISIBLE : View.GONE);
		holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null) {
					listener.onItemCheck(holder.toggle, position, isChecked, holder.chooseButton);
				}
			}
		});
		return convertView;
	}

	class PhotoHolder {
		ImageView image;
		ToggleButton toggle;
		Button chooseButton;
	}

	public interface OnItemCheckListener {
		void onItemCheck(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton);
	}
}
