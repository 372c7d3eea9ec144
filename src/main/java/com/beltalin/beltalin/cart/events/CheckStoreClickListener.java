/*
 * Toggles a store's check box and copies the new state onto each goods item of that store. It then
 * rebuilds the store's goods list and refreshes the store box, the select-all box and, outside
 * edit mode, the store and cart price labels. Edit mode writes both the goods and the store edit
 * flags, while normal mode writes only the purchase flag.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

import java.util.List;

class CheckStoreClickListener implements View.OnClickListener {
  final ShoppingCartPage.StoreAdapter owner;
  final ShoppingCartPage.StoreAdapter.StoreHolder holder;
  /**
   * Raw list whose elements are cast to GoodsOrderDetail below, so any other element type fails
   * with ClassCastException.
   */
  final List items;

  CheckStoreClickListener(ShoppingCartPage.StoreAdapter owner,
      ShoppingCartPage.StoreAdapter.StoreHolder holder, List items) {
    this.owner = owner;
    this.holder = holder;
    this.items = items;
  }

  @Override
  public void onClick(View v) {
    boolean checkState = !holder.storeCheck.isChecked();
    holder.storeCheck.setChecked(checkState);

    if (owner.editMode) {
      for (GoodsOrderDetail d : (List<GoodsOrderDetail>) items) {
        d.isEditGoodsChecked = checkState;
        d.isEditStoreChecked = checkState;
      }
      // A fresh GoodsAdapter makes each row redraw its check box from the flags just written.
      holder.goodsList.setAdapter(owner.cartPage.new GoodsAdapter(items, owner.editMode, holder.storeAmount,
          holder.storeCheck));
    } else {
      for (GoodsOrderDetail d : (List<GoodsOrderDetail>) items) {
        d.isChecked = checkState;
      }
      holder.goodsList.setAdapter(owner.cartPage.new GoodsAdapter(items, owner.editMode, holder.storeAmount,
          holder.storeCheck));
    }

    ShoppingCartPage.CartTotals storeTotals = owner.cartPage.computeTotals(items);
    ShoppingCartPage.CartTotals allTotals = owner.cartPage.computeAllTotals();

    // The store box is set again from the recomputed counts, so it can differ from the flipped
    // state; for a store with no items, 0 == 0 leaves it checked.
    if (owner.editMode) {
      holder.storeCheck.setChecked(storeTotals.editCount == storeTotals.totalCount);
      owner.cartPage.selectAllCheck.setChecked(allTotals.editCount == allTotals.totalCount);
    } else {
      holder.storeCheck.setChecked(storeTotals.selectedCount == storeTotals.totalCount);
      owner.cartPage.selectAllCheck.setChecked(allTotals.selectedCount == allTotals.totalCount);
      holder.storeAmount.setText(String.format(owner.activity.getResources().getString(R.string.goods_amount),
          storeTotals.totalPrice));
      owner.cartPage.totalPriceView.setText(String.format(owner.activity.getResources().getString(
          R.string.goods_price_all), allTotals.totalPrice));
    }
  }
}
