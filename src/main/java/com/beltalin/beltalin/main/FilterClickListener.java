/*
 * Applies a choice from the ShaiXuanPopu filter popup. It stores the attribute ids and values on
 * GoodsListActivity, reloads the goods in non-append mode so the list is replaced, and then closes
 * the popup.
 */
package com.beltalin.beltalin.main;

import com.beltalin.beltalin.custom.ShaiXuanPopu;

class FilterClickListener implements ShaiXuanPopu.clickListener {
    final GoodsListActivity goodsListActivity;

    FilterClickListener(GoodsListActivity goodsListActivity) {
        this.goodsListActivity = goodsListActivity;
    }

    @Override
    public void click(String attributes, String values) {
        goodsListActivity.filterParams = attributes;
        goodsListActivity.filterBrand = values;
        goodsListActivity.loadGoods(false);
        goodsListActivity.filterPopup.dismiss();
    }
};
