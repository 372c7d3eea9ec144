/*
 * Finishes the help screen when the attached view is clicked.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
    final DJKHelp help;

    HelpCloseClickListener(DJKHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        help.finish();
    }
}
