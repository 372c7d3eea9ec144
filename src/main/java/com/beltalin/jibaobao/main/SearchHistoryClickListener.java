/*
 * Handles a tap on one search-history row. The entry at the position captured at construction is
 * added again through HistoryDao. food_main is then started with that entry as the content extra
 * and diffrent set to "0".
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.db.HistoryDao;

/**
 * 单个历史搜索项点击监听器
 * 点击某一项搜索历史后更新该词条并跳转到搜索结果页面
 */
class SearchHistoryClickListener implements View.OnClickListener {

    final SearchActivity.HistoryAdapter owner;
    final int position;

    SearchHistoryClickListener(SearchActivity.HistoryAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        HistoryDao dao = owner.activity.historyDao;
        dao.add(owner.activity.historyItems.get(position));
        Intent intent = new Intent();
        intent.setClass(owner.activity, food_main.class);
        intent.putExtra("content", owner.activity.historyItems.get(position));
        intent.putExtra("diffrent", "0");
        owner.activity.startActivity(intent);
    }
}
