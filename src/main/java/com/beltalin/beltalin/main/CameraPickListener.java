/*
 * Dialog choice handler that starts the system image-capture intent from OrderSaid with request
 * code 1, so the photo comes back through that activity's result callback.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 拍照
 */
class CameraPickListener implements DialogInterface.OnClickListener {

    final OrderSaid activity;

    CameraPickListener(OrderSaid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 1);
    }
}
