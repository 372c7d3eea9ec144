/*
 * Editor-action listener for the address form that reports only hardware Enter presses as handled.
 */
package com.beltalin.beltalin.main;

import android.view.KeyEvent;
import android.widget.TextView;

class AddressEditorEnterListener implements TextView.OnEditorActionListener {
    final EditorAddress addressActivity;

    AddressEditorEnterListener(EditorAddress activity) {
        this.addressActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Soft keyboard actions deliver no key event
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
