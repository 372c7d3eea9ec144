/*
 * Handles a tap on a second-level category row of CategoryView. It records the row as childIndex,
 * shows that row's third-level entries in the right-hand list and starts the sliding-in animation
 * for the tapped position.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;
import android.widget.AdapterView;

import com.beltalin.beltalin.adapter.CategoryRightAdapter;
import com.beltalin.beltalin.entity.GoodsCategory;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {

    final CategoryView page;

    CategoryItemClickListener2(CategoryView categoryView) {
        page = categoryView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup is categories[parentIndex].two[childIndex].three, so parentIndex must already
        // point at the selected top-level category; a fresh adapter is built on every tap.
        page.childIndex = position;
        // 第三级列表数据Adapter
        page.childChildAdapter = new CategoryRightAdapter(page.context, page.categories.get(page.parentIndex).two.get(page.childIndex).three);
        page.childChildList.setAdapter(page.childChildAdapter);
        page.slidingLayout.startChildSildingInAnimation(position);
    }
}
