/*
 * Loads one order's details for the buyer in the background and fills OrderDetails' views with
 * them. The order's mode is taken from the first goods item's ifJifen value. A non-zero value
 * shows the points layout and statusText1; zero shows the normal layout with statusText and money
 * totals. It also stores ifJifen and the delivery address on the activity, where
 * PayButtonClickListener later reads them. It finishes by installing a fresh goods adapter on the
 * list.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.adapter.OrderGoodsAdapter;
import com.beltalin.beltalin.engine.impl.OrderDetailsImpl;
import com.beltalin.beltalin.entity.OrderDetailsEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

class OrderDetailsTask extends DJKAsyncTask {
    final OrderDetails owner;

    OrderDetailsTask(OrderDetails activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    protected Object doInBackground(Object[] array) {
        return requestOrderDetails((Void[]) array);
    }

    @Override
    protected void onPostExecute(Object result) {
        showOrderDetails((OrderDetailsEntity) result);
    }

    protected OrderDetailsEntity requestOrderDetails(Void... voids) {
        // The request uses the activity's userId and orderId, read when the task runs, with the
        // role fixed to buyer.
        return new OrderDetailsImpl(owner).getOrderDetailsEntity(owner.userId, owner.orderId, "buyer");
    }

    protected void showOrderDetails(OrderDetailsEntity entity) {
        // The base onPostExecute runs before the null check, so it runs even when no entity came
        // back.
        super.onPostExecute(entity);
        if (entity != null) {
            // The first goods item alone decides the mode of the whole order, and an empty goods
            // list throws IndexOutOfBoundsException here.
            owner.ifJifen = entity.getOrderGoods().get(0).getIfJifen();
            // ifJifen must be an integer string: "0" picks the normal branch, while "150" picks
            // the points branch and shows 150 as the points amount.
            if (Integer.parseInt(owner.ifJifen) != 0) {
                owner.orderLayout.setVisibility(View.GONE);
                owner.normalLayout.setVisibility(View.GONE);
                owner.pointsLayout.setVisibility(View.VISIBLE);
                owner.statusText.setVisibility(View.GONE);
                owner.statusText1.setVisibility(View.VISIBLE);
                // In points mode the price shown is ifJifen itself, not a money amount.
                owner.moneyText1.setText("兑换积分："+owner.ifJifen);
                // A null shipping fee shows as 0.0; a non-null fee is shown as received here,
                // while the normal branch formats it through getDoubletoString.
                if (entity.getShippingFee() == null) {
                    owner.freightText1.setText("运费：￥" + "0.0");
                } else {
                    owner.freightText1.setText("运费：￥" + entity.getShippingFee());
                }
                // In points mode the two balances get a leading minus sign, which the normal
                // branch leaves off; empty values leave the text views unchanged.
                if (StringUtils.isNotEmpty(entity.getKoushuiYue())) {
                    double koushui = Double.parseDouble(entity.getKoushuiYue());
                    owner.balanceText.setText("-￥" + StringUtils.getDoubletoString(koushui));
                }
                if (StringUtils.isNotEmpty(entity.getYue())) {
                    double yue = Double.parseDouble(entity.getYue());
                    owner.rechargeText.setText("-￥" + StringUtils.getDoubletoString(yue));
                }
                // Status codes map to labels: 0 cancelled, 10 paid, 11 awaiting payment, 20
                // awaiting shipment, 30 shipped and 40 complete. Any other code leaves the label
                // unchanged and skips updateButtons.
                if (entity.getStatus().equals("0")) {
                    owner.statusText1.setText("取消订单");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("10")) {
                    owner.statusText1.setText("已支付");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("11")) {
                    owner.statusText1.setText("待支付");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("20")) {
                    owner.statusText1.setText("待发货");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("30")) {
                    owner.statusText1.setText("已发货");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("40")) {
                    owner.statusText1.setText("交易完成");
                    owner.updateButtons();
                }
            } else {
                // The normal branch sets the opposite visibility of every view the points branch
                // touched, so a reload can switch modes cleanly.
                owner.orderLayout.setVisibility(View.VISIBLE);
                owner.normalLayout.setVisibility(View.VISIBLE);
                owner.pointsLayout.setVisibility(View.GONE);
                owner.statusText.setVisibility(View.VISIBLE);
                owner.statusText1.setVisibility(View.GONE);
                if (entity.getShippingFee() == null) {
                    owner.freightText.setText("运费：￥" + "0.0");
                } else {
                    // The fee must parse as a double here; it is reformatted through
                    // getDoubletoString before display.
                    double shipping = Double.parseDouble(entity.getShippingFee());
                    owner.freightText.setText("运费：￥" + StringUtils.getDoubletoString(shipping));
                }
                if (StringUtils.isNotEmpty(entity.getKoushuiYue())) {
                    double koushuiyue = Double.parseDouble(entity.getKoushuiYue());
                    owner.balanceText.setText("￥" + StringUtils.getDoubletoString(koushuiyue));
                }
                if (StringUtils.isNotEmpty(entity.getYue())) {
                    double yue = Double.parseDouble(entity.getYue());
                    owner.rechargeText.setText("￥" + StringUtils.getDoubletoString(yue));
                }
                // In this branch yueJine and orderAmount are parsed without an emptiness check, so
                // an empty or non-numeric value throws.
                double jine = Double.parseDouble(entity.getYueJine());
                owner.paidText.setText("￥" + StringUtils.getDoubletoString(jine));
                double order = Double.parseDouble(entity.getOrderAmount());
                owner.orderMoneyText.setText("订单总额(含运费)：￥" + StringUtils.getDoubletoString(order));
                if (entity.getStatus().equals("0")) {
                    owner.statusText.setText("取消订单");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("10")) {
                    owner.statusText.setText("已支付");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("11")) {
                    owner.statusText.setText("待支付");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("20")) {
                    owner.statusText.setText("待发货");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("30")) {
                    owner.statusText.setText("已发货");
                    owner.updateButtons();
                } else if (entity.getStatus().equals("40")) {
                    owner.statusText.setText("交易完成");
                    owner.updateButtons();
                }
            }
            // The address is copied onto owner.address, which PayButtonClickListener sends to
            // PayPlatformActivity; addrId is cleared because the order carries no address id.
            owner.address.regionName = entity.getRegionName();
            owner.address.phoneMob = entity.getPhoneMob();
            owner.address.consignee = entity.getConsignee();
            owner.address.address = entity.getAddress();
            // addrId is set to the empty string, not left as it was.
            owner.address.addrId = "";
            owner.peopleText.setText("收货人：" + StringUtils.getFirstName(entity.getConsignee()));
            owner.phoneText.setText(entity.getPhoneMob());
            owner.addressText.setText("收获地址：" + entity.getAddress());
            // These two show the raw server strings without formatting, so a null shipping fee
            // appears as the text null.
            owner.orderTotalText.setText("￥" + entity.getOrderAmount());
            owner.orderFeeText.setText("￥" + entity.getShippingFee());
            // paidText is written again whenever yueJine is present, overriding both branches with
            // the same formatted value.
            if (StringUtils.isNotEmpty(entity.getYueJine())) {
                double hejiyue = Double.parseDouble(entity.getYueJine());
                owner.paidText.setText("￥" + StringUtils.getDoubletoString(hejiyue));
            }
            owner.orderNumberText.setText("订单编号：" + entity.getOrderSn());
            // A time arrives either as a number string or as the literal text null; null hides the
            // row and its dot view, and a number is parsed as a long and formatted by getDate.
            if (!entity.getAddTime().equals("null")) {
                long addtime = Long.parseLong(entity.getAddTime());
                owner.orderTimeText.setText("下单时间：" + StringUtils.getDate(addtime, 0));
            } else {
                owner.dotView.setVisibility(View.GONE);
                owner.orderTimeText.setVisibility(View.GONE);
            }

            // The shipping and payment rows follow the same rule, each hiding its own dot view, so
            // every timeline row is shown or hidden independently.
            if (!entity.getShipTime().equals("null")) {
                long shiptime = Long.parseLong(entity.getShipTime());
                owner.shipTimeText.setText("发货时间：" + StringUtils.getDate(shiptime, 0));
            } else {
                owner.shipTimeText.setVisibility(View.GONE);
                owner.dotView2.setVisibility(View.GONE);
            }

            if (!entity.getPayTime().equals("null")) {
                long paytime = Long.parseLong(entity.getPayTime());
                owner.payTimeText.setText("付款时间：" + StringUtils.getDate(paytime, 0));
            } else {
                owner.payTimeText.setVisibility(View.GONE);
                owner.dotView1.setVisibility(View.GONE);
            }

            // A new adapter replaces any earlier one each time details load, so the list always
            // reflects the latest goods.
            owner.goodsAdapter = new OrderGoodsAdapter(owner, entity.getOrderGoods());
            owner.detailList.setAdapter(owner.goodsAdapter);
        }
    }
}
