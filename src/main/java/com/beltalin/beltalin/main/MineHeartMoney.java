/*
 * Shows the user's red packets: the header shows the nickname and avatar read from the local
 * UserDao, and a two-tab pager holds the received and sent fragments. onCreate sets up the views,
 * loads the user header and starts the received-packet load. Clicking a tab moves the pager, swaps
 * the tab text colours, changes the total label and starts that tab's load task with the stored
 * user id. Both load methods do nothing when no user id is stored.
 */
package com.beltalin.beltalin.main;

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

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.jibaobao.view.CustomViewPager;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.fragment.DJKFragmentInRedPacket;
import com.beltalin.beltalin.fragment.DJKFragmentOutRedPacket;
import com.beltalin.beltalin.scene.ILoader;

import java.util.ArrayList;
import java.util.List;

public class MineHeartMoney extends FragmentActivity implements
		View.OnClickListener {
	RedPacketIn redPacketIn = new RedPacketIn();
	RedPacket redPacket = new RedPacket();
	TextView giftCountText;
	TextView moneyText;
	TextView yuanText;
	private TextView nickNameText;
	private CircleImageView iconView;
	private CustomViewPager viewPager;// 页卡视图
	private RadioGroup tabGroup;// 标题组件
	private RadioButton collectInButton;
	private RadioButton collectOutButton;
	List<Fragment> fragments = new ArrayList<Fragment>();
	int currentTab = 1;// 当前页卡的编号
	private TextView totalLabel;
	private ImageView backButton;
	private MyUserInfo currentUser;
	private MyFinancesInfo finances;
	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.dajike_mine_heart_money);
		initViews();
		loadUserInfo();
		loadInRedPackets();
	}

	private void initViews() {
		// Index 0 is received and index 1 is sent, matching the setCurrentItem calls in onClick.
		fragments.add(new DJKFragmentInRedPacket());
		fragments.add(new DJKFragmentOutRedPacket());
		collectInButton = (RadioButton) findViewById(R.id.rb_collect_in);
		collectOutButton = (RadioButton) findViewById(R.id.rb_collect_out);
		tabGroup = (RadioGroup) findViewById(R.id.rg_mhm);
		viewPager = (CustomViewPager) findViewById(R.id.vp_redpacket);
		nickNameText = (TextView) findViewById(R.id.tv_user_names);
		totalLabel = (TextView) findViewById(R.id.tv_user_name);
		yuanText = (TextView) findViewById(R.id.tv_mhm_yuan);
		iconView = (CircleImageView) findViewById(R.id.iv_user_icon);
		giftCountText = (TextView) findViewById(R.id.tv_gift_number);
		moneyText = (TextView) findViewById(R.id.tv_mhm_money);
		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);
		backButton.setOnClickListener(this);
		collectOutButton.setOnClickListener(this);
		collectInButton.setOnClickListener(this);
		// The adapter is set only after both fragments are in the list, since it reads that list
		// for its count.
		viewPager.setAdapter(new HeartMoneyPagerAdapter(
				getSupportFragmentManager()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_info_back:
			finish();
			break;
		case R.id.rb_collect_in:
			// The selected tab text becomes white and the other black; "共收到" labels the received
			// total.
			viewPager.setCurrentItem(0);
			collectInButton.setTextColor(getResources()
					.getColor(R.color.white));
			collectOutButton
					.setTextColor(getResources().getColor(R.color.balck));
			totalLabel.setText("共收到");
			// Every tab click starts a fresh load, so switching back and forth reloads each time.
			loadInRedPackets();
			break;
		case R.id.rb_collect_out:
			viewPager.setCurrentItem(1);
			collectInButton.setTextColor(getResources().getColor(R.color.balck));
			collectOutButton.setTextColor(getResources().getColor(
					R.color.white));
			totalLabel.setText("共发出");
			loadOutRedPackets();
			break;
		}
	}
	private void loadInRedPackets(){
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");//获取用户Id

		if(userId==null || userId.equals(""))return;

		ReceivedRedPacketLoadTask task = new ReceivedRedPacketLoadTask(this, this,userId);

		task.execute(new Void[0]);
	}
	private void loadOutRedPackets(){
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");//获取用户Id

		if(userId==null || userId.equals(""))return;

		SentRedPacketLoadTask task = new SentRedPacketLoadTask(this, this,userId);

		task.execute(new Void[0]);
	}
	private void loadUserInfo(){
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// With no logged-in user, the header shows an empty name and the default head image, and
		// the database is not read.
		if(userId==null || userId.equals(""))
		{
			nickNameText.setText("");
			iconView.setBackgroundResource(R.drawable.img_head);
			return;
		}
		
		UserDao usd=new UserDao(this);
		currentUser=usd.queryOne(userId);
		nickNameText.setText(currentUser.getNickName());
		// Loads the stored portrait into iconView through the application-wide image displayer.
		DJKApplication.getImageDisplayer().load(this, iconView, currentUser.getPortrait(),ILoader.LOADER_TYPE.LIST_GENERAL,ILoader.DRWABLE.SMALL_LOADING_GENERAL);
	}
	/**
	 * Serves the two fragments created in initViews by position, with a count equal to the list
	 * size.
	 */
	class HeartMoneyPagerAdapter extends FragmentPagerAdapter {

		public HeartMoneyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Returns the existing instances instead of new fragments; FragmentPagerAdapter asks
			// for an item only when no fragment is attached for that position.
			return fragments.get(position);
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

	}
}
