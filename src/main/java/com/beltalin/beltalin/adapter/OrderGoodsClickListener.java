/*
 * Routes a tap on an order goods row. The goods detail opens, with only goodsId passed, when
 * if_show is 1, closed is 0 and dropState is 1; any other combination opens XiaJia instead.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;
import com.beltalin.beltalin.main.XiaJia;

class OrderGoodsClickListener implements View.OnClickListener{
    final OrderGoodsAdapter adapter;
    final OrderDetailsEntity.orderGoods goods;

    OrderGoodsClickListener(OrderGoodsAdapter adapter, OrderDetailsEntity.orderGoods goods){
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Each flag is parsed with Integer.parseInt, so a null or non-numeric value throws instead
        // of falling through to XiaJia. For example, values "1", "0" and "0" fail the dropState
        // test and open XiaJia.
        if (Integer.parseInt(goods.getIf_show()) == 1 &&
                Integer.parseInt(goods.getClosed()) == 0 &&
                Integer.parseInt(goods.getDropState()) == 1) {
            Intent intent = new Intent(adapter.context, DJKGoodsDetailActivity.class);
            intent.putExtra("goodsId", goods.getGoodsId());
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, XiaJia.class);
            adapter.context.startActivity(intent);
        }
    }
}
