/*
 * Shows second-level category headers as name-only rows, using the same row layout as
 * CategoryRightAdapter but without any click handling. leftAligned sets both gravity and colour.
 * In left mode the text is left-aligned and vertically centred in dark grey; otherwise it is
 * centred in light grey.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsCategory;

import java.util.List;

/**商品分类右边二级列表头适配器*/
public class CategoryRightSubAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<GoodsCategory.secondCateory> items;
	private boolean leftAligned;//是否左边对齐的显示
	
	public void setLeftAligned(boolean leftAligned) {
		this.leftAligned = leftAligned;
	}

	public CategoryRightSubAdapter(Context context, List<GoodsCategory.secondCateory> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		CategoryRightSubHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_category_right, null);
			holder = new CategoryRightSubHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_category_right);
			convertView.setTag(holder);
		}else{
			holder = (CategoryRightSubHolder) convertView.getTag();
		}
		GoodsCategory.secondCateory item = items.get(position);
		holder.nameText.setText(item.cate_name);
		if(leftAligned){
			// Gravity replaces the whole value, so CENTER_VERTICAL is combined in here to keep the
			// text vertically centred in left mode.
			holder.nameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.Gray_Dark));
		}else{
			holder.nameText.setGravity(Gravity.CENTER);
			// Colour is set in both branches, along with gravity, so a recycled row never keeps
			// the other mode's look.
			holder.nameText.setTextColor(context.getResources().getColor(R.color.Gray_Light));
		}
		return convertView;
	}
	
	public static class CategoryRightSubHolder{
		public TextView nameText;
	}
}
