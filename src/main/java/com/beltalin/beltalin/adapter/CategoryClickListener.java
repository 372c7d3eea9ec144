/*
 * Handles a tap on a parent category row. A parent with children toggles its nested list between
 * VISIBLE and GONE, and a parent with no children reports its cate_id_1 to the adapter's listener.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.beltalin.entity.DJKJFCategory;

class CategoryClickListener implements View.OnClickListener{
    final CategoryAdapter adapter;
    final DJKJFCategory category;
    final CategoryAdapter.CategoryViewHolder holder;

    CategoryClickListener(CategoryAdapter adapter,DJKJFCategory category, CategoryAdapter.CategoryViewHolder holder){
        this.adapter = adapter;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(category.two.size()>0){
            if (holder.subList.getVisibility() == View.VISIBLE) {
                holder.subList.setVisibility(View.GONE);
            } else {
                holder.subList.setVisibility(View.VISIBLE);
            }
        }else {
            // Called without a null check, so the adapter's listener must already be set when a
            // childless parent is tapped.
            adapter.listener.onCategorySelected(category.cate_id_1);
        }

    }
}
