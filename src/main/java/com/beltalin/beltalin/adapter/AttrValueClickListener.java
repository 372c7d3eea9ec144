/*
 * Toggles one filter value when its row is tapped. It keeps the outer FilterAdapter's
 * selectedValues and changedValues in step. An attribute id stays in changedValues only while at
 * least one of its values is selected.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

class AttrValueClickListener implements View.OnClickListener {
	final FilterAdapter.AttrValueAdapter        attrAdapter;
	final FilterAdapter.AttrValueAdapter.AttrValueHolder holder;
	final int                  position;

	AttrValueClickListener(FilterAdapter.AttrValueAdapter attrAdapter, FilterAdapter.AttrValueAdapter.AttrValueHolder holder, int position) {
		this.attrAdapter = attrAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The row frame takes the click, not the checkbox, so the new state is the inverse of the
		// current one and is set by hand.
		boolean bln = !holder.checkBox.isChecked();
		holder.checkBox.setChecked(bln);
		if (bln) {// 设置选中
			// The contains checks keep each value and each attribute id in the lists at most once.
			if (!attrAdapter.outer.selectedValues.contains(attrAdapter.values[position])) {
				attrAdapter.outer.selectedValues.add(attrAdapter.values[position]);
			}
			//如果已经修改的属性集合中不包含此id，则添加
			if (!attrAdapter.outer.changedValues.contains(attrAdapter.attrId)) {
				attrAdapter.outer.changedValues.add(attrAdapter.attrId);
			}
		}else {//设置未选中
			if (attrAdapter.outer.selectedValues.contains(attrAdapter.values[position])) {
				attrAdapter.outer.selectedValues.remove(attrAdapter.values[position]);

				//此属性的值都未选中时，从已经修改的属性集合中移除此id
				boolean anySelected = false;
				// This scans every value of this attribute after the removal. For example, with
				// values A and B both checked, unchecking A leaves B selected, so the id stays;
				// unchecking B then removes the id.
				for (String value : attrAdapter.values) {
					anySelected |= attrAdapter.outer.selectedValues.contains(value);
				}
				if (!anySelected) {
					attrAdapter.outer.changedValues.remove(attrAdapter.attrId);
				}
			}
		}
	}
}
