/*
 * Profile editor. It shows the stored user's nickname, gender and avatar, and links to screens for
 * name, gender, addresses and security settings. Every clickable row and the back button are
 * disabled in initViews. onResume enables them only after the user record loads from the local
 * DAO, so no click can reach a null userInfo. Avatar picking goes through AvatarClickListener. The
 * result comes back in onActivityResult, where request codes 160, 161 and 163 send an image to
 * BitMapUtil for cropping, and 162 puts the cropped image on the head view.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.util.BitMapUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.io.File;

/**
 * 用户个人信息编辑
 */
public class Mine_editor_activity extends Activity implements View.OnClickListener {

	private RelativeLayout nameRow;
	private RelativeLayout sexRow;
	private RelativeLayout addressRow;
	private RelativeLayout passwordRow;
	private RelativeLayout photoRow;
	private TextView nickView;
	private TextView genderView;
	private ImageView backView;
	private ImageView headView;

	private ImageLoader imageLoader;

	private MyUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_layout);
		initViews();
	}

	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(AppGlobals.getLoaderConfig());
		nickView = (TextView) findViewById(R.id.my_nick);
		genderView = (TextView) findViewById(R.id.my_gender);
		photoRow = (RelativeLayout) findViewById(R.id.rl_mel_photo);
		nameRow = (RelativeLayout) findViewById(R.id.rl_mel_name);
		sexRow = (RelativeLayout) findViewById(R.id.rl_mel_sex);
		addressRow = (RelativeLayout) findViewById(R.id.rl_mel_address);
		passwordRow = (RelativeLayout) findViewById(R.id.rl_mel_passward);
		backView = (ImageView) findViewById(R.id.mine_set_back);
		headView = (ImageView) findViewById(R.id.iv_mel_photo);

		nameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		backView.setOnClickListener(this);
		photoRow.setOnClickListener(new AvatarClickListener(this));
		nameRow.setEnabled(false);
		sexRow.setEnabled(false);
		addressRow.setEnabled(false);
		passwordRow.setEnabled(false);
		// The back button is disabled too, so it stays inactive unless a stored user record loads
		// in onResume.
		backView.setEnabled(false);
		photoRow.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		String userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
		// With no stored userId, nothing is filled in and every row stays disabled.
		if (userId == null || userId.equals("")) {
		} else {
			userInfo = AppGlobals.getUserDao().queryOne(userId);
			nickView.setText(userInfo.getNickName());
			String portrait = userInfo.getPortrait();
			String gender = userInfo.getGender();
			// With no portrait URL, the avatar follows gender: "2" gets the female image, and "1"
			// or anything else gets the male image.
			if (portrait == null || "".equals(portrait)) {
				if ("1".equals(gender)) {
					headView.setImageResource(R.drawable.img_nan);
				} else if ("2".equals(gender)) {
					headView.setImageResource(R.drawable.img_nv);
				} else {
					headView.setImageResource(R.drawable.img_nan);
				}
			} else {
				imageLoader.displayImage(userInfo.getPortrait(), headView,AppGlobals.getDisplayOptions());
			}
			// "1" shows male, "2" shows female, and any other value, including null, shows the
			// "保密" text.
			if ("1".equals(gender)) {
				genderView.setText("男");
			} else if ("2".equals(gender)) {
				genderView.setText("女");
			} else {
				genderView.setText("保密");
			}
			nameRow.setEnabled(true);
			sexRow.setEnabled(true);
			addressRow.setEnabled(true);
			passwordRow.setEnabled(true);
			backView.setEnabled(true);
			photoRow.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 equals Activity.RESULT_CANCELED. Any other result code is dispatched by request code
		// below.
		if (resultCode == 0) { // 无论是从图库还是从相机得到照片，都找为0 ，为0即为失败
			Toast.makeText(Mine_editor_activity.this, "取  消", Toast.LENGTH_SHORT).show();
		} else {
			switch (requestCode) {
			case 160:// 相册
				Uri uri = data.getData();
				BitMapUtil.cropRawPhoto(uri, this);
				break;
			case 161:// 拍照
				// 判断是否有SD卡
				if (BitMapUtil.hasSdcard()) {
					// Camera results are read back from a fixed file in the external storage root
					// rather than from data.
					Uri u = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp_head_image.jpg"));
					BitMapUtil.cropRawPhoto(u, this);
				} else {
					Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 162:// 裁剪
				if (data != null) {
					// The cropped image is applied with the user id, which BitMapUtil receives
					// alongside the view.
					BitMapUtil.setImageToHeadView(data, headView, this,userInfo.getUserId());
				}
				break;
			case 163:
				Uri uriPath = Uri.parse("file:///"
						+ BitMapUtil.getPath(this, data.getData()));
				BitMapUtil.cropRawPhoto(uriPath, this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_mel_name) {
			Intent intent = new Intent(this, Mine_editor_name.class);
			intent.putExtra("nick", userInfo.getNickName());
			startActivity(intent);
		} else if (id == R.id.rl_mel_sex) {
			Intent intent = new Intent(this, Mine_editor_sex.class);
			intent.putExtra("gender", userInfo.getGender());
			startActivity(intent);
		} else if (id == R.id.rl_mel_address) {
			startActivity(new Intent(this, Mine_address_leader_activity.class));
		} else if (id == R.id.rl_mel_passward) {
			Intent intent = new Intent(this, Mine_editor_safe_set.class);
			// The security screen gets the bind status, phone and both password fields from the
			// loaded record.
			intent.putExtra("phoneBindStatus",userInfo.getPhoneMobBindStatus());
			intent.putExtra("phone", userInfo.getPhoneMob());
			intent.putExtra("psd", userInfo.getPassword());
			intent.putExtra("psd2", userInfo.getPassword2());
			startActivity(intent);
		} else if (id == R.id.mine_set_back) {
			finish();
		}
	}
}
