/*
 * Editor-action listener on OrderSaid that consumes Enter key events and lets every other action
 * pass through.
 */
package com.beltalin.beltalin.main;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    final OrderSaid activity;

    SubmitEditorActionListener(OrderSaid activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions deliver no key event
        if (event == null) {
            return false;
        }
        int action = event.getKeyCode();
        // Returning true marks Enter as handled, so the TextView's default handling is skipped;
        // any other key returns false.
        if (action == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
