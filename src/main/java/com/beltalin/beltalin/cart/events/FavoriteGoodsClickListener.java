/*
 * Opens the goods detail screen for one favorite item, passing its goods_id as the "goodsId"
 * extra. The screen is started for result with request code 4, so the page's activity gets the
 * outcome in onActivityResult.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.Favorites;
import com.beltalin.beltalin.main.DJKGoodsDetailActivity;

class FavoriteGoodsClickListener implements View.OnClickListener {
  final LoadLikesTask owner;
  final Favorites favorites;

  FavoriteGoodsClickListener(LoadLikesTask owner, Favorites favorites) {
    this.owner = owner;
    this.favorites = favorites;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.page.activity, DJKGoodsDetailActivity.class);
    intent.putExtra("goodsId", favorites.goods_id);
    owner.page.activity.startActivityForResult(intent, 4);
  }
}
