/*
 * Key listener that reports every Enter key event, both press and release, as handled, so Enter
 * never reaches the view. All other keys return false and pass through.
 */
package com.beltalin.jibaobao.main;

import android.view.KeyEvent;
import android.view.View;

class EditorAddressEnterKeyListener implements View.OnKeyListener
{
	final Editor_address_activity activity;
	
	EditorAddressEnterKeyListener(Editor_address_activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

}
