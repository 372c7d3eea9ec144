/*
 * Raises one goods row's quantity up to the item's stock, updates that row's number, count and
 * amount texts, and then recalculates the order totals on the activity. Hitting the stock limit
 * keeps the quantity at stock and shows a short out-of-stock toast.
 */
package com.beltalin.beltalin.main;

import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

/**
 * 添加商品数量事件
 */
class QuantityPlusListener implements View.OnClickListener {

    final DJKCheckOrderActivity.GoodsListAdapter adapter;
    final GoodsOrderDetail detail;
    final DJKCheckOrderActivity.GoodsListAdapter.ItemViewHolder holder;

    QuantityPlusListener(DJKCheckOrderActivity.GoodsListAdapter adapter, GoodsOrderDetail detail,
                         DJKCheckOrderActivity.GoodsListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int oldNumber = Integer.valueOf(detail.number);
        int number = oldNumber + 1;
        // Adding one past stock clamps to stock. For example, stock 5 and quantity 5 gives 6,
        // which is set back to 5 with the toast. A quantity already above stock also drops to
        // stock.
        if (number > detail.stock) { //不超过库存
            number = detail.stock;
            CustomToast.showToast(adapter.context, "库存不足！", 2000);
        }
        detail.number = String.valueOf(number);

        //选中收益模式时，数量改变刷新打折
        if (adapter.outer.earningsCheckBox.isChecked()) {
            // The earnings discount query runs only when the value really moved, so a click at the
            // stock limit sends nothing.
            if (number != oldNumber) {
                adapter.outer.joinQuery(adapter.outer.buildOrderParams());
            }
        }
        //直接更新数据
        holder.numberText.setText(detail.number);
        holder.countText.setText(String.format(
                adapter.outer.getResources().getString(R.string.goods_count), detail.number));
        // Points mode strips trailing zeros and dot from the total, while money mode formats it as
        // a double.
        if (adapter.outer.jifenMode) {
            String str = String.valueOf(detail.getPriceCount(adapter.outer.jifenMode));
            holder.amountText.setText(String.format(adapter.outer.amountLabel, StringUtils.subZeroAndDot(str)));
        } else {
            holder.amountText.setText(String.format(adapter.outer.amountLabel, StringUtils.getDoubletoString(
                    detail.getPriceCount(adapter.outer.jifenMode).doubleValue())));
        }
        // Totals are recomputed using the activity's current earnings and recharge flags.
        adapter.outer.refreshPrices(adapter.outer.earningsChecked,
                adapter.outer.rechargeChecked);
    }

}
