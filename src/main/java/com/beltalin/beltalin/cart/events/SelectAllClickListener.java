/*
 * Flips the select-all box and applies the new state to the cart through the page. Edit mode sets
 * the edit flags and normal mode sets the purchase flags, and only normal mode updates the cart
 * price.
 */
package com.beltalin.beltalin.cart.events;

import android.view.View;

import com.beltalin.beltalin.R;

class SelectAllClickListener implements View.OnClickListener {
  final ShoppingCartPage owner;

  SelectAllClickListener(ShoppingCartPage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    boolean newState = !owner.selectAllCheck.isChecked();
    owner.selectAllCheck.setChecked(newState);

    if (owner.editMode) {
      owner.setAllEditChecked(newState);
    } else {
      owner.setAllChecked(newState);
      ShoppingCartPage.CartTotals allTotals = owner.computeAllTotals();
      owner.totalPriceView.setText(String.format(owner.activity.getResources().getString(R.string.goods_price_all),
          allTotals.totalPrice));
    }

    // Rebinding the store rows makes their boxes show the flags just written.
    owner.storeAdapter.notifyDataSetChanged();
  }
}
