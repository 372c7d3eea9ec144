/*
 * Background task that deletes the listener's selected items for the page's user through the cart
 * service, then shows the returned message. On result code 200 it reloads the cart and refreshes
 * the main screen's cart badge; any other code leaves the cart view as it was.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.entity.Result;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.util.DJKAsyncTask;

class DeleteCartTask extends DJKAsyncTask<Void, Void, Result> {
  final DeleteConfirmClickListener listener;

  DeleteCartTask(DeleteConfirmClickListener listener, Context context) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected Result doInBackground(Void... params) {
    return deleteCart(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    showDeleteResult(result);
  }

  protected Result deleteCart(Void... params) {
    ShoppingCartImpl cartImpl = new ShoppingCartImpl(context);
    return cartImpl.delete(listener.owner.userId, listener.items);
  }

  /**
   * A null result shows nothing and triggers no reload.
   */
  protected void showDeleteResult(Result result) {
    if (result != null) {
      CustomToast.showToast(listener.owner.activity, result.getMsg(), 2000);
      // The cart reloads only after the service reports code 200.
      if (result.getResult_code() == 200) {
        listener.owner.loadCart();
        MainActivity.updateCartBadge();
      }
    }
  }
}
