/*
 * Binds the first-level category list. Each row shows the category name, an icon picked by cycling
 * through the supplied array, and a detail line built from the names of up to three child
 * categories. setHideDetails hides the icon and detail line together so only names show. The flag
 * is read in getView, so rows already drawn change only when they are bound again.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsCategory;

import java.util.List;

/**商品分类左边一级列表适配器*/
public class CategoryLeftAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<GoodsCategory> categories;
	private int[] icons;
	/**
	 * When true, each bind sets the icon and detail views to GONE; when false, each bind sets them
	 * to VISIBLE.
	 */
	private boolean hideDetails;
	
	public void setHideDetails(boolean hideDetails) {
		this.hideDetails = hideDetails;
	}

	public CategoryLeftAdapter(Context context, List<GoodsCategory> categories, int[] icons) {
		super();
		this.context = context;
		this.categories = categories;
		this.icons = icons;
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
		CategoryLeftHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_category_left, null);
			holder = new CategoryLeftHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_category);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_category);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_category_detail);
			convertView.setTag(holder);
		}else{
			holder = (CategoryLeftHolder) convertView.getTag();
		}
		GoodsCategory c = categories.get(position);
		holder.nameText.setText(c.cate_name);
		
		// Icons repeat when there are more categories than icons: with 4 icons, position 5 uses
		// icons[1]. The array must not be empty, because a modulus by zero throws.
		int index = position % icons.length;
		int iconId = icons[index];
		holder.iconView.setImageResource(iconId);
		List<GoodsCategory.secondCateory> children = c.two;
		if(children != null){
			String detail = "";
			// The condition i <= 2 caps the list at three names. Children A, B, C and D give
			// "A、B、C", because the separator is added only before names that are not first.
			for(int i = 0; i < children.size() && i <= 2; i++){
				if(!TextUtils.isEmpty(detail)){
					detail += "、";
				}
				detail += children.get(i).cate_name;
			}
			holder.detailText.setText(detail);
		}
		//根据不同场景决定是否显示二级分类
		if(hideDetails){
			holder.iconView.setVisibility(View.GONE);
			holder.detailText.setVisibility(View.GONE);
		}else{
			holder.iconView.setVisibility(View.VISIBLE);
			holder.detailText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public static class CategoryLeftHolder{
		public TextView nameText;
		public ImageView iconView;
		public TextView detailText;
	}
}
