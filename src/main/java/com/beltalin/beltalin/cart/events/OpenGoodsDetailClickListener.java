/*
 * Opens the goods detail screen for a cart row, passing the item's goodsId as the "goodsId" extra.
 * Unlike the favorites listener it uses startActivity, so no result comes back to the page.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;

class OpenGoodsDetailClickListener implements View.OnClickListener {
  final ShoppingCartPage.GoodsAdapter owner;
  final GoodsOrderDetail detail;

  OpenGoodsDetailClickListener(ShoppingCartPage.GoodsAdapter owner, GoodsOrderDetail detail) {
    this.owner = owner;
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.cartPage.activity, DJKGoodsDetailActivity.class);
    intent.putExtra("goodsId", detail.goodsId);
    owner.cartPage.activity.startActivity(intent);
  }
}
