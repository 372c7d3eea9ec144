/*
 * Background task that passes cart info and items to the home page service's updateCart call. A
 * progress dialog shows from onPreExecute until onPostExecute closes it. The integer the service
 * returns is handed to the base onPostExecute and used for nothing else here.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

class UpdateCartTask extends DJKAsyncTask<Void, Void, Integer> {
  final ShoppingCartPage owner;
  final String cartInfo;
  final List items;

  UpdateCartTask(ShoppingCartPage owner, Context context, String cartInfo, List items) {
    super(context);
    this.owner = owner;
    this.cartInfo = cartInfo;
    this.items = items;
  }

  @Override
  protected Integer doInBackground(Void... params) {
    return updateCartInBackground(params);
  }

  @Override
  protected void onPostExecute(Integer integer) {
    finishUpdate(integer);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Shown on the UI thread before the background call starts.
    PromptManager.showProgressDialog(owner.activity);
  }

  protected Integer updateCartInBackground(Void... params) {
    HomePageImpl homePageImpl = new HomePageImpl(owner.activity);
    return homePageImpl.updateCart(cartInfo, items);
  }

  /**
   * The dialog closes for any result, including null.
   */
  protected void finishUpdate(Integer integer) {
    super.onPostExecute(integer);
    PromptManager.closeProgressDialog();
  }
}
