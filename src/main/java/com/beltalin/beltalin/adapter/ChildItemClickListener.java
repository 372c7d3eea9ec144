/*
 * On a child-row tap, passes element 1 of that row's String[] to the outer
 * ExpandableCategoryAdapter's group listener, and does nothing when no listener is registered.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

//选择子项回调组件
class ChildItemClickListener implements View.OnClickListener {
	
	final int position;
	final ExpandableCategoryAdapter.ChildAdapter childAdapter;

	ChildItemClickListener(ExpandableCategoryAdapter.ChildAdapter folderAdapter, int position) {
		this.childAdapter=folderAdapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View arg0) {
		if(childAdapter.outer.listener != null){
			childAdapter.outer.listener.onSelected(childAdapter.items.get(position)[1]);
		}
	}
}
