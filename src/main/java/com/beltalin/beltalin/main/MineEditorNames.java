/*
 * Edits the nickname, filling the field in advance from the "nick" extra. On save, a name shorter
 * than four characters is rejected with a toast; otherwise NickNameUpdateTask is started.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

public class MineEditorNames extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView saveButton;
	EditText nameInput;
	String userId;

	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.mine_editor_names);
		initViews();
	}

	private void initViews() {
		// Stored user id, read once when the views are set up.
		userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
		nameInput = (EditText) findViewById(R.id.et_edit_name);
		nameInput.setText(getIntent().getStringExtra("nick"));
		saveButton = (TextView) findViewById(R.id.tv_save_name);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.mine_set_back:
			finish();
			break;

		case R.id.tv_save_name:

			// Counts characters in the field: "abc" (3) and empty input are rejected, while "abcd"
			// (4) passes; the break skips starting the task.
			if (nameInput.getText().length() < 4) {

				CustomToast.showToast(this, "昵称字符长度太短", 1000);
				break;
			}

			NickNameUpdateTask task = new NickNameUpdateTask(this, this);
			task.execute(new Void[0]);

			break;
		}
	}
}
