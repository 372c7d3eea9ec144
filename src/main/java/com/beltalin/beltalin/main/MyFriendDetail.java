/*
 * Fills a read-only friend detail screen from a Myfriend stored as the serializable "infos" extra.
 * Each field shows "无" when StringUtils.isEmpty reports it empty, and otherwise shows its value.
 * The registration and last-login values are first parsed as longs and then formatted by
 * StringUtils.getDate with mode 1. The back icon gets a FriendDetailBackListener holding this
 * activity.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

public class MyFriendDetail extends Activity{

	private Intent intent;
	private TextView nameText;
	private TextView shopIdText;
	private TextView shopNameText;
	private TextView regTimeText;
	private TextView emailText;
	private TextView lastLoginText;
	private TextView loginsText;
	private Myfriend friend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_friend_detail);
		intent=getIntent();
		nameText=(TextView)findViewById(R.id.tv_friend_detail_name);
		shopIdText=(TextView)findViewById(R.id.tv_friend_detail_shopid);
		shopNameText=(TextView)findViewById(R.id.tv_friend_detail_shopname);
		emailText=(TextView)findViewById(R.id.tv_friend_detail_email);
		loginsText=(TextView)findViewById(R.id.tv_friend_detail_logins);
		lastLoginText=(TextView)findViewById(R.id.tv_friend_detail_lastlogin);
		regTimeText=(TextView)findViewById(R.id.tv_friend_detail_regintime);
		// The intent must carry extras with an "infos" entry of type Myfriend; otherwise the cast
		// or the getter calls below fail.
		friend=(Myfriend) intent.getExtras().getSerializable("infos");
		if (StringUtils.isEmpty(friend.getUser_name())) {
			nameText.setText("无");
		}else {
			nameText.setText(friend.getUser_name());
		}
		if (StringUtils.isEmpty(friend.getUser_id())) {
			shopIdText.setText("无");
		}else {
			shopIdText.setText(friend.getUser_id());
		}
		if(StringUtils.isEmpty(friend.getShop_name())){
			shopNameText.setText("无");
		}else {
			shopNameText.setText(friend.getShop_name());
		}
		if(StringUtils.isEmpty(friend.getEmail())){
			emailText.setText("无");
		}else {
			emailText.setText(friend.getEmail());
		}
		if(StringUtils.isEmpty(friend.getReg_time())){
			regTimeText.setText("无");
		}else {
			// Long.parseLong throws NumberFormatException for any non-numeric text that passes the
			// emptiness check, such as an already formatted date string.
			regTimeText.setText(StringUtils.getDate(Long.parseLong(friend.getReg_time()),1));
		}
		if (StringUtils.isEmpty(friend.getLast_login())) {
			lastLoginText.setText("无");
		}else {
			lastLoginText.setText(StringUtils.getDate(Long.parseLong(friend.getLast_login()),1));
		}
		if (StringUtils.isEmpty(friend.getLogins())) {
			loginsText.setText("无");
		}else {
			loginsText.setText(friend.getLogins());
		}
		// The back view is looked up only here, so no field keeps it.
		findViewById(R.id.iv_myfrienddetail_back).setOnClickListener(new FriendDetailBackListener(this));
	}
}
