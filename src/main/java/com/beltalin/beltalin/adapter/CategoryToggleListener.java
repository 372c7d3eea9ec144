/*
 * Expands or collapses one attribute group of the filter list when its header row is tapped.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

class CategoryToggleListener implements View.OnClickListener {
	final FilterAdapter        adapter;
	final FilterAdapter.CategoryHolder holder;
	final int                  position;

	CategoryToggleListener(FilterAdapter adapter, FilterAdapter.CategoryHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The child list's visibility and the entity's isOpen flag are changed together.
		// FilterAdapter.getView restores visibility from isOpen when a row is rebound or recycled.
		if (holder.childList.getVisibility() == View.VISIBLE) {
			holder.childList.setVisibility(View.GONE);
			adapter.entities.get(position).setIsOpen(false);
		}else{
			adapter.entities.get(position).setIsOpen(true);
			holder.childList.setVisibility(View.VISIBLE);
		}
	}
}
