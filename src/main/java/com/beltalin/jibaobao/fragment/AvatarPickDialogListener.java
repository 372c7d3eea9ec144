/*
 * Routes the choice made in the avatar picker dialog to an image source through BitMapUtil and the
 * fragment's mainActivity: item 0 opens the gallery, item 1 opens camera capture.
 */
package com.beltalin.jibaobao.fragment;

import android.content.DialogInterface;

import com.beltalin.jibaobao.util.BitMapUtil;

class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    final Fragment_mine fragment;

    AvatarPickDialogListener(Fragment_mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case 0: {
                BitMapUtil.choseHeadImageFromGallery(fragment.mainActivity);
            }
            break;
            case 1: {
                BitMapUtil.choseHeadImageFromCameraCapture(fragment.mainActivity);
            }
            break;
            // Any other value, such as a dialog button constant, is ignored.
            default:
                break;
        }

    }
}
