/*
 * Clears search history by deleting the stored entries through historyDao and then removing and
 * hiding the history views. This empties the store and the screen together.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class SearchClearListener implements View.OnClickListener{
    private final DJKSearchActivity searchActivity;

    SearchClearListener(DJKSearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.historyDao.delete();
        searchActivity.historyList.removeAllViewsInLayout();
        searchActivity.historyList.setVisibility(View.GONE);
    }
}
