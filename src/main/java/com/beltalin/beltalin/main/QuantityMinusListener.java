/*
 * Lowers one goods row's quantity, never below 1, updates that row's number, count and amount
 * texts, and then recalculates the order totals. The quantity is stored as a string on the shared
 * detail object, so later readers see the new value.
 */
package com.beltalin.beltalin.main;

import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

/**
 * 减少商品数量事件
 */
class QuantityMinusListener implements View.OnClickListener {

    final DJKCheckOrderActivity.GoodsListAdapter adapter;
    final GoodsOrderDetail detail;
    final DJKCheckOrderActivity.GoodsListAdapter.ItemViewHolder holder;

    QuantityMinusListener(DJKCheckOrderActivity.GoodsListAdapter adapter, GoodsOrderDetail detail,
                          DJKCheckOrderActivity.GoodsListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int number = Integer.valueOf(detail.number) - 1;
        // changed records whether a decrement really happened. At quantity 1 the new value 0 is
        // clamped back to 1 and changed stays false.
        boolean changed = number >= 1;
        if (number < 1) { //最小为1
            number = 1;
        }
        detail.number = String.valueOf(number);

        //选中收益模式时，数量改变刷新打折
        if (adapter.outer.earningsCheckBox.isChecked()) {
            // With earnings payment checked, the discount query reruns only when the quantity
            // changed, so pressing minus at 1 sends no request.
            if (changed) {
                adapter.outer.joinQuery(adapter.outer
                        .buildOrderParams());
            }
        }

        //直接更新数据
        holder.numberText.setText(detail.number);
        holder.countText.setText(String.format(
                adapter.outer.getResources().getString(R.string.goods_count), detail.number));
        // Points mode shows the total with trailing zeros and dot removed, while money mode
        // formats it as a double.
        if (adapter.outer.jifenMode) {
            String str = String.valueOf(detail.getPriceCount(adapter.outer.jifenMode));
            holder.amountText.setText(String.format(adapter.outer.amountLabel, StringUtils.subZeroAndDot(str)));
        } else {
            holder.amountText.setText(String.format(adapter.outer.amountLabel, StringUtils.getDoubletoString(
                    detail.getPriceCount(adapter.outer.jifenMode).doubleValue())));
        }
        // Totals are recomputed after the row texts are updated, using the activity's current
        // earnings and recharge choices.
        adapter.outer.refreshPrices(adapter.outer.earningsChecked,
                adapter.outer.rechargeChecked);
    }

}
