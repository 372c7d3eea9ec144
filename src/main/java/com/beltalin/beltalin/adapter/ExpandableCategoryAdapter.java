/*
 * Shows grouped string data as group rows, each holding a nested list of its child entries that
 * opens or closes when the row is tapped. The constructor copies the map's keys, in the map's
 * iteration order, into groupNames, which gives each group its position. Each child is a String[]
 * whose element 2 is shown as text and whose element 1 goes to the OnGroupSelectListener through
 * ChildItemClickListener. GroupToggleClickListener switches the nested list between visible and
 * gone.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**可扩展列表的分类列表适配器*/
public class ExpandableCategoryAdapter extends BaseAdapter{
	
	Map<String, List<String[]>> childrenByGroup;
	/**
	 * Overwritten on every getView, so it holds the children of the group bound most recently, not
	 * of any chosen group.
	 */
	List<String[]> currentChildren;
	Context context;
	List<String> groupNames;
	public ExpandableCategoryAdapter() {
		super();
	}

	public ExpandableCategoryAdapter(Map<String, List<String[]>> childrenByGroups, Context context) {
		super();
		this.childrenByGroup = childrenByGroups;
		this.context = context;
		// Row order follows the passed map: a LinkedHashMap gives insertion order, while a HashMap
		// gives no defined order.
		groupNames = new ArrayList<String>();
		for (Map.Entry<String, List<String[]>> e : childrenByGroups.entrySet()) {
			String groupName = e.getKey();
			groupNames.add(groupName);
		}
	}

	@Override
	public int getCount() {
		return groupNames.size();
	}

	@Override
	public Object getItem(int position) {
		return groupNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_category_parentnode_item_layout, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		holder.titleText.setText(groupNames.get(position));
		currentChildren = childrenByGroup.get(groupNames.get(position));
		// A new child adapter is built per bind because a recycled row may have shown another
		// group.
		holder.childList.setAdapter(new ChildAdapter(currentChildren, context));
		// The listener is given this row's holder, so a tap toggles exactly the nested list inside
		// this row.
		convertView.setOnClickListener(new GroupToggleClickListener(this, holder));
		return convertView;
	}

	class GroupHolder {
		private TextView titleText;
		private TextView selectedText;
		private ImageView arrowIcon;
		private RelativeLayout rowLayout;
		ListView childList;
		public GroupHolder(View groupView) {
			// The layout's child list must be a MyListView, or this cast throws
			// ClassCastException.
			childList=(MyListView) groupView.findViewById(R.id.lv_shaixuan2);
			titleText = (TextView) groupView.findViewById(R.id.tv_shaixuan1);
			selectedText = (TextView) groupView.findViewById(R.id.tv_shaixuan_selected);
			arrowIcon = (ImageView) groupView.findViewById(R.id.iv_shaixuan_xia);
			rowLayout = (RelativeLayout) groupView.findViewById(R.id.rl_shaixuan);
		}
	}

	
	class ChildAdapter extends BaseAdapter{
		//外部适配器，供子项点击回调使用
		final ExpandableCategoryAdapter outer = ExpandableCategoryAdapter.this;
		List<String[]> items;
		Context context;
		
		public ChildAdapter(List<String[]> items, Context context) {
			super();
			this.items = items;
			this.context = context;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ChildHolder holder;
			if (convertView==null) {
				holder = new ChildHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.only_textview_item_layout, null);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_only_textview);
				convertView.setTag(holder);
			}else {
				holder=(ChildHolder) convertView.getTag();
			}
			// Each child array needs at least three elements, because element 2 is the shown label
			// and element 1 is the id passed on a tap.
			holder.textView.setText(items.get(position)[2]);
			// The row position is captured so the listener can read items.get(position) when
			// tapped.
			convertView.setOnClickListener(new ChildItemClickListener(this, position));
			return convertView;
		}
		
		class ChildHolder{
			TextView textView;
		}
	}
	
	
	public interface OnGroupSelectListener{
		void onSelected(String groupId);
	}

	/**
	 * Public so ChildItemClickListener can read it directly; while it is null, child taps are
	 * ignored.
	 */
	public OnGroupSelectListener listener;

	public void setListener(OnGroupSelectListener listener) {
		this.listener = listener;
	}
}
