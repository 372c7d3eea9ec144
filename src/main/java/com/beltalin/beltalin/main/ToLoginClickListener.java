/*
 * On click, opens the Login screen and then finishes the email password-recovery screen, so back
 * from login does not return to it.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class ToLoginClickListener implements View.OnClickListener {
    final DJKGetBackPsdByEmail email;

    ToLoginClickListener(DJKGetBackPsdByEmail email) {
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(email, Login.class);
        email.startActivity(intent);
        email.finish();
    }
}
