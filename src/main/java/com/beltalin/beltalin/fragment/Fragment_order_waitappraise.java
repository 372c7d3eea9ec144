/*
 * Order tab that requests orders with the status string "40 ", trailing space included.
 */
package com.beltalin.beltalin.fragment;

public class Fragment_order_waitappraise extends Fragment_order_base {
    protected static final String TAG = "Fragment_order_waitappraise";
    @Override
    public String getOrderStatus() {
        return "40 ";
    }
}
