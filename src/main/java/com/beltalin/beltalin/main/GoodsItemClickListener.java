/*
 * Item-click handler for the order's goods list that copies the tapped goods entry into
 * OrderSaid's summary views and records its goods id on the activity. position is used as an index
 * into result.getOrderGoods(), the list the adapter was given in OrderDetailsLoadTask. The handler
 * sets the quantity, price, name, up to two spec lines and the image.
 */
package com.beltalin.beltalin.main;

import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.scene.ILoader;

/**
 * 商品条目点击
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final OrderDetailsLoadTask parent;
    final OrderDetailsEntity result;

    GoodsItemClickListener(OrderDetailsLoadTask parent, OrderDetailsEntity result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.activity.goodsCountText.setText("x" + result.getOrderGoods().get(position).getQuantity());//购买数量
        // The price string is parsed to a double before formatting, so a null or non-numeric price
        // throws here.
        parent.activity.moneyText.setText("￥" + StringUtils.getDoubletoString(Double.parseDouble(result.getOrderGoods().get(position).getPrice())));//商品金额
        parent.activity.itemNameText.setText(result.getOrderGoods().get(position).getGoodsName());//商品名称
        // Each spec line is shown only when its name is non-null and then reads name followed
        // directly by value with no separator; the view is set VISIBLE again because an earlier
        // item may have hidden it.
        if (result.getOrderGoods().get(position).getSpecName1() == null) {
            parent.activity.specText.setVisibility(View.GONE);
        } else {
            parent.activity.specText.setVisibility(View.VISIBLE);
            parent.activity.specText.setText(result.getOrderGoods().get(position).getSpecName1() + result.getOrderGoods().get(position).getSpec1());//商品规格
        }
        if (result.getOrderGoods().get(position).getSpecName2() == null) {
            parent.activity.spec2Text.setVisibility(View.GONE);
        } else {
            parent.activity.spec2Text.setVisibility(View.VISIBLE);
            parent.activity.spec2Text.setText(result.getOrderGoods().get(position).getSpecName2() + result.getOrderGoods().get(position).getSpec2());//商品规格
        }

        DJKApplication.getImageDisplayer().load(parent.activity, parent.activity.goodsImage,
                result.getOrderGoods().get(position).getGoodsImage(), ILoader.LOADER_TYPE.LIST_GENERAL,
                ILoader.DRWABLE.SMALL_LOADING_GENERAL);
        parent.activity.goodsId = result.getOrderGoods().get(position).getGoodsId();
    }
}
