/*
 * Sets the payment password through a custom keypad, a KeyboardUtil bound to the first input
 * layout with PayPasswordInputListener. Touch listeners are attached to the first and second input
 * layouts. On confirm, firstPassword and secondPassword are compared. A match starts
 * SetPayPasswordTask for the stored user; a mismatch shows a toast and closes the screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

/**
 * 支付密码
 * */
public class MineEditorSetPayPassword extends Activity implements View.OnClickListener{
	
	private ImageView backButton;
	LinearLayout inputLayout;
	LinearLayout secondInputLayout;
	KeyboardUtil keyboard;
	Button confirmButton;
	TextView noticeText;
	
	/**
	 * Both entries are compared on confirm and stay null until set.
	 */
	String firstPassword;
	String secondPassword;
	
	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.mine_editor_set_pay_password);
		initViews();
		initKeyboard();
	}
	
	private void initKeyboard(){
		// Built after initViews because it needs inputLayout to be already found.
		keyboard = new KeyboardUtil(this, this, inputLayout, new PayPasswordInputListener(this));
	}
	
	private void initViews(){
		noticeText = (TextView) findViewById(R.id.tv_pay_notice);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input);
		secondInputLayout = (LinearLayout) findViewById(R.id.layout_input1);
		backButton = (ImageView)findViewById(R.id.mine_set_back);
		confirmButton = (Button) findViewById(R.id.btn);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		inputLayout.setOnTouchListener(new PayPasswordTouchListener(this));
		secondInputLayout.setOnTouchListener(new ConfirmPayPasswordTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mine_set_back:
			finish();
			break;
			
		case R.id.btn:
			// Checks firstPassword for null first; when either value is null the check fails and
			// the mismatch path runs.
			if(firstPassword != null && firstPassword.equals(secondPassword)){
				savePayPassword();
			} else {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
				// After a mismatch the screen closes, so the user has to open it again to retry.
				finish();
			}
			break;
		}
	}
	
	private void savePayPassword(){
		
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");//获取用户Id
		
		// Without a stored user id the save does nothing and shows no message.
		if(userId==null || userId.equals(""))return;
		
		SetPayPasswordTask task = new SetPayPasswordTask(this, this, userId);
		
		task.execute(new Void[0]);

	}

}
