/*
 * Handles a tap on the page's parent category list. It records the tapped position, shows that
 * category's sub-items in the child list, and starts the sliding layout's animation at the same
 * position.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;
import android.widget.AdapterView;

import com.beltalin.beltalin.adapter.CategoryRightSubAdapter;
import com.beltalin.beltalin.entity.GoodsCategory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

        final CategoryView page;

        CategoryItemClickListener(CategoryView page) {
            this.page = page;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    page.parentIndex = position;
                    // On every tap a new adapter is built from the tapped category's two field and
                    // replaces the previous one, rather than the old adapter being updated.
                    page.childAdapter = new CategoryRightSubAdapter(
                            page.activity,
                            page.categories.get(page.parentIndex).two);
                    page.childList.setAdapter(page.childAdapter);
                    page.slidingLayout.startSildingInAnimation(position);
        }

    }
