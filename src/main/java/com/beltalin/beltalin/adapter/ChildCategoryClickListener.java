/*
 * Reports a click on a child category entry to the tree adapter's listener, passing that entry's
 * cate_id, and does nothing while no listener is set.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.beltalin.entity.DJKCategory;

/**
 * 分类的子点击事件
 */
class ChildCategoryClickListener implements View.OnClickListener {
    final CategoryTreeAdapter.CategoryChildAdapter holder;
    final DJKCategory.Category2 category;

    ChildCategoryClickListener(CategoryTreeAdapter.CategoryChildAdapter holder, DJKCategory.Category2 category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (holder.treeAdapter.listener != null)
            holder.treeAdapter.listener.onSelected(category.cate_id);
    }
}
