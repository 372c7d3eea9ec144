/*
 * Lowers one cart item's quantity by one, never below 1, and sends the new count through the
 * page's updateQuantity. It then writes the count back to the row label and the item, and
 * refreshes the store subtotal and the cart total.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

class DecreaseQuantityClickListener implements View.OnClickListener {
  final ShoppingCartPage.GoodsAdapter owner;
  final ShoppingCartPage.GoodsAdapter.GoodsHolder holder;
  final GoodsOrderDetail detail;

  DecreaseQuantityClickListener(
      ShoppingCartPage.GoodsAdapter owner,
      ShoppingCartPage.GoodsAdapter.GoodsHolder holder,
      GoodsOrderDetail detail) {
    this.owner = owner;
    this.holder = holder;
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    // The current count is read from the label, not from the item, so the two must agree; a
    // non-numeric label throws NumberFormatException.
    int currentCount = Integer.valueOf(holder.count.getText().toString());
    int newCount = currentCount - 1;
    // Example: with 1 shown, 0 is reset to 1 and a warning appears.
    if (newCount < 1) {
      newCount = 1;
      CustomToast.showToast(owner.cartPage.activity, "不能再减了", 2000);
    }
    owner.cartPage.updateQuantity(detail, newCount);
    String strCount = String.valueOf(newCount);
    holder.count.setText(strCount);
    // Set before the totals below are computed from the goods list.
    detail.number = strCount;

    // The store subtotal covers only this adapter's goods; the cart total is computed separately
    // across all stores.
    ShoppingCartPage.CartTotals totals = owner.cartPage.computeTotals(owner.goods);
    owner.totalView.setText(String.format(owner.cartPage.activity.getResources().getString(R.string.goods_amount),
        totals.totalPrice));
    ShoppingCartPage.CartTotals allTotals = owner.cartPage.computeAllTotals();
    owner.cartPage.totalPriceView.setText(String.format(owner.cartPage.activity.getResources().getString(
        R.string.goods_price_all), allTotals.totalPrice));
  }
}
