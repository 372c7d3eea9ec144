/*
 * Removes the photo path at the row's captured position from OrderSaid's photos list and notifies
 * the adapter, so the remaining rows rebind with shifted positions.
 */
package com.beltalin.beltalin.main;

import android.view.View;

/**
 * 移除图片
 */
class PhotoRemoveClickListener implements View.OnClickListener {

    final OrderSaid.PhotoAdapter parent;
    final int position;

    PhotoRemoveClickListener(OrderSaid.PhotoAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.photos.remove(position);
        parent.activity.photoAdapter.notifyDataSetChanged();
    }
}
