/*
 * Click handler bound to one history row by its position. It reads the keyword at that index from
 * historyItems, adds it to historyDao again, and runs doSearch with it. position is fixed when the
 * listener is created.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
    final DJKSearchActivity.HistoryAdapter searchHolder;
    final int position;

    SearchHistoryClickListener(DJKSearchActivity.HistoryAdapter searchHolder, int position) {
        this.searchHolder = searchHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String keyword = searchHolder.activity.historyItems.get(position);
        searchHolder.activity.historyDao.add(keyword);
        searchHolder.activity.doSearch(keyword);
    }
}
