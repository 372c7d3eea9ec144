/*
 * Acts on the row picked in the avatar dialog, starting an image pick from the gallery or from the
 * camera for the editor activity, which it reaches through the click listener that created it.
 */
package com.beltalin.jibaobao.main;

import android.content.DialogInterface;

import com.beltalin.jibaobao.util.BitMapUtil;

class AvatarDialogListener implements DialogInterface.OnClickListener {
	final AvatarClickListener clickListener;
	AvatarDialogListener(AvatarClickListener _clickListener){
		clickListener=_clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row index; only rows 0 and 1 do anything, and any other index is
		// ignored.
		switch (which) {
		case 0:
			BitMapUtil.choseHeadImageFromGallery(clickListener.activity);
			break;
		case 1:
			BitMapUtil.choseHeadImageFromCameraCapture(clickListener.activity);
			break;
		}
		
	}

}
