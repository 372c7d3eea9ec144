/*
 * Opens DJKSearchActivity from CategoryView with searchType set to "category"; HomeFragment sends
 * the same extra key with "home".
 */
package com.beltalin.beltalin.cart.events;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.main.DJKSearchActivity;

class SearchCategoryClickListener implements View.OnClickListener {

    final CategoryView page;

    SearchCategoryClickListener(CategoryView categoryView) {
        page = categoryView;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(page.context, DJKSearchActivity.class);
        searchIntent.putExtra("searchType", "category");
        page.context.startActivity(searchIntent);
    }

}
