/*
 * Finishes the LookWuLiu activity when the attached view is clicked, whichever view that is.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class LookWuLiuCloseListener implements View.OnClickListener {
    final LookWuLiu lookWuLiuActivity;

    LookWuLiuCloseListener(LookWuLiu lookWuLiu) {
        this.lookWuLiuActivity = lookWuLiu;
    }

    @Override
    public void onClick(View view) {
        this.lookWuLiuActivity.finish();
    }
}
