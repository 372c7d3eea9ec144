/*
 * Order list fragment that requests orders with the status string "unConsume ".
 */
package com.beltalin.jibaobao.fragment;

public class Fragment_Order_WaitConsume extends Fragment_Order_Base {
    
    protected static final String STATUS_TAG=null;
    
    @Override
    public String getStatus() {
        return "unConsume ";
    }
	
}
