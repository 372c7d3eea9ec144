/*
 * Loads the user's default address through CategoryDao off the main thread and fills the receiver
 * fields of WriteGoodsOrderActivity. A found address also sets addressId, starts the freight
 * lookup and marks the form ready. A null result only clears isReady and leaves the views as they
 * were.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.util.JBBAsyncTask;

class LoadAddressTask extends JBBAsyncTask {
    final WriteGoodsOrderActivity activity;

    LoadAddressTask(WriteGoodsOrderActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAddress((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showAddress((MyAddress) o);
    }

    protected MyAddress fetchAddress(Void... vs) {
        CategoryDao dao = new CategoryDao(activity);
        return dao.getDefaultAddress();
    }

    protected void showAddress(MyAddress address) {
        super.onPostExecute(address);

        if (address != null) {
            activity.addressLayout.setVisibility(View.VISIBLE);
            activity.selectAddressText.setVisibility(View.GONE);
            activity.receiverAddressText.setText("收货地址："
                    + address.getAddress());
            activity.receiverMobText.setText(address
                    .getPhoneMob());
            activity.receiverNameText.setText("收货人："
                    + address.getConsignee());
            // addressId is assigned before loadFreight, because the freight request posts
            // activity.addressId.
            activity.addressId = address.getAddrId();
            activity.loadFreight();
            // Set only after the fields and freight request are in place; the null branch below
            // resets it so a missing address keeps the form not ready.
            activity.isReady = true;
        } else {
            activity.isReady = false;
        }
    }

}
