/*
 * Dispatches taps on the mine fragment's function grid to the matching screen, chosen by position.
 * Every position except 1 first calls fragment.checkLogin() and does nothing when it returns
 * false. Position 1 instead switches the main activity's lottery tab. Positions 4 and 7 read
 * fragment.userInfo, so they depend on the user info having been loaded before the tap.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltalin.jibaobao.main.ActivityMyFriends;
import com.beltalin.jibaobao.main.BindedBankCardActivity;
import com.beltalin.jibaobao.main.Help;
import com.beltalin.jibaobao.main.Mine_address_leader_activity;
import com.beltalin.jibaobao.main.Mine_bander_phone;
import com.beltalin.jibaobao.main.Mine_editor_safe_set;
import com.beltalin.jibaobao.main.OrderActivity;
import com.beltalin.jibaobao.main.SendRedPacketActivity;
import com.beltalin.jibaobao.main.YanzhengPhoneActivity;

class MineItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_mine fragment;

    MineItemClickListener(Fragment_mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches are keyed by raw grid position, so the order of items in the grid decides which
        // screen opens.
        if (position == 0) { // 订单中心
            if (fragment.checkLogin()) {
                Intent i = new Intent(fragment.activity, OrderActivity.class);
                fragment.startActivity(i);
            }
        } else if (position == 1) {
            // There is no login check here; this only selects the lottery radio button on the main
            // activity.
            fragment.mainActivity.getLotteryRadio().setChecked(true);
        } else if (position == 2) { // 银行卡
            if (fragment.checkLogin()) {
                Intent i = new Intent(fragment.activity, BindedBankCardActivity.class);
                fragment.startActivity(i);
            }
        } else if (position == 3) {
            if (fragment.checkLogin()) {
                fragment.startActivity(new Intent(fragment.getActivity(), SendRedPacketActivity.class));
            }
        } else if (position == 4) { // 绑定手机号
            if (fragment.checkLogin()) {
                Intent intent;
                // A bind status of "0" opens the bind-phone screen, and any other value opens
                // phone verification with the current number; both pass type 0.
                if (fragment.userInfo.getPhoneMobBindStatus().equals("0")) {
                    intent = new Intent(fragment.activity, Mine_bander_phone.class);
                    intent.putExtra("type", 0);
                } else {
                    intent = new Intent(fragment.activity, YanzhengPhoneActivity.class);
                    intent.putExtra("phone", fragment.userInfo.getPhoneMob());
                    intent.putExtra("type", 0);
                }
                fragment.startActivity(intent);
            }
        } else if (position == 5) {
            if (fragment.checkLogin()) {
                Intent intent = new Intent(fragment.activity, Mine_address_leader_activity.class);
                fragment.startActivity(intent);
            }
        } else if (position == 6) { // 我的好友
            if (fragment.checkLogin()) {
                Intent vipGridIntent = new Intent(fragment.activity, ActivityMyFriends.class);
                fragment.startActivity(vipGridIntent);
            }
        } else if (position == 7) {  //安全设置
            if (fragment.checkLogin()) {
                Intent i = new Intent(fragment.activity, Mine_editor_safe_set.class);
                // Passes the bind status, the phone number and both password fields from userInfo
                // as extras to the safety settings screen.
                i.putExtra("phoneBindStatus", fragment.userInfo.getPhoneMobBindStatus());
                i.putExtra("phone", fragment.userInfo.getPhoneMob());
                i.putExtra("psd", fragment.userInfo.getPassword());
                i.putExtra("psd2", fragment.userInfo.getPassword2());
                fragment.startActivity(i);
            }
        } else if (position == 8) {
            if (fragment.checkLogin()) {
                Intent vipGridIntent = new Intent(fragment.getActivity(), Help.class);
                fragment.startActivity(vipGridIntent);
            }
        }
    }
}
