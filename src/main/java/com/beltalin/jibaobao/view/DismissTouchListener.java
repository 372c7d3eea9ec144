/*
 * Touch handler for the share popup's content view that closes the popup when a finger lifts above
 * the pop_layout panel.
 */
package com.beltalin.jibaobao.view;

import android.view.MotionEvent;
import android.view.View;

import com.beltalin.jibaobao.AppResources;

class DismissTouchListener implements View.OnTouchListener {
	final SharePopupWindow popupWindow;	
	DismissTouchListener(SharePopupWindow popupWindow){
		this.popupWindow = popupWindow;	

	}

	
	// Dismisses the popup when a touch is released above its content
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// pop_layout's top offset inside its parent is the boundary; touches with a smaller y lie
		// above the panel.
		int height =popupWindow.contentView.findViewById(AppResources.IdRes.pop_layout).getTop();
		int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						popupWindow.dismiss();
					}
				}
				// Returning true consumes every event, so the later UP of each gesture reaches
				// this listener.
				return true;
	
	}

}
