/*
 * Shows filter attributes as expandable groups, each with a nested list of checkable values. The
 * constructor copies attribute names out of the entities. getView binds each group row, builds an
 * AttrValueAdapter from the entity's def_value string, and sets the child list's visibility from
 * the entity's isOpen flag. CategoryToggleListener flips that flag. AttrValueClickListener updates
 * the shared selectedValues list and the changedValues list of touched attribute ids. Callers read
 * both lists through the getters and reset them with clearSelection.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.view.MyListView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.ShaixuanEntity;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 筛选属性分组适配器
 */
public class FilterAdapter extends BaseAdapter{

	class FilterOption {
		public String name;
		public boolean selected;
	}
	/**
	 * Returns the live list, not a copy, so callers see later changes.
	 */
	public List<String> getSelectedValues() {
		return selectedValues;
	}
	public List<String> getChangedValues() {
		return changedValues;
	}
	/**
	 * Both lists are emptied in place, so AttrValueAdapter instances and listeners that hold the
	 * outer adapter see the cleared state. The checkboxes change only after the list is rebound.
	 */
	public void clearSelection(){
		if (changedValues!=null) {
			changedValues.clear();
		}
		if (selectedValues!=null) {
			selectedValues.clear();
		}
	}
	// 选中的属性值
	List<String> selectedValues;
	// 已修改的属性id
	List<String> changedValues;

	private Context context;
	List<String> attrNames; //属性名称列表
	Map<String,String[]> attrValuesMap;//属性值列表
	/**
	 * Group rows are indexed in the same order as attrNames, so a position maps to the same entity
	 * in both lists.
	 */
	List<ShaixuanEntity> entities;//属性实体
	List<ShaixuanEntity> entityList;
	public FilterAdapter(List<ShaixuanEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
		selectedValues = new ArrayList<String>();
		changedValues = new ArrayList<>();
		attrNames = new ArrayList<String>();
		attrValuesMap = new HashMap<String, String[]>();
		// One name is taken per entity, so getCount equals entities.size().
		for (int i = 0; i < entities.size(); i++) {//提取属性名称
			attrNames.add(entities.get(i).getAttr_name());
		}
	}

	@Override
	public int getCount() {

		return attrNames.size();
	}

	@Override
	public Object getItem(int position) {
		return attrNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		// 避免重复创建，加快列表显示速度
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_category_parentnode_item_layout, null);
			// CategoryHolder looks up the group views once; recycled rows read it back from the
			// tag.
			holder = new CategoryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		//获取属性名称，赋值
		String key = attrNames.get(position);
		holder.titleText.setText(key);
		Map<String, String[]> sublistMap = new HashMap<String, String[]>();
		// 获取此名称所对应的属性id
		String attrId = entities.get(position).getAttr_id();
		// 获取此属性对应的属性值集合
		String values = entities.get(position).getDef_value();
		// 截取成对应的数组
		String[] array = DJKJsonUtil.getAttrValues(values);
		// A fresh value adapter is built on every bind from the entity's def_value, split by
		// DJKJsonUtil.getAttrValues. Its checked states therefore always reflect the current
		// selectedValues.
		holder.childList.setAdapter(new AttrValueAdapter(array, attrId));
		//根据是否展开设置可见性
		if (entities.get(position).isOpen()) {
			holder.childList.setVisibility(View.VISIBLE);
		}else {
			holder.childList.setVisibility(View.GONE);
		}
		// The toggle listener captures this holder and position; a new one is set on each bind, so
		// recycled rows act on the right entity.
		holder.rowLayout.setOnClickListener(new CategoryToggleListener(this, holder, position));
		holder.selectedText.setTag(position);
		return convertView;
	}

	// 属性值适配器
	class AttrValueAdapter extends BaseAdapter{

		// 外部适配器引用，供监听器访问选中集合
		final FilterAdapter outer = FilterAdapter.this;
		/**
		 * Values shown for one attribute. AttrValueClickListener also scans this array to decide
		 * whether any value is still selected.
		 */
		String[] values;
		/**
		 * The id added to or removed from changedValues when a value here is toggled.
		 */
		String attrId;

		public AttrValueAdapter(String[] values, String attr_id) {
			this.values = values;
			this.attrId = attr_id;
		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String value = (String) getItem(position);
			AttrValueHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.lv_category_childnode_item_layout, null);
				holder = new AttrValueHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (AttrValueHolder) convertView.getTag();
			}
			//设置属性值
			holder.valueText.setText(value);
			//判断是否已经选中
			if (selectedValues.contains(values[position])) {
				holder.checkBox.setChecked(true);
			}else {
				holder.checkBox.setChecked(false);
			}
			// The click goes on the frame around the row, and the listener flips the checkbox
			// itself.
			holder.frame.setOnClickListener(new AttrValueClickListener(this,holder, position));
			return convertView;
		}

		class AttrValueHolder{
			CheckBox checkBox;
			private TextView valueText;
			private FrameLayout frame;
			public AttrValueHolder(View view) {
				checkBox = (CheckBox) view.findViewById(R.id.ck_attrsValue);
				valueText = (TextView) view.findViewById(R.id.tv_attrsValue);
				frame = (FrameLayout) view.findViewById(R.id.fl_attrsValue);
			}
		}
	}
	/**
	 * 列表每个item的Holder
	 */
	class CategoryHolder{
		ListView childList;
		private RelativeLayout rowLayout;
		private TextView titleText;
		private TextView selectedText;
		public CategoryHolder(View view) {
			// The view is cast to MyListView but stored as a plain ListView.
			childList = (MyListView) view.findViewById(R.id.lv_shaixuan2);
			titleText = (TextView) view.findViewById(R.id.tv_shaixuan1);
			selectedText = (TextView) view.findViewById(R.id.tv_shaixuan_selected);
			rowLayout = (RelativeLayout) view.findViewById(R.id.rl_shaixuan);
		}
	}
}
