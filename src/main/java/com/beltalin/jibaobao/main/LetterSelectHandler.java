/*
 * Scrolls the city list when a letter on the side index is touched. The letter's position is
 * looked up in letterPositions and the row after it is selected. A letter with no entry falls back
 * to index 0, which selects row 1.
 */
package com.beltalin.jibaobao.main;

import android.widget.ListView;

import com.beltalin.jibaobao.custom.MyletterListView;

/**
 * 字母导航点击回调处理器
 * 用户点击字母时跳转到对应的城市列表位置
 */
class LetterSelectHandler implements MyletterListView.OnLetterTouchListener {

    final SelectCityActivity activity;

    LetterSelectHandler(SelectCityActivity act) {
        activity = act;
    }

    @Override
    public void onLetterTouched(String letter) {
        int index = 0;
        if (activity.letterPositions.containsKey(letter))
            index = activity.letterPositions.get(letter);
        if (letter == "热门") {
            activity.cityListView.setSelection(0);
        } else {
            ListView listView = activity.cityListView;
            listView.setSelection(index + 1);
        }
    }
}
