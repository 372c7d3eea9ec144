/*
 * Shows a two-level category tree in which each group row contains its own nested list of child
 * categories. getView binds the group title, builds a fresh CategoryChildAdapter over the group's
 * two list, styles that nested list's divider and background, and shows the arrow only when
 * children exist. Group-row taps go to CategoryItemClickListener2, which receives the adapter, the
 * category and the row holder. Child-name taps go to ChildCategoryClickListener. An
 * OnCategorySelectListener can be stored through setListener.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.view.MyListView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DJKCategory;

import java.util.List;

public class CategoryTreeAdapter extends BaseAdapter {
	
	private Context context;
	private List<DJKCategory> categories;
	
	public CategoryTreeAdapter(List<DJKCategory> categories, Context context) {
		super();
		this.categories = categories;
		this.context = context;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getCategoryAt(arg0);
	}
	
	public DJKCategory getCategoryAt(int index){
		return categories.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryGroupHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_category_parentnode_item_layout, null);
			holder = new CategoryGroupHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CategoryGroupHolder) convertView.getTag();
		}
		DJKCategory category = categories.get(position);
		holder.titleText.setText(category.cate_name);
		// A new child adapter is built on each bind because the row view may be recycled from
		// another group. category.two must not be null, since its size is read below.
		holder.childList.setAdapter(new CategoryChildAdapter(category.two, position));
		holder.childList.setDivider(context.getResources().getDrawable(R.color.Gray_Dark_Light_Light));
		// The nested list gets a one-pixel divider drawn with the grey colour resource set above.
		holder.childList.setDividerHeight(1);
		holder.childList.setBackgroundColor(context.getResources().getColor(R.color.Gray_Dark_White));
		// size() is never negative, so this branch runs only for an empty child list. The arrow is
		// hidden then because there is nothing to expand.
		if(category.two.size() <= 0){
			holder.arrowIcon.setVisibility(View.GONE);
		}else{
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}
		holder.rowLayout.setOnClickListener(new CategoryItemClickListener2(this, category, holder));
		// Tagging the view with the group position lets code that receives the holder find which
		// group it belongs to. The text is cleared because a recycled row still shows its previous
		// value.
		holder.selectedText.setTag(position);
		holder.selectedText.setText("");
		return convertView;
	}
	
	class CategoryGroupHolder {
		private TextView titleText;
		private TextView selectedText;
		private ImageView arrowIcon;
		private RelativeLayout rowLayout;
		ListView childList;
		public CategoryGroupHolder(View groupView) {
			// The layout's child list must be a MyListView, or this cast throws
			// ClassCastException.
			childList = (MyListView) groupView.findViewById(R.id.lv_shaixuan2);
			titleText = (TextView) groupView.findViewById(R.id.tv_shaixuan1);
			selectedText = (TextView) groupView.findViewById(R.id.tv_shaixuan_selected);
			arrowIcon = (ImageView) groupView.findViewById(R.id.iv_shaixuan_xia);
			rowLayout = (RelativeLayout) groupView.findViewById(R.id.rl_shaixuan);
		}
	}
	
	class CategoryChildAdapter extends BaseAdapter{
		/**
		 * This explicit, package-visible reference lets listeners that hold the child adapter
		 * reach the enclosing tree adapter.
		 */
		final CategoryTreeAdapter treeAdapter = CategoryTreeAdapter.this;
		
		private List<DJKCategory.Category2> children;
		private int parentPosition;
		
		public CategoryChildAdapter(List<DJKCategory.Category2> children, int parentPosition) {
			super();
			this.children = children;
			this.parentPosition = parentPosition;
		}

		@Override
		public int getCount() {
			return children.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getChildAt(arg0);
		}
		
		public DJKCategory.Category2 getChildAt(int index){
			return children.get(index);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryChildHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_child, null);
				holder = new CategoryChildHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (CategoryChildHolder) convertView.getTag();
			}
			DJKCategory.Category2 c = children.get(position);
			holder.nameText.setText(c.cate_name);
			// A new listener is made on each bind so a recycled child row acts on the category now
			// shown in it.
			holder.nameText.setOnClickListener(new ChildCategoryClickListener(this, c));
			return convertView;
		}
		
		
		class CategoryChildHolder{
			private TextView nameText;
			public CategoryChildHolder(View v){
				nameText = (TextView) v.findViewById(R.id.tv_fenlei_child);
			}
		}
		
	}
	
	/**
	 * The callback passes one group id string to the registered listener.
	 */
	public interface OnCategorySelectListener{
		void onSelected(String groupId);
	}

	/**
	 * Package-visible so helpers in this package can read it; it stays null until setListener is
	 * called.
	 */
	OnCategorySelectListener listener;

	public void setListener(OnCategorySelectListener listener) {
		this.listener = listener;
	}
}
