/*
 * Toggles one goods row's check box, then recomputes the store's and the whole cart's totals so
 * the store box, the select-all box and, in normal mode, the price labels match the items. In edit
 * mode the new state goes to the delete-selection flag. Otherwise it goes to the
 * purchase-selection flag, and a row whose quantity is zero is unchecked again with a toast.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

class CheckGoodsClickListener implements View.OnClickListener {
  final ShoppingCartPage.GoodsAdapter owner;
  final ShoppingCartPage.GoodsAdapter.GoodsHolder holder;
  final GoodsOrderDetail detail;

  CheckGoodsClickListener(
      ShoppingCartPage.GoodsAdapter owner,
      ShoppingCartPage.GoodsAdapter.GoodsHolder holder,
      GoodsOrderDetail detail) {
    this.owner = owner;
    this.holder = holder;
    this.detail = detail;
  }

  @Override
  public void onClick(View v) {
    // The box is flipped by hand here, so the new state is read off the view before anything else
    // changes.
    boolean newState = !holder.goodsCheck.isChecked();
    holder.goodsCheck.setChecked(newState);
    if (owner.editMode) {
      detail.isEditGoodsChecked = newState;
    } else {
      detail.isChecked = newState;
      // number is parsed as an int, so a non-numeric string throws NumberFormatException.
      if (Integer.parseInt(detail.number) == 0 && holder.goodsCheck.isChecked()) {
        CustomToast.showToast(owner.cartPage.activity, "商品数量不能为0", 2000);
        holder.goodsCheck.setChecked(false);
      }
    }

    ShoppingCartPage.CartTotals storeTotals = owner.cartPage.computeTotals(owner.goods);
    ShoppingCartPage.CartTotals allTotals = owner.cartPage.computeAllTotals();

    // A parent box is checked only when the counted items in its scope equal the total, e.g. 3 of
    // 3 checks it and 2 of 3 clears it.
    if (owner.editMode) {
      owner.storeCheck.setChecked(storeTotals.editCount == storeTotals.totalCount);
      owner.cartPage.selectAllCheck.setChecked(allTotals.editCount == allTotals.totalCount);
    } else {
      owner.storeCheck.setChecked(storeTotals.selectedCount == storeTotals.totalCount);
      owner.cartPage.selectAllCheck.setChecked(allTotals.selectedCount == allTotals.totalCount);
      owner.totalView.setText(String.format(owner.cartPage.activity.getResources().getString(R.string.goods_amount),
          storeTotals.totalPrice));
      owner.cartPage.totalPriceView.setText(String.format(owner.cartPage.activity.getResources().getString(
          R.string.goods_price_all), allTotals.totalPrice));
    }
  }
}
