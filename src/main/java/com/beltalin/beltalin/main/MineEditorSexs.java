/*
 * Lets the user pick a gender from three check boxes that behave as a single choice. Code "1"
 * means the boy box, "2" the girl box and any other value the secret box. The boxes are set from
 * the "gender" extra; on save the checked box is turned back into a code in the gender field, and
 * GenderUpdateTask is started.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;

public class MineEditorSexs extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView saveButton;
	private CheckBox boyBox;
	private CheckBox girlBox;
	private CheckBox secretBox;
	/**
	 * Code sent on save; "0" until the save handler sets it.
	 */
	String gender="0";
	
	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.mine_editor_sexs);
		initViews();
	}

	private void initViews() {
		saveButton = (TextView) findViewById(R.id.tv_save_gender);
		boyBox = (CheckBox) findViewById(R.id.ck_boy);
		girlBox = (CheckBox) findViewById(R.id.ck_girl);
		secretBox = (CheckBox) findViewById(R.id.ck_secret);
		backButton = (ImageView)findViewById(R.id.mine_set_back);
		// This local variable hides the field, which is left unchanged here; if the extra is
		// missing, the equals call below throws NullPointerException.
		String gender=getIntent().getStringExtra("gender");
		if(gender.equals("1")){
			boyBox.setChecked(true);
			girlBox.setChecked(false);
			secretBox.setChecked(false);
		}else  if(gender.equals("2")){
			girlBox.setChecked(true);
			boyBox.setChecked(false);
			secretBox.setChecked(false);
		}else{
			girlBox.setChecked(false);
			boyBox.setChecked(false);
			secretBox.setChecked(true);
		}
		bindListeners();
	}
	
	private void bindListeners(){
		boyBox.setOnClickListener(this);
		girlBox.setOnClickListener(this);
		secretBox.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.ck_boy:
			// Each box handler forces its own box checked and the other two unchecked, so exactly
			// one stays checked even after a click that toggled it off.
			boyBox.setChecked(true);
			girlBox.setChecked(false);
			secretBox.setChecked(false);
			break;
			
		case R.id.ck_girl:
			girlBox.setChecked(true);
			boyBox.setChecked(false);
			secretBox.setChecked(false);
			break;
		
		case R.id.ck_secret:
			secretBox.setChecked(true);
			girlBox.setChecked(false);
			boyBox.setChecked(false);
			break;
			
		case R.id.mine_set_back:
			finish();
			break;
		
		case R.id.tv_save_gender:
			// Boy gives "1" and girl gives "2"; secret, or no box checked, gives "0".
			if(boyBox.isChecked()){
				gender="1";
			}else if(girlBox.isChecked()){
				gender="2";
			}else{
				gender="0";
			}
			GenderUpdateTask task = new GenderUpdateTask(this, this);
			task.execute(new Void[0]);
			break;
		}
	}
}
