/*
 * Opens DJKGoodsDetailActivity for the tapped goods item, passing its goods id and an isJiFen flag
 * set to true.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.beltalin.entity.DJKJifenGoods;

class JiFenItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final JiFenActivity jiFenActivity;

    JiFenItemClickListener(JiFenActivity jiFenActivity) {
        this.jiFenActivity = jiFenActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.jiFenActivity, DJKGoodsDetailActivity.class);
        // The item is read from the adapter at the clicked position and cast to DJKJifenGoods, so
        // this list's adapter must hold only that type.
        intent.putExtra("goodsId", ((DJKJifenGoods) adapterView.getAdapter().getItem(i)).getGoods_id());
        intent.putExtra("isJiFen", true);
        this.jiFenActivity.startActivity(intent);
    }
}
