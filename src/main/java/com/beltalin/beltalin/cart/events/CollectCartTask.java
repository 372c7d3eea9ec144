/*
 * Background task that sends the user's store goods to the cart service's collect call and shows
 * the returned message as a long toast. The service call runs in doInBackground and the toast in
 * onPostExecute, on the UI thread.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

class CollectCartTask extends DJKAsyncTask<Void, Void, com.beltalin.beltalin.entity.Result> {
  final ShoppingCartPage owner;

  CollectCartTask(ShoppingCartPage owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected com.beltalin.beltalin.entity.Result doInBackground(Void... params) {
    return collectCart(params);
  }

  @Override
  protected void onPostExecute(com.beltalin.beltalin.entity.Result result) {
    showCollectResult(result);
  }

  protected com.beltalin.beltalin.entity.Result collectCart(Void... params) {
    ShoppingCartImpl cartImpl = new ShoppingCartImpl(context);
    return cartImpl.collect(owner.userId, owner.storeGoods);
  }

  /**
   * A null result shows no toast.
   */
  protected void showCollectResult(com.beltalin.beltalin.entity.Result result) {
    if (result != null) {
      Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
    }
  }
}
