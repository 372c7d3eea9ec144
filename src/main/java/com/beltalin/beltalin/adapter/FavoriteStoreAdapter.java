/*
 * Lists favorited stores, with a selection mode for picking several stores. Each row shows the
 * store logo, name and follower count. While selection mode is on, a checkbox bound to
 * StoreCheckListener adds or removes the store's item id in selectedIds. Row clicks go to
 * StoreClickListener, which opens the store page only when selection mode is off.
 * getSelectedIdsString turns the selection into a comma-separated string.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.ShouCang_store_entity;
import com.beltalin.beltalin.scene.ILoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStoreAdapter extends BaseAdapter{
	private List<ShouCang_store_entity.data> storeList;
	/**
	 * Item ids of the checked stores. StoreCheckListener writes to this list directly.
	 */
	List<String> selectedIds = new ArrayList<String>();
	boolean selectionMode = false;
	
	public void clearSelection() {
		selectedIds.clear();
	}
	
	public void setSelectionMode(boolean mode) {
		selectionMode = mode;
	}
	
	public boolean isSelectionMode() {
		return selectionMode;
	}
	
	/**
	 * For example, ids 3 and 5 give "3,5"; an empty selection gives "".
	 */
	public String getSelectedIdsString() {
		StringBuilder sb = new StringBuilder();
		for (String id : selectedIds) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(id);
		}
		return sb.toString();
	}
	
	Context context;

	public FavoriteStoreAdapter(Context context, List<ShouCang_store_entity.data> storeList) {
		this.storeList = storeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return storeList.size();
	}

	@Override
	public Object getItem(int position) {
		return storeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreHolder holder;
		// A new row inflates item_stores and caches its views in a StoreHolder tag. Later binds
		// reuse that holder.
		if (convertView == null) {
			holder = new StoreHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stores, null);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_store_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.fansText = (TextView) convertView
					.findViewById(R.id.tv_store_fensishu);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ch_checkbox);
			convertView.setTag(holder);

		} else {
			holder = (StoreHolder) convertView.getTag();
		}
		ShouCang_store_entity.data entity = storeList.get(position);
		holder.nameText.setText(entity.getStore_name());
		holder.fansText.setText("粉丝数     " + entity.getCollectCount());
		holder.storeId = entity.getItem_id();
		DJKApplication
				.getImageDisplayer()
				.load(context, holder.logo, entity.getStore_logo(),
						ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The old listener is detached before the checked state is restored. Otherwise
			// setChecked on a recycled row would fire the previous row's StoreCheckListener and
			// change selectedIds for the wrong store.
			holder.checkBox.setOnCheckedChangeListener(null);
			// The checked state comes only from selectedIds, so it survives scrolling.
			holder.checkBox.setChecked(selectedIds.contains(entity.getItem_id()));
			holder.checkBox.setOnCheckedChangeListener(new StoreCheckListener(this, entity));
		}else {
			// Outside selection mode only visibility changes; the checkbox keeps its last listener
			// and checked state.
			holder.checkBox.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new StoreClickListener(this, entity));
		
		return convertView;
	}

	class StoreHolder {
		ImageView logo;
		TextView nameText;
		TextView fansText;
		CheckBox checkBox;
		String storeId;
	}
}
