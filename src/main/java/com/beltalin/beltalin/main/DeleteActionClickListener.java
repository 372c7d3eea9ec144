/*
 * Click handler that calls the details activity's reloadOrder() directly, with no confirmation
 * dialog.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class DeleteActionClickListener implements View.OnClickListener {

    final OrderDetailsDaiJinJuan activity;

    DeleteActionClickListener(OrderDetailsDaiJinJuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadOrder();
    }
}
