package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表（代金券、商家）；编辑模式下每行有选择框，getSelectedIds 返回以逗号分隔的选中 id。
 */
public abstract class CollectAdapter<T> extends BaseAdapter {
	Context context;
	List<T> items;
	boolean editMode;
	List<String> selectedIds = new ArrayList<String>();

	public CollectAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void reset() {
		selectedIds.clear();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	public boolean isEditing() {
		return editMode;
	}

	public String getSelectedIds() {
		StringBuilder ids = new StringBuilder();
		for (String id : selectedIds) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(id);
		}
		return ids.toString();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectHolder holder;
		if (convertView == null) {
			holder = new CollectHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_collect, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_row_collect);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_row_collect_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_collect_name);
			holder.info = (TextView) convertView.findViewById(R.id.tv_row_collect_info);
			convertView.setTag(holder);
		} else {
			holder = (CollectHolder) convertView.getTag();
		}
		final T item = items.get(position);
		holder.name.setText(name(item));
		holder.info.setText(info(item));
		AppGlobals.imageLoader.displayImage(image(item), holder.image, AppGlobals.getDisplayOptions());
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedIds.contains(id(item)));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				selectedIds.remove(id(item));
				if (isChecked) {
					selectedIds.add(id(item));
				}
			}
		});
		return convertView;
	}

	abstract String id(T item);

	abstract String name(T item);

	abstract String info(T item);

	abstract String image(T item);

	class CollectHolder {
		CheckBox checkBox;
		ImageView image;
		TextView name;
		TextView info;
	}
}
