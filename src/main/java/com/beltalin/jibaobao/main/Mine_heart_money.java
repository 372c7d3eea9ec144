/*
 * Shows the user's red packets on two pages, received and sent, under a header with the user's
 * name and avatar. onCreate builds the two fragments, fills the header from the local user record
 * and starts ReceiveRedPacketTask for the received list. The radio buttons move the
 * CustomViewPager, swap the label text and colours, and start a new task for that page's list, so
 * every tap sends a fresh request. The pager adapter serves the fragments list by index.
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.fragment.FragmentInRedPacket;
import com.beltalin.jibaobao.fragment.FragmentOutRedPacket;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.jibaobao.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class Mine_heart_money extends FragmentActivity implements View.OnClickListener{
	
	RedPacketIn redPacketIn = new RedPacketIn();
	RedPacket redPacket = new RedPacket();
	/**
	 * Order matters: index 0 is the received page and index 1 the sent page, matching the
	 * setCurrentItem calls in onClick.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioButton collectInRadio;
	private RadioButton collectOutRadio;
	private RadioGroup tabGroup;
	int selectedTab = 1;
	private ImageView backButton;
	private CustomViewPager viewPager;
	private TextView nickNameText;
	private TextView userNameText;
	private MyUserInfo userInfo;
	private ImageLoader imageLoader;
	private CircleImageView userIcon;
	TextView giftNumberText;
	TextView moneyText;
	TextView yuanText;
	private MyFinancesInfo financesInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_heart_money);
		
		initViews();
	}

	private void initViews() {
		fragments.add(new FragmentInRedPacket());
		fragments.add(new FragmentOutRedPacket());
		
		collectInRadio = (RadioButton)findViewById(AppResources.IdRes.rb_collect_in);
		collectOutRadio = (RadioButton)findViewById(AppResources.IdRes.rb_collect_out);
		tabGroup = (RadioGroup)findViewById(AppResources.IdRes.rg_mhm);
		viewPager = (CustomViewPager)findViewById(AppResources.IdRes.vp_redpacket);
		nickNameText = (TextView)findViewById(AppResources.IdRes.tv_user_names);
		userNameText = (TextView)findViewById(AppResources.IdRes.tv_user_name);
		yuanText = (TextView)findViewById(AppResources.IdRes.tv_mhm_yuan);
		
		// The shared ImageLoader singleton is initialised with the app's config here, before
		// loadUserInfo may call displayImage on it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(AppGlobals.getLoaderConfig());
		//用户头像
		userIcon = (CircleImageView)findViewById(AppResources.IdRes.iv_user_icon);
		//数字布局
		giftNumberText = (TextView)findViewById(AppResources.IdRes.tv_gift_number);
		moneyText = (TextView)findViewById(AppResources.IdRes.tv_mhm_money);
		backButton = (ImageView)findViewById(AppResources.IdRes.bind_bank_info_back);
		backButton.setOnClickListener(this);
		
		collectOutRadio.setOnClickListener(this);
		collectInRadio.setOnClickListener(this);
		
		//加载用户信息
		loadUserInfo();
		//加载收礼红包列表
		loadInRedPackets();
		
		// AsyncTask.execute returns at once, so the adapter is attached before either started task
		// has delivered results.
		viewPager.setAdapter(new RedPacketPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == AppResources.IdRes.bind_bank_info_back){
			finish();
			
		}
		else if (id == AppResources.IdRes.rb_collect_in) {
			// Page 0 is received: the tapped radio turns white, the other turns black, and the
			// summary label switches to the received wording before the list is reloaded.
			viewPager.setCurrentItem(0);
			collectInRadio.setTextColor(getResources().getColor(AppResources.ColorRes.white));
			collectOutRadio.setTextColor(getResources().getColor(AppResources.ColorRes.balck));
			userNameText.setText("共收到");
			loadInRedPackets();
		} else if (id == AppResources.IdRes.rb_collect_out) {
			viewPager.setCurrentItem(1);
			collectInRadio.setTextColor(getResources().getColor(AppResources.ColorRes.balck));
			collectOutRadio.setTextColor(getResources().getColor(AppResources.ColorRes.white));
			userNameText.setText("共发出");
			loadOutRedPackets();
		} 
	}
	/**
	 * 加载收礼红包列表
	 */
	private void loadInRedPackets() {
		// Nothing is loaded when no user id is stored; the sent-list loader below follows the same
		// rule.
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new ReceiveRedPacketTask(this, this, userId).execute(new Void[0]);
		}
	}
	/**
	 * 加载发送红包列表 数据
	 */
	private void loadOutRedPackets() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		if (userId != null && !userId.equals("")) {
			new SendRedPacketTask(this, this, userId).execute(new Void[0]);
		}
		
	}
	/**
	 * 加载用户信息数据
	 */
	private void loadUserInfo() {		
		
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		
		// No user: blank name, with the default head image set as the background.
		if (userId == null || userId.equals("")) {
			nickNameText.setText("");
			userIcon.setBackgroundResource(AppResources.DrawableRes.img_head);
			return;
		}

		// Reads the local copy of the user record, which must exist for a stored id because its
		// getters are called straight away.
		userInfo = AppGlobals.getUserDao().queryOne(userId);
		String nickName = userInfo.getNickName();
		// The literal string "null" also counts as missing, so a nickname of "null" shows the user
		// name instead.
		if (nickName == null || "".equals(nickName) || "null".equals(nickName)) {
			nickNameText.setText(userInfo.getUserName());
		} else {
			nickNameText.setText(nickName);
		}

		String portrait = userInfo.getPortrait();
		// A non-empty portrait is loaded by ImageLoader. Otherwise a picture is chosen by gender:
		// "2" gives img_nv, and "1", null or any other value gives img_nan.
		if (portrait != null && !"".equals(portrait)) {
			imageLoader.displayImage(portrait, userIcon, AppGlobals.getDisplayOptions());
		} else {
			String gender = userInfo.getGender();
			if ("1".equals(gender)) {
				userIcon.setImageResource(AppResources.DrawableRes.img_nan);
			} else if ("2".equals(gender)) {
				userIcon.setImageResource(AppResources.DrawableRes.img_nv);
			} else {
				userIcon.setImageResource(AppResources.DrawableRes.img_nan);
			}
		}
	}
	
	/**
	 * Serves the prebuilt fragments by position rather than creating new ones; the page count is
	 * the list size, 2.
	 */
	class RedPacketPagerAdapter extends FragmentPagerAdapter {

		public RedPacketPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
