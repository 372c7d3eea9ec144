/*
 * Reports a tapped child category's cate_id_2 to the enclosing CategoryAdapter's listener, reached
 * through the sub adapter's categoryAdapter field, and does nothing when no listener has been set.
 */
package com.beltalin.beltalin.adapter;

import android.view.View;

import com.beltalin.beltalin.entity.DJKJFCategory;

class SubCategoryClickListener implements View.OnClickListener{
    final CategoryAdapter.SubCategoryAdapter adapter;
    final DJKJFCategory.Category1 category;
    SubCategoryClickListener(CategoryAdapter.SubCategoryAdapter adapter, DJKJFCategory.Category1 category){
        this.adapter = adapter;
        this.category = category;
    }
    @Override
    public void onClick(View v) {
        if (adapter.categoryAdapter.listener != null) {
            adapter.categoryAdapter.listener.onCategorySelected(category.cate_id_2);
        }
    }
}
