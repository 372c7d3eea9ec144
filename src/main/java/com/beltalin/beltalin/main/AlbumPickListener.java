/*
 * Dialog choice handler that opens DJKAlbumActivity for picking images, handing it OrderSaid's
 * current list of photo paths under the "photos" extra.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 选择图片
 */
class AlbumPickListener implements DialogInterface.OnClickListener {

    final OrderSaid activity;

    AlbumPickListener(OrderSaid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DJKAlbumActivity.class);
        intent.putStringArrayListExtra("photos", activity.photos);
        // Request code 2 keeps album results apart from camera results, which use request code 1.
        activity.startActivityForResult(intent, 2);
    }
}
