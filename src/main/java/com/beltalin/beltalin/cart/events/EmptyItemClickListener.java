/*
 * Item click listener for CategoryView whose handler body is empty, so taps on the list it is set
 * on trigger no action.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryView page;

    EmptyItemClickListener(CategoryView categoryView) {
        page = categoryView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
