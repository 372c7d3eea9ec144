/*
 * Acts on the avatar chooser's selection by passing the UserEdit activity, held by the outer click
 * listener, to the gallery or camera helper in DJKBitMapUtil.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

import com.beltalin.beltalin.util.DJKBitMapUtil;


class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    final AvatarPickClickListener avatarPickClickListener;

    AvatarPickDialogListener(AvatarPickClickListener clickListener) {
        avatarPickClickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row in items_dialog, so the array's row order must
        // match these cases; any other index does nothing.
        switch (which) {
            case 0:
                DJKBitMapUtil
                        .choseHeadImageFromGallery(avatarPickClickListener.userEditActivity);

                break;

            case 1:
                DJKBitMapUtil
                        .choseHeadImageFromCameraCapture(avatarPickClickListener.userEditActivity);
                break;
            default:
                break;
        }
    }
}
