/*
 * Lets the user pick a gender from three check boxes that behave as one exclusive choice, then
 * saves it. The starting box comes from the "gender" extra, and onClick keeps exactly one box
 * checked. On save, the checked box is mapped back to a code in the gender field and
 * UpdateGenderTask is started with this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;

public class Mine_editor_sex extends Activity implements View.OnClickListener {

	private CheckBox boyCheckBox;
	private CheckBox girlCheckBox;
	private CheckBox secretCheckBox;
	private TextView saveButton;
	private ImageView backIcon;
	/**
	 * Gender code: "1" for boy, "2" for girl, "0" for secret. It is set from the boxes just before
	 * the save task starts.
	 */
	String gender = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_editor_sex_layout);
		initViews();
	}

	private void initViews() {
		saveButton = (TextView) findViewById(AppResources.IdRes.tv_save_gender);
		boyCheckBox = (CheckBox) findViewById(AppResources.IdRes.ck_boy);
		girlCheckBox = (CheckBox) findViewById(AppResources.IdRes.ck_girl);
		secretCheckBox = (CheckBox) findViewById(AppResources.IdRes.ck_secret);
		backIcon = (ImageView) findViewById(AppResources.IdRes.mine_set_back);

		// The extra must be present; any value other than "1" or "2" selects secret.
		String receivedGender = getIntent().getStringExtra("gender");
		if (receivedGender.equals("1")) {
			boyCheckBox.setChecked(true);
			girlCheckBox.setChecked(false);
			secretCheckBox.setChecked(false);
		} else if (receivedGender.equals("2")) {
			girlCheckBox.setChecked(true);
			boyCheckBox.setChecked(false);
			secretCheckBox.setChecked(false);
		} else {
			girlCheckBox.setChecked(false);
			boyCheckBox.setChecked(false);
			secretCheckBox.setChecked(true);
		}
		bindListeners();
	}

	private void bindListeners() {
		boyCheckBox.setOnClickListener(this);
		girlCheckBox.setOnClickListener(this);
		secretCheckBox.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes.mine_set_back) {
			finish();
		} else if (id == AppResources.IdRes.ck_boy) {
			boyCheckBox.setChecked(true);
			girlCheckBox.setChecked(false);
			secretCheckBox.setChecked(false);
		} else if (id == AppResources.IdRes.ck_girl) {
			girlCheckBox.setChecked(true);
			boyCheckBox.setChecked(false);
			secretCheckBox.setChecked(false);
		} else if (id == AppResources.IdRes.ck_secret) {
			secretCheckBox.setChecked(true);
			girlCheckBox.setChecked(false);
			boyCheckBox.setChecked(false);
		} else if (id == AppResources.IdRes.tv_save_gender) {
			// Falls back to "0" when neither boy nor girl is checked.
			if (boyCheckBox.isChecked()) {
				gender = "1";
			} else if (girlCheckBox.isChecked()) {
				gender = "2";
			} else {
				gender = "0";
			}
			new UpdateGenderTask(this, this).execute(new Void[0]);
		}
	}

}
