/*
 * Profile screen that shows the stored user's nickname, gender and avatar and opens the editors
 * for name, gender, addresses and security settings. onResume loads the user from UserDao using
 * the "userId" preference, fills the views and only then enables the rows, because onClick reads
 * currentUser. Avatar changes go through onActivityResult: a picked or captured image is sent to
 * DJKBitMapUtil for cropping, and the cropped result is shown in the head view.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.DJKBitMapUtil;

import java.io.File;

public class UserEdit extends Activity implements View.OnClickListener {
	public static final int REQUEST_CODE_EDIT = 1;
	private RelativeLayout rl_mel_photo;
	private RelativeLayout rl_mel_name;
	private RelativeLayout rl_mel_sex;
	private RelativeLayout rl_mel_address;
	private RelativeLayout rl_mel_passward;
	private TextView my_nick;
	private TextView my_gender;
	private MyUserInfo currentUser;
	private ImageView mine_set_back;
	private CircleImageView iv_mel_photo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit);
		this.initViews();
	}

	private void initViews() {
		my_nick = (TextView) findViewById(R.id.my_nick);
		my_gender = (TextView) findViewById(R.id.my_gender);
		rl_mel_photo = (RelativeLayout) findViewById(R.id.rl_mel_photo);
		rl_mel_name = (RelativeLayout) findViewById(R.id.rl_mel_name);
		rl_mel_sex = (RelativeLayout) findViewById(R.id.rl_mel_sex);
		rl_mel_address = (RelativeLayout) findViewById(R.id.rl_mel_address);
		rl_mel_passward = (RelativeLayout) findViewById(R.id.rl_mel_passward);
		mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
		iv_mel_photo = (CircleImageView) findViewById(R.id.iv_mel_photo);
		rl_mel_name.setOnClickListener(this);
		rl_mel_sex.setOnClickListener(this);
		rl_mel_address.setOnClickListener(this);
		rl_mel_passward.setOnClickListener(this);
		mine_set_back.setOnClickListener(this);
		// The photo row uses its own AvatarPickClickListener instead of this class's onClick.
		rl_mel_photo.setOnClickListener(new AvatarPickClickListener(this));
		// Every row starts disabled so it cannot be clicked before onResume has loaded
		// currentUser.
		rl_mel_name.setEnabled(false);
		rl_mel_sex.setEnabled(false);
		rl_mel_address.setEnabled(false);
		rl_mel_passward.setEnabled(false);
		mine_set_back.setEnabled(false);
		rl_mel_photo.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		String userId = SharedPreferencesHelper.getValueByKey(UserEdit.this,
				"userId");
		// With no stored userId, the rows stay disabled and the labels keep their layout defaults.
		if (userId != null && !userId.equals("")) {
			UserDao userDao = new UserDao(this);
			currentUser = userDao.queryOne(userId);
			if (StringUtils.isNotEmpty(currentUser.getNickName())) {
				my_nick.setText(currentUser.getNickName());
			}

			String portait = currentUser.getPortrait();
			String gender = currentUser.getGender();
			// A non-empty portrait URL is loaded through the app's image displayer. Otherwise a
			// placeholder is chosen from the gender code.
			if (portait != null && !"".equals(portait)) {
				DJKApplication.getImageDisplayer().load(this, iv_mel_photo,
						currentUser.getPortrait(), ILoader.LOADER_TYPE.LIST_GENERAL,
						ILoader.DRWABLE.SMALL_LOADING_GENERAL);
			} else {
				// Gender "1" and any unknown code both use img_nan, and only "2" selects img_nv.
				if ("1".equals(gender)) {
					iv_mel_photo.setImageResource(R.drawable.img_nan);
				} else if ("2".equals(gender)) {
					iv_mel_photo.setImageResource(R.drawable.img_nv);
				} else {
					iv_mel_photo.setImageResource(R.drawable.img_nan);
				}
			}

			// The same codes drive the label: "1" and "2" map to the two genders, and any other
			// value, null included, shows "保密".
			if ("1".equals(gender)) {
				my_gender.setText("男");
			} else if ("2".equals(gender)) {
				my_gender.setText("女");
			} else {
				my_gender.setText("保密");
			}

			rl_mel_name.setEnabled(true);
			rl_mel_sex.setEnabled(true);
			rl_mel_address.setEnabled(true);
			rl_mel_passward.setEnabled(true);
			mine_set_back.setEnabled(true);
			rl_mel_photo.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or crop ends here, before data is read.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		Uri uri;
		switch (requestCode) {
		// Request 160 passes the Uri from the returned intent straight to cropping.
		case 160:
			uri = data.getData();
			DJKBitMapUtil.cropRawPhoto(uri, this);
			break;
		case 161:
			// Request 161 reads a fixed temp_head_image.jpg from external storage, so it needs an
			// SD card. Otherwise it only shows a toast.
			if (DJKBitMapUtil.hasSdcard()) {
				File tempFile = new File(Environment.getExternalStorageDirectory(),
						"temp_head_image.jpg");
				uri = Uri.fromFile(tempFile);
				DJKBitMapUtil.cropRawPhoto(uri, this);
			} else {
				CustomToast.showToast(this.getApplication(), "没有SDCard!", 800);
			}
			break;
		case 162:
			// Request 162 shows the returned image in the avatar view, tagged with the stored
			// userId. A null intent is ignored.
			if (data != null) {
				DJKBitMapUtil.setImageToHeadView(data, iv_mel_photo, UserEdit.this,
						SharedPreferencesHelper.getValueByKey(UserEdit.this,
								"userId"));
			}
			break;
		case 163:
			String urlpath = DJKBitMapUtil.getPath(this, data.getData());
			Uri startUri2 = Uri.parse("file:///" + urlpath);
			DJKBitMapUtil.cropRawPhoto(startUri2, this);
		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 名字
		case R.id.rl_mel_name:
			Intent intent_rl_mel_id = new Intent(UserEdit.this, MineEditorNames.class);
			// The editor gets the current nickname under "nick" so it can prefill it.
			intent_rl_mel_id.putExtra("nick", currentUser.getNickName());
			startActivity(intent_rl_mel_id);
			break;
		case R.id.rl_mel_sex:
			Intent intent_rl_mel_sex = new Intent(UserEdit.this, MineEditorSexs.class);
			intent_rl_mel_sex.putExtra("gender", currentUser.getGender());
			startActivity(intent_rl_mel_sex);
			break;
		// 收货地址
		case R.id.rl_mel_address:
			Intent intent_rl_mel_address = new Intent(UserEdit.this,
					MineAddressLeader.class);
			startActivity(intent_rl_mel_address);
			break;
		case R.id.rl_mel_passward:
			Intent intent_rl_mel_passward = new Intent(UserEdit.this,
					DJKMineEditorSafeSet.class);
			// The security screen gets the phone-binding status, the phone number and both
			// password fields from the loaded user.
			intent_rl_mel_passward.putExtra("phoneBindStatus", currentUser.getPhoneMobBindStatus());
			intent_rl_mel_passward.putExtra("phone", currentUser.getPhoneMob());
			intent_rl_mel_passward.putExtra("psd", currentUser.getPassword());
			intent_rl_mel_passward.putExtra("psd2", currentUser.getPassword2());
			startActivity(intent_rl_mel_passward);
			break;
		case R.id.mine_set_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Result code 20 is set while the activity is being destroyed.
		setResult(20);
	}
}
