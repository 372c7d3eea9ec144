/*
 * Finishes the UserDeal activity when the bound view is clicked, which closes that screen.
 */
package com.beltalin.beltalin.main;

import android.view.View;


class UserDealCloseListener implements View.OnClickListener {
    final UserDeal userDealActivity;

    UserDealCloseListener(UserDeal activity) {
        userDealActivity = activity;
    }

    @Override
    public void onClick(View view) {
        userDealActivity.finish();
    }
}
