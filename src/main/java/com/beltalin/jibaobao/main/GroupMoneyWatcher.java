/*
 * Money watcher for the group red packet. It runs the NormalMoneyWatcher check first, then stores
 * the typed amount as the packet total.
 */
package com.beltalin.jibaobao.main;

import android.text.Editable;

/**
 * 拼人气红包：输入的金额即红包总金额，超过 200 元不能发送（同普通红包的检查）
 */
class GroupMoneyWatcher extends NormalMoneyWatcher {

    GroupMoneyWatcher(SendRedPacketActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        String text = editable.toString();
        // Clearing the field keeps the last non-empty total.
        if (!text.equals("")) {
            activity.totalMoney = text;
        }
    }
}
