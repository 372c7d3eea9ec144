/*
 * Positive-button handler that starts a DeleteCartTask for the items captured when the dialog was
 * built. The task reads the owner and the items back from this listener.
 */
package com.beltalin.beltalin.cart.events;

import android.content.DialogInterface;

import java.util.List;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  final ShoppingCartPage owner;
  final List items;

  DeleteConfirmClickListener(ShoppingCartPage owner, List items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    new DeleteCartTask(this, owner.activity).executeProxy();
  }
}
