/*
 * Handles a click on a second-level category row. When the category has entries in its two list,
 * the click toggles the row's child list between visible and gone. When it has none, the click is
 * passed to the adapter's listener as a selection of this category's cate_id.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.beltalin.entity.DJKCategory;

/**
 * 分类的二级点击传递事件
 */
class CategoryItemClickListener2 implements View.OnClickListener {
    final CategoryTreeAdapter adapter;
    final DJKCategory category;
    final CategoryTreeAdapter.CategoryGroupHolder holder;

    CategoryItemClickListener2(CategoryTreeAdapter categoryTreeAdapter, DJKCategory category, CategoryTreeAdapter.CategoryGroupHolder holder) {
        adapter = categoryTreeAdapter;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (category.two.size() > 0) {
            // Checking for VISIBLE makes each click flip the child list, so a second click closes
            // what the first one opened.
            if (holder.childList.getVisibility() == View.VISIBLE) {
                holder.childList.setVisibility(View.GONE);
            } else {
                holder.childList.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.listener.onSelected(category.cate_id);
        }
    }
}
