/*
 * Loads the "guess you like" goods for the cart page and builds one clickable item view for each
 * goods entry. No progress dialog is shown. doInBackground fetches a map from store to Favorites
 * lists through ShoppingCartImpl. showLikes hides the section on a null result. Otherwise it
 * rebuilds page.likeItems, giving each item an image, name, formatted price and a
 * FavoriteGoodsClickListener.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.engine.impl.ShoppingCartImpl;
import com.beltalin.beltalin.entity.Favorites;
import com.beltalin.beltalin.util.DJKAPKUtil;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 加载购物车页面猜你喜欢
 */
class LoadLikesTask extends DJKAsyncTask {

    /**
     * Page whose likeSection and likeItems views this task fills.
     */
    final ShoppingCartPage page;

    LoadLikesTask(ShoppingCartPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadLikes((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Casts the loaded map back for showLikes; null means no section is shown.
        showLikes((Map<String, List<Favorites>>) o);
    }

    protected Map<String, List<Favorites>> loadLikes(Void... params) {
        return new ShoppingCartImpl(context).getLikes();
    }

    protected void showLikes(Map<String, List<Favorites>> likes) {
        // Only null hides the section. An empty map shows the section with no items.
        if (likes == null) {
            page.likeSection.setVisibility(View.GONE);
        } else {
            page.likeSection.setVisibility(View.VISIBLE);
            // Removing old children first stops items from being duplicated, since the page starts
            // this task again on every onShow.
            page.likeItems.removeAllViews();
            // One LayoutParams object is shared by all items: a fixed 80 by 110 size and a right
            // margin of 10, each value converted through DJKAPKUtil.dip2px.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DJKAPKUtil.dip2px(page.activity, 80), DJKAPKUtil.dip2px(page.activity, 110));
            param.setMargins(0, 0, DJKAPKUtil.dip2px(context, 10), 0);
            for (String store : likes.keySet()) {
                List<Favorites> values = likes.get(store);
                // Each store key must map to a non-null list, because its list is iterated
                // directly.
                for (Favorites good : values) {
                    LinearLayout layout = (LinearLayout) page.activity.getLayoutInflater().inflate(R.layout.item_shoppingcart_like, null);
                    ImageView likeIcon = (ImageView) layout.findViewById(R.id.img_shoppingcart_like);
                    TextView likeName = (TextView) layout.findViewById(R.id.img_shoppingcart_like_name);
                    TextView likePrice = (TextView) layout.findViewById(R.id.img_shoppingcart_like_price);
                    // fullImageUrl adds the page's image domain in front of a relative image path
                    // before loading it.
                    DJKApplication.getImageLoader().displayImage(page.fullImageUrl(good.default_image), likeIcon, DJKApplication.getRoundedDisplayOptions());
                    likeName.setText(good.goods_name);
                    likePrice.setText(String.format(page.activity.getResources().getString(R.string.goods_price), good.price));

                    // The click listener gets this task and the goods entry for its item.
                    layout.setOnClickListener(new FavoriteGoodsClickListener(this, good));
                    page.likeItems.addView(layout, param);
                }
            }
        }

    }

}
