/*
 * On tap, shows a yes/no dialog. Only the positive button goes on, through
 * DeleteGoodsConfirmListener, to the adapter deleting the order at the captured position.
 */
package com.beltalin.beltalin.adapter;

import android.app.AlertDialog;
import android.view.View;

class DeleteGoodsClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    DeleteGoodsClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.context).setTitle("确定要删除吗？").setPositiveButton("是", new DeleteGoodsConfirmListener(this)).setNegativeButton("否", null).show();
    }
}
