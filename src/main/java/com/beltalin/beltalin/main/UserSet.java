/*
 * Settings screen offering cache clearing, a support dialer, help and about pages, two message
 * switches and logout. initViews wires the clicks, shows the logout button only when a userId is
 * stored and fills the cache size label. onClick routes each row, and onChanged answers the two
 * SlipButtons.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.listener.OnChangedListener;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.FilesUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.jibaobao.util.SlipButton;

import java.io.File;

public class UserSet extends Activity implements View.OnClickListener, OnChangedListener {
	private ImageView mine_set_back;
	private RelativeLayout rl_clear_cache, rl_kefu;
	private Button bt_exit;
	private RelativeLayout rl_help;
	private RelativeLayout rl_aboat;

	private SlipButton slipButton2;
	private SlipButton slipButton3;
	private String userId;
	private TextView tv_cache_size;
	/**
	 * Last formatted cache size, refreshed by refreshCacheSize.
	 */
	String cacheSize;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_user_set);
		this.initViews();
	}

	private void initViews() {
		rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		bt_exit = (Button) findViewById(R.id.bt_exit);
		slipButton2 = (SlipButton) findViewById(R.id.slipButton2);
		slipButton3 = (SlipButton) findViewById(R.id.slipButton3);
		mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
		rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		rl_aboat = (RelativeLayout) findViewById(R.id.rl_aboat);
		rl_help.setOnClickListener(this);
		rl_aboat.setOnClickListener(this);
		rl_kefu.setOnClickListener(this);
		mine_set_back.setOnClickListener(this);
		rl_clear_cache.setOnClickListener(this);
		// The logout button is hidden when no userId is stored.
		if (isLoggedIn()) {
			bt_exit.setVisibility(View.VISIBLE);

		} else {
			bt_exit.setVisibility(View.GONE);
		}
		// The label given to each SlipButton comes back as the name argument of onChanged.
		slipButton2.SetOnChangedListener("系统消息", this);
		slipButton3.SetOnChangedListener("我的消息", this);
		bt_exit.setOnClickListener(this);
		this.refreshCacheSize();
	}

	/**
	 * Measures the app cache directory, formats the size and shows it. Any exception is only
	 * printed, and the label keeps its previous text.
	 */
	public void refreshCacheSize() {
		try {
			File file = DJKApplication.getCacheDirectory().getAbsoluteFile();
			cacheSize = FilesUtil.FormetFileSize(FilesUtil.getFileSize(file));
			// A formatted size of ".00B", produced for an empty cache, is shown as "0" instead.
			if (cacheSize.equalsIgnoreCase(".00B")) {
				tv_cache_size.setText("0");
			} else {
				tv_cache_size.setText(cacheSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This has a side effect: it stores the preference value in the userId field.
	 */
	private boolean isLoggedIn() {
		userId = SharedPreferencesHelper.getValueByKey(UserSet.this,
				"userId");
		return userId != null && !userId.equals("");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			this.finish();
			break;
		// 清理缓存
		case R.id.rl_clear_cache:
			DJKApplication.getImageLoader().clearDiskCache();
			// The size is measured again after clearing so the label reflects the emptied cache.
			// The success toast is shown without checking the result.
			this.refreshCacheSize();
			CustomToast.showToast(UserSet.this, "清理成功", 800);
			break;
		case R.id.rl_kefu:
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			Intent intent3 = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + "400-000-0000"));
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent3);
			break;
		case R.id.rl_help:
			Intent intent_rl_help_wap = new Intent(UserSet.this, DJKHelp.class);
			startActivity(intent_rl_help_wap);
			break;
		case R.id.rl_aboat:
			Intent intent_rl_aboat = new Intent(UserSet.this, DJKAbout.class);
			startActivity(intent_rl_aboat);
			break;
		case R.id.bt_exit:
			// After logout the Login screen is started. Result code 5 is set before finish() so
			// the caller can see it.
			DJKApplication.logout();
			Intent intent = new Intent(UserSet.this, Login.class);
			startActivity(intent);
			setResult(5);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(String name, boolean powerOnOff) {
		// The switch state is only announced in a toast and is not stored here.
		if (powerOnOff) {
			CustomToast.showToast(this, name + " 打开!", 800);
		} else {
			CustomToast.showToast(this, name + " 关闭!", 800);
		}
	}

}
