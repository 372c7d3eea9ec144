/*
 * First step of password recovery. It shows an image code, checks the typed code against it and,
 * on a match, runs FindAccountTask. Both the image and the expected text come from
 * Code.getInstance(), and tapping the change text draws a new image.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.Code;
import com.beltalin.beltalin.R;

/**
 * 找回密码步骤1
 */
public class GetBackPassword extends Activity implements View.OnClickListener{
	private ImageView backImage;    //返回图片
	private TextView toLoginText; 	// 去登录按钮
	private TextView changeText;    // 验证码图片变换
	private ImageView codeImage;    // 验证码图片
	EditText infoEdit;				// 找回信息输入
	private EditText codeEdit;		// 验证码
	private Button nextButton;		// 下一步按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		infoEdit = (EditText) findViewById(R.id.et_find_info);
		codeEdit = (EditText) findViewById(R.id.et_find_yanzheng);

		toLoginText = (TextView) findViewById(R.id.tv_to_login);
		changeText = (TextView) findViewById(R.id.tv_change);
		backImage = (ImageView) findViewById(R.id.iv_back);
		codeImage = (ImageView) findViewById(R.id.iv_find_yanzheng);
		nextButton  = (Button) findViewById(R.id.bt_next);
		// An image code is drawn as soon as the screen opens, so a code is always on screen before
		// the next button can be used.
		codeImage.setImageBitmap(Code.getInstance().createBitmap());	
		setListeners();
	}
	
	/**
	 * 设置监听
	 */
	private void setListeners(){
		toLoginText.setOnClickListener(this);
		changeText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:      //返回
			finish();
			break;
		case R.id.tv_to_login: //去登录
			Intent intent1 = new Intent(GetBackPassword.this,Login.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.tv_change:     //验证码图片变换
			codeImage.setImageBitmap(Code.getInstance().createBitmap());
			break;
		case R.id.bt_next:       //点击'下一步'按钮
			verifyCode();
			break;
		}
	}
	
	/**
	 * 验证码检测
	 */
	private void verifyCode(){
		String code = codeEdit.getText().toString();
		// The comparison ignores case, so typing "ab3d" matches an image code of "AB3D". An empty
		// entry is compared like any other.
		if(!code.equalsIgnoreCase(Code.getInstance().getCode())){
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
		}else {
			FindAccountTask findAccountTask = new FindAccountTask(this,GetBackPassword.this);
			findAccountTask.execute(new Void[0]);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为2时关闭本页面
		if (resultCode == 2) {
			finish();
		}
	}
}
