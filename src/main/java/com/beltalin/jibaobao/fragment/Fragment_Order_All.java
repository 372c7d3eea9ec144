/*
 * Order list built on Fragment_Order_Base that differs only in the status it reports.
 */
package com.beltalin.jibaobao.fragment;

/**
 * All orders: an empty status asks for every order.
 */
public class Fragment_Order_All extends Fragment_Order_Base {

    @Override
    public String getStatus() {
        return "";
    }

}
