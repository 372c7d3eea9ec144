/*
 * Raises one cart item's quantity by one, capped at the item's stock, and sends the new count
 * through the page's updateQuantity. It then writes the count to the row label and the item, and
 * refreshes the store subtotal and the cart total.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

class IncreaseQuantityClickListener implements View.OnClickListener {
  final ShoppingCartPage.GoodsAdapter owner;
  final ShoppingCartPage.GoodsAdapter.GoodsHolder holder;
  final GoodsOrderDetail detail;

  IncreaseQuantityClickListener(
      ShoppingCartPage.GoodsAdapter owner,
      ShoppingCartPage.GoodsAdapter.GoodsHolder holder,
      GoodsOrderDetail detail) {
    this.owner = owner;
    this.holder = holder;
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    // The count is read from the label, so a non-numeric label throws NumberFormatException.
    int currentCount = Integer.valueOf(holder.count.getText().toString());
    int newCount = currentCount + 1;
    // Example: with stock 5 and 5 shown, 6 is reset to 5 and a stock warning appears.
    if (newCount > detail.stock) {
      newCount = detail.stock;
      CustomToast.showToast(owner.cartPage.activity, "库存不足!", 2000);
    }
    owner.cartPage.updateQuantity(detail, newCount);
    String strCount = String.valueOf(newCount);
    holder.count.setText(strCount);
    // Stored as a string, the same form the label shows, and set before the totals below are
    // computed.
    detail.number = strCount;

    // The store subtotal covers only this adapter's goods; the cart total is computed afterwards
    // across all stores.
    ShoppingCartPage.CartTotals totals = owner.cartPage.computeTotals(owner.goods);
    owner.totalView.setText(String.format(owner.cartPage.activity.getResources().getString(R.string.goods_amount),
        totals.totalPrice));
    ShoppingCartPage.CartTotals allTotals = owner.cartPage.computeAllTotals();
    owner.cartPage.totalPriceView.setText(String.format(owner.cartPage.activity.getResources().getString(
        R.string.goods_price_all), allTotals.totalPrice));
  }
}
