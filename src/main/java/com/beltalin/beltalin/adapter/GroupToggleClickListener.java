/*
 * Opens or closes the nested child list of one ExpandableCategoryAdapter group row on each tap.
 * Any state other than VISIBLE, including INVISIBLE, counts as closed, so the list is made
 * visible.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

/*** 筛选 父节点点击监听器 ， 打开或关闭子列表*/
class GroupToggleClickListener implements View.OnClickListener {

	final ExpandableCategoryAdapter adapter;
	final ExpandableCategoryAdapter.GroupHolder groupHolder;
	
	GroupToggleClickListener(ExpandableCategoryAdapter adapter, ExpandableCategoryAdapter.GroupHolder groupHolder) {
		this.adapter=adapter;
		this.groupHolder=groupHolder;
	}
	
	@Override
	public void onClick(View arg0) {
		//如果列表是隐藏的 则打开它 否则关闭它
		if(groupHolder.childList.getVisibility() == View.VISIBLE){
			groupHolder.childList.setVisibility(View.GONE);
		}else{
			groupHolder.childList.setVisibility(View.VISIBLE);
		}
	}
}
