/*
 * On click, closes the prize fragment's winner dialog and then reloads the winners list through
 * loadWinners.
 */
package com.beltalin.jibaobao.fragment;

import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener{
    final Fragment_prize fragment;

    DialogCancelListener(Fragment_prize fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.winnerDialog.cancel();
        this.fragment.loadWinners();
    }
}
