/*
 * Shows third-level categories as name-only rows. Tapping a name opens that category's goods list
 * through CategoryClickListener2. The leftAligned flag chooses left or centred text and is applied
 * on every bind, so recycled rows follow the current setting. context is package-visible because
 * the click listener starts the activity from it.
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

/**商品分类右边三级目录适配器*/
public class CategoryRightAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private List<GoodsCategory.Category> categories;
	private boolean leftAligned;//是否左边对齐的显示
	
	public void setLeftAligned(boolean leftAligned) {
		this.leftAligned = leftAligned;
	}

	public CategoryRightAdapter(Context context, List<GoodsCategory.Category> categories) {
		super();
		this.context = context;
		this.categories = categories;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryRightHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_category_right, null);
			holder = new CategoryRightHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_category_right);
			convertView.setTag(holder);
		}else{
			holder = (CategoryRightHolder) convertView.getTag();
		}
		GoodsCategory.Category c = categories.get(position);
		holder.nameText.setText(c.cate_name);
		// Gravity is set in both branches because a recycled row would otherwise keep the
		// alignment from its last use.
		if(leftAligned){
			holder.nameText.setGravity(Gravity.LEFT);
		}else{
			holder.nameText.setGravity(Gravity.CENTER);
		}
		// The listener sits on the text view rather than the row, so only taps on the name open
		// the list. A new listener is made on each bind so a recycled view points at its current
		// category.
		holder.nameText.setOnClickListener(new CategoryClickListener2(this, c));
		return convertView;
	}
	
	public static class CategoryRightHolder{
		public TextView nameText;
	}

}
