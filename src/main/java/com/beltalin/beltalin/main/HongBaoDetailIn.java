/*
 * Shows a red packet the user has received. The amount, packet id, sender name, image URL and
 * timestamp all come from intent extras and are rendered at once. HongBaoDetailTask2 runs only
 * when a userId is stored. The log button opens DJKSendRedPacket and closes this screen, and the
 * back image just closes it.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.adapter.HongbaoDetailAdapter;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;

public class HongBaoDetailIn extends Activity implements View.OnClickListener{
	
	private Button logButton;
	private ImageView backButton;
	private TextView dataTimeText;
	String hongbaoId;
	private String redAmount;
	private String dataTime;
	String imageUrl;
	private TextView amountText,hongbaoNoText;
	TextView typeText,talkText;
	private HongbaoDetailAdapter adapter;
	/**
	 * Created eagerly, so it is non-null before any task touches this activity.
	 */
	private hongbao_detail_entity detailEntity=new hongbao_detail_entity();
	CircleImageView userIcon;
	private TextView nicknameText;
	private String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hong_bao_detail_in);
		Intent i=getIntent();
		redAmount=i.getStringExtra("redJine");
		hongbaoId=i.getStringExtra("hongbaoId");
		username=i.getStringExtra("inUsername");
		imageUrl=i.getStringExtra("imgUrl");
		dataTime=i.getStringExtra("dataTime");
		nicknameText=(TextView)findViewById(R.id.tv_nicheng);
		hongbaoNoText=(TextView)findViewById(R.id.hongbaos);
		dataTimeText=(TextView)findViewById(R.id.tv_dataTime);
		// dataTime must be a string of digits. A missing or non-numeric extra makes Long.parseLong
		// throw, and the screen fails to open.
		dataTimeText.setText(StringUtils.getDate(Long.parseLong(dataTime), 0));
		nicknameText.setText(username+"的");
		hongbaoNoText.setText("红包编号："+hongbaoId);
		initViews();
		loadUserData();
	}
	private void loadUserData() {
		String userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		// A missing or empty userId skips HongBaoDetailTask2, leaving only the values taken from
		// the intent.
		if (userId!=null&&!userId.equals("")) {
			HongBaoDetailTask2 hongbaoDetailTask=new HongBaoDetailTask2(this, this);
			hongbaoDetailTask.execute(new Void[0]);
		}
	}
	private void initViews() {
		amountText=(TextView)findViewById(R.id.tv_ld_moneys);
		logButton=(Button)findViewById(R.id.bt_log);
		backButton=(ImageView)findViewById(R.id.iv_mal_back);
		userIcon=(CircleImageView)findViewById(R.id.iv_user_icon);
		typeText=(TextView)findViewById(R.id.tv_type);
		talkText=(TextView)findViewById(R.id.tv_talk);
		logButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The amount is shown exactly as passed, after a yuan sign, with no number formatting.
		amountText.setText("￥"+redAmount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:
			finish();
			break;
		case R.id.bt_log:
			Intent intent=new Intent(this, DJKSendRedPacket.class);
			startActivity(intent);
			// finish() follows startActivity, so going back from DJKSendRedPacket skips this
			// screen.
			finish();
			break;
		default:
			break;
		}
	}

}
