/*
 * Fetches the user's default delivery address off the main thread and then fills the checkout
 * screen's address area with it. loadAddress runs in the background and showAddress runs on the
 * main thread. showAddress copies the phone and address id onto the activity so that later order
 * and freight requests can read them.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.engine.impl.UserImpl;
import com.beltalin.beltalin.entity.DjkAddress;
import com.beltalin.beltalin.util.DJKAsyncTask;

/**
 * 拉取默认地址
 */
class AddressLoadTask extends DJKAsyncTask {

    final DJKCheckOrderActivity activity;

    AddressLoadTask(DJKCheckOrderActivity outer, Context context) {
        super(context);
        this.activity = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAddress((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAddress((DjkAddress)result);
    }

    protected DjkAddress loadAddress(Void... params) {
        //获取默认收货地址
        UserImpl userImpl = new UserImpl(context);
        return userImpl.getSingleAddress(activity.userId);
    }

    protected void showAddress(DjkAddress result) {
        // A null result means there is no address: the address block is hidden and the
        // select-address prompt is shown instead, while addressId keeps whatever value it had
        // before.
        if (result != null) {
            activity.address = result;
            activity.addressLayout.setVisibility(View.VISIBLE);
            activity.selectAddressText.setVisibility(View.GONE);
            activity.addressText.setText("收货地址：" + result.regionName + "  " + result.address);
            activity.mobText.setText(result.phoneMob);
            activity.phone = result.phoneMob;
            activity.nameText.setText("收货人：" + result.consignee);
            activity.addressId = result.addrId;
        } else {
            activity.addressLayout.setVisibility(View.GONE);
            activity.selectAddressText.setVisibility(View.VISIBLE);
        }


        //有地址时重新计算运费
        if (StringUtils.isNotEmpty(activity.addressId)) {
            activity.reloadCarriage();
        }
        activity.refreshGoodsList();
    }

}
