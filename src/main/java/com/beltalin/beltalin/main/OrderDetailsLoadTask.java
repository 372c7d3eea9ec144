/*
 * Background task that loads an OrderDetailsEntity for OrderSaid through OrderDetailsImpl and
 * fills the screen from it. The header views show the first goods entry. The full goods list goes
 * into a GoodsListAdapter on orderListView, with a GoodsItemClickListener that re-binds the header
 * to whichever row is tapped. Fetching runs off the UI thread, and showOrderDetails runs on it
 * after the base post-execute step.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.adapter.GoodsListAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.engine.impl.OrderDetailsImpl;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.DJKAsyncTask;

class OrderDetailsLoadTask extends DJKAsyncTask {

    final OrderSaid activity;

    OrderDetailsLoadTask(OrderSaid activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestOrderDetails((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showOrderDetails((OrderDetailsEntity) result);
    }

    protected OrderDetailsEntity requestOrderDetails(Void... params) {
        return new OrderDetailsImpl(activity).getOrderDetailsEntity(activity.userId, activity.orderId, "buyer");
    }

    protected void showOrderDetails(OrderDetailsEntity result) {
        super.onPostExecute(result);
        // A null entity leaves the views untouched; a non-null one must hold at least one goods
        // entry, since index 0 is read without a size check and an empty list throws.
        if (result != null) {
            activity.goodsCountText.setText("x" + result.getOrderGoods().get(0).getQuantity());//购买数量
            activity.moneyText.setText("￥" + StringUtils.getDoubletoString(Double.parseDouble(result.getOrderGoods().get(0).getPrice())));//商品金额
            activity.itemNameText.setText(result.getOrderGoods().get(0).getGoodsName());//商品名称
            // Spec views are only ever hidden here, never set VISIBLE, so a spec that is present
            // relies on the view's initial visibility; GoodsItemClickListener sets both states.
            if (result.getOrderGoods().get(0).getSpecName1() == null) {
                activity.specText.setVisibility(View.GONE);
            } else {
                activity.specText.setText(result.getOrderGoods().get(0).getSpecName1() + result.getOrderGoods().get(0).getSpec1());//商品规格
            }

            if (result.getOrderGoods().get(0).getSpecName2() == null) {
                activity.spec2Text.setVisibility(View.GONE);
            } else {
                activity.spec2Text.setText(result.getOrderGoods().get(0).getSpecName2() + result.getOrderGoods().get(0).getSpec2());//商品规格
            }

            DJKApplication.getImageDisplayer().load(activity, activity.goodsImage,
                    result.getOrderGoods().get(0).getGoodsImage(), ILoader.LOADER_TYPE.LIST_GENERAL,
                    ILoader.DRWABLE.SMALL_LOADING_GENERAL);

            activity.goodsId = result.getOrderGoods().get(0).getGoodsId();//获取goodid

            activity.itemAdapter = new GoodsListAdapter(activity, result.getOrderGoods());
            activity.orderListView.setAdapter(activity.itemAdapter);
            activity.orderListView.setOnItemClickListener(new GoodsItemClickListener(this, result));
        }
    }
}
