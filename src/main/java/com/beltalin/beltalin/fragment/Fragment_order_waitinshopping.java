/*
 * Order tab that requests orders with the status string "30".
 */
package com.beltalin.beltalin.fragment;

public class Fragment_order_waitinshopping extends Fragment_order_base {
    protected static final String TAG = "Fragment_order_waitinshopping";
    @Override
    public String getOrderStatus() {
        return "30";
    }


}
