/*
 * Finishes the email password-recovery screen when the attached view is clicked.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class CloseEmailClickListener implements View.OnClickListener {
    final DJKGetBackPsdByEmail email;

    CloseEmailClickListener(DJKGetBackPsdByEmail email) {
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        email.finish();
    }
}
