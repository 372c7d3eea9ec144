/*
 * Handles the order-list delete button. With nothing selected it does nothing; otherwise it shows
 * a confirmation dialog whose title formats the selected count into a string resource, so three
 * selected orders fill in 3. Confirming runs OrderDeleteConfirmListener, and the negative button
 * only closes the dialog.
 */
package com.beltalin.jibaobao.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.jibaobao.AppResources.DrawableRes;
import com.beltalin.jibaobao.AppResources.StringRes;

class OrderDeleteClickListener implements View.OnClickListener {
    final Fragment_Order_Base context;

    OrderDeleteClickListener(Fragment_Order_Base fragment) {
        this.context = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.context.orderIds.size() != 0) {
            (new AlertDialog.Builder(this.context.context)).setIcon(DrawableRes.icon).setTitle(String.format(this.context.context.getResources().getString(StringRes.alert_order_delete), new Object[]{Integer.valueOf(this.context.orderIds.size())})).setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u786e\u8ba4", new OrderDeleteConfirmListener(this)).show();
        }

    }
}
