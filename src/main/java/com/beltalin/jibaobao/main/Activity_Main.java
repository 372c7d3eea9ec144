/*
 * Hosts the four bottom tabs in one container frame, keeping each tab's fragment in the fragment
 * manager under tags "1" to "4" for tab indexes 0 to 3. A checked radio button is mapped to an
 * index, and switchTab fetches or creates that fragment, adds it if needed, hides every tagged
 * fragment and shows the chosen one. The index is saved as "tag" in the instance state and read
 * back on recreation, so initViews can check the matching button before the first switch. Results
 * of the photo pick, capture and crop requests go to BitMapUtil, which updates the mine tab's head
 * image.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.fragment.Fragment_head;
import com.beltalin.jibaobao.fragment.Fragment_mine;
import com.beltalin.jibaobao.fragment.Fragment_near;
import com.beltalin.jibaobao.fragment.Fragment_prize;
import com.beltalin.jibaobao.util.BitMapUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.io.File;

/**
 * 功能：应用主界面  包含底部RadioGroup
 */
public class Activity_Main extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton homeRadio, nearRadio, lotteryRadio, userRadio;
    private int currentTab;     //当前Tab页面索引
    private Fragment currentFragment;

    private long lastExitTime = 0;

    /**
     * Checking this button inside the group fires onCheckedChanged, and so switchTab(2), once the
     * listener has been set in initViews.
     */
    public RadioButton getLotteryRadio() {
        return lotteryRadio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jbb);
        // Read before initViews so the right button is checked; without a saved state currentTab
        // stays 0, the home tab.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tag");
        }
        initViews();
    }

    /**
     * 界面初始化
     */
    public void initViews() {
        homeRadio = (RadioButton) findViewById(R.id.radio_main_home);
        nearRadio = (RadioButton) findViewById(R.id.radio_main_near);
        lotteryRadio = (RadioButton) findViewById(R.id.radio_main_lottery);
        userRadio = (RadioButton) findViewById(R.id.radio_main_user);

        radioGroup = (RadioGroup) findViewById(R.id.main_radio);

        // The buttons are checked before the listener is attached, so no onCheckedChanged fires
        // here. The explicit switchTab call below does the first switch. A value outside 0 to 3
        // checks no button.
        if (currentTab == 0)
            homeRadio.setChecked(true);
        else if (currentTab == 1)
            nearRadio.setChecked(true);
        else if (currentTab == 2)
            lotteryRadio.setChecked(true);
        else if (currentTab == 3)
            userRadio.setChecked(true);

        radioGroup.setOnCheckedChangeListener(this);
        // The mine tab is added, hidden, from the start: its onResume stores the logged-in user,
        // after a login on any screen, in the user table that the lottery tab reads.
        Fragment mine = getOrCreateFragment("4", 3);
        // After recreation the manager already holds tag "4", and getOrCreateFragment returns that
        // instance, so it must not be added a second time.
        if (!mine.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mine, "4").hide(mine).commit();
        // currentFragment is still null on this first call, so switchTab skips its hide pass.
        switchTab(currentTab);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of popping the back stack entry that adding the
        // home fragment creates.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt("tag", currentTab);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, which already switched to this tab. Switching again re-shows it
        // and, for index 2, replaces the lottery fragment once more.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tag");
            switchTab(currentTab);
        }
    }

    /**
     * 根据tab值来加载相应的界面
     */
    public void switchTab(int index) {
        currentTab = index;
        // 获取当前tab对应的Fragment
        Fragment fragment = null;
        // The index must be 0 to 3; any other value leaves fragment null.
        switch (index) {
            case 0:
                fragment = getOrCreateFragment("1", index);
                break;
            case 1:
                fragment = getOrCreateFragment("2", index);
                break;
            case 2:
                fragment = getOrCreateFragment("3", index);
                break;
            case 3:
                fragment = getOrCreateFragment("4", index);
                break;
            default:
                break;
        }

        // A new fragment is added under tag index+1, the same tag getOrCreateFragment searches
        // for. Only the home fragment's add goes onto the back stack.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment, "" + (index + 1));
            if (fragment instanceof Fragment_head) {
                transaction.addToBackStack((String) null);// 添加到Fragment回退栈
            }
            transaction.commit(); // 提交事务
        } else if (index == 2) {
            //已添加的抽奖页：每次都重新创建Fragment_prize(更新界面)
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The old instance is removed and a fresh one is added under the same tag "3", so the
            // next lookup by tag finds the new one.
            transaction.remove(fragment);
            transaction.add(R.id.content_frame, new Fragment_prize(), "" + (index + 1));
            transaction.commit();
        }

        // The hide pass runs only after the first switch. Each tagged fragment is hidden in its
        // own transaction, and the show below is committed after them. Example: going from tab 0
        // to tab 1 hides "1" (and "2" if present), then shows "2".
        if (currentFragment != null) {
            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("1");
            Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("2");
            Fragment fragment3 = getSupportFragmentManager().findFragmentByTag("3");
            Fragment fragment4 = getSupportFragmentManager().findFragmentByTag("4");
            if (fragment1 != null) getSupportFragmentManager().beginTransaction().hide(fragment1).commit();
            if (fragment2 != null) getSupportFragmentManager().beginTransaction().hide(fragment2).commit();
            if (fragment3 != null) getSupportFragmentManager().beginTransaction().hide(fragment3).commit();
            if (fragment4 != null) getSupportFragmentManager().beginTransaction().hide(fragment4).commit();
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
        currentFragment = fragment;
    }

    /**
     * Reuses any instance already registered under the tag, for example one restored after
     * recreation, and only creates a new fragment when none is found. New instances are not added
     * here, so the caller must add them. An index outside 0 to 3 returns null.
     */
    private Fragment getOrCreateFragment(String tag, int index) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = new Fragment_head();
                    break;
                case 1:
                    fragment = new Fragment_near();
                    break;
                case 2:
                    fragment = new Fragment_prize();
                    break;
                case 3:
                    fragment = new Fragment_mine();
                    break;
            }
        }
        return fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_main_home) {
            switchTab(0);
        } else if (checkedId == R.id.radio_main_near) {
            switchTab(1);
        } else if (checkedId == R.id.radio_main_lottery) {
            switchTab(2);
        } else if (checkedId == R.id.radio_main_user) {
            switchTab(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Codes 160 and 163 crop the image Uri in the returned
        // intent, 161 crops the camera temp file, and 162 puts the cropped result into the mine
        // tab's head view, keyed by the saved userId.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 160:
                    BitMapUtil.cropRawPhoto(data.getData(), Activity_Main.this);
                    break;
                case 161:
                    if (BitMapUtil.hasSdcard()) {
                        // Reads the fixed file temp_head_image.jpg from the root of external
                        // storage.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg");
                        //裁切照片
                        BitMapUtil.cropRawPhoto(Uri.fromFile(tempFile), Activity_Main.this);
                    } else {
                        Toast.makeText(Activity_Main.this, "没有SDCard!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 162:
                    if (data != null) {
                        // The head view comes from a static accessor on Fragment_mine, not from
                        // the fragment instance held here.
                        BitMapUtil.setImageToHeadView(data, Fragment_mine.getUserHeadView(), Activity_Main.this, SharedPreferencesHelper.getValueByKey(Activity_Main.this, "userId"));
                    }
                    break;
                case 163:
                    BitMapUtil.cropRawPhoto(data.getData(), Activity_Main.this);
                    break;
            }
        }
    }
}
