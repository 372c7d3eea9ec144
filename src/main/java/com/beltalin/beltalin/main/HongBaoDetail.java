/*
 * Shows the details of one red packet, identified by the hongbaoId extra. The screen shows the
 * packet number, the comment passed by the caller, and the logged-in user's nickname and avatar
 * read from the local UserDao. HongBaoDetailTask runs only when a userId is stored. The list,
 * type, status, amount and refund fields are not written in this class, and their package
 * visibility leaves them to code that is given this activity.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.HongBaoDetailAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

public class HongBaoDetail extends Activity implements View.OnClickListener {

	private ImageView backButton;
	ListView listView;
	String hongbaoId;
	TextView typeText;
	hongbao_detail_entity hongbao;
	HongBaoDetailAdapter adapter;
	TextView unclaimedText;
	TextView tipText;
	private TextView nicknameText;
	private TextView commentText;
	TextView amountText;
	private String comment;
	LinearLayout refundLayout;
	List<hongbao_detail_entity.details> details;
	private MyUserInfo userInfo;
	private String amount, tempValue, count, userId;
	/**
	 * Starts at 0 and is never changed within this class.
	 */
	int unclaimedCount = 0;
	private TextView idText;
	double refundAmount;
	public String detailText;
	private CircleImageView userIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hong_bao_detail);
		Intent i = getIntent();
		hongbaoId = i.getStringExtra("hongbaoId");
		// The comment, count and amount arrive as strings under the extras "pingjia", "bcount" and
		// "bjine".
		comment = i.getStringExtra("pingjia");
		count = i.getStringExtra("bcount");
		amount = i.getStringExtra("bjine");
		idText = (TextView) findViewById(R.id.hongbao_id);
		// Set before initViews(), which does not touch this view.
		idText.setText("红包编号：" + hongbaoId);
		initViews();
		loadUserData();

	}

	/**
	 * Without a non-empty stored userId the task never runs, and the detail fields keep their
	 * layout defaults.
	 */
	private void loadUserData() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			HongBaoDetailTask hongbaoDetailTask = new HongBaoDetailTask(this,
					this);
			hongbaoDetailTask.execute(new Void[0]);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_mal_backs);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_love);
		typeText = (TextView) findViewById(R.id.tv_type);
		unclaimedText = (TextView) findViewById(R.id.status_text);
		nicknameText = (TextView) findViewById(R.id.tv_nicheng);
		userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
		amountText = (TextView) findViewById(R.id.status_money);
		commentText = (TextView) findViewById(R.id.tv_talk);
		refundLayout = (LinearLayout) findViewById(R.id.ll_tuihui);
		tipText = (TextView) findViewById(R.id.status_texts);
		commentText.setText(comment);
		showUserInfo();
	}

	/**
	 * Reads userId again on its own. With a userId, the nickname gets a possessive suffix and the
	 * avatar loads through the app's image displayer with a small placeholder. Without one, the
	 * nickname is blanked and the default head image is used.
	 */
	private void showUserInfo() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			userInfo = new UserDao(this).queryOne(userId);
			this.nicknameText.setText(userInfo.getNickName() + "的");
			DJKApplication
					.getImageDisplayer()
					.load(this, userIcon, userInfo.getPortrait(),
							ILoader.LOADER_TYPE.LIST_GENERAL,
							ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		} else {
			this.nicknameText.setText("");
			userIcon.setBackgroundResource(R.drawable.img_head);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_mal_backs:
			finish();
			break;
		default:
			break;
		}

	}

}
