/*
 * Edits the nickname. The field starts with the "nick" extra. Saving is refused with a toast when
 * the text is shorter than 6 characters; otherwise NicknameUpdateTask runs with this activity.
 * nameEdit and userId are package-visible for that task.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

/**
 * 编辑昵称
 */
public class Mine_editor_name extends Activity implements View.OnClickListener{
	
	
	private ImageView backView;
	private TextView saveView;
	EditText nameEdit;
	
	String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_name_layout);
		initViews();
	}
	
	private void initViews(){
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		nameEdit=(EditText) findViewById(R.id.et_edit_name);
		nameEdit.setText(getIntent().getStringExtra("nick"));
		saveView=(TextView) findViewById(R.id.tv_save_name);
		backView=(ImageView) findViewById(R.id.mine_set_back);
		backView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.mine_set_back){
			finish();
		}else if(v.getId()==R.id.tv_save_name){
			// This counts chars, so "abcde" (5) is rejected while "abcdef" (6) passes, and each
			// Chinese character counts as one.
			if(nameEdit.getText().length()<6){
				//昵称字符长度不够6
				CustomToast.showToast(this,"昵称字符长度太短", 1000);
				return;
			}
			new NicknameUpdateTask(this, this).execute(new Void[0]);
		}
	}
}
