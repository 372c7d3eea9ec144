/*
 * Shows the user's draw records. onCreate binds the back button and list, then starts a
 * QueryRecordTask with this activity and the stored userId, but only when that id is non-empty.
 * With no stored user no task runs and the list stays as the layout leaves it. Back simply
 * finishes the screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.jibaobao.adapter.ChouJiangAdapter;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

/** 抽奖查询界面。 */
public class ChouJiangQuery extends Activity implements View.OnClickListener {
	private ImageView backButton;
	ListView recordList;
	ChouJiangAdapter queryAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_choujiang_query);
		initViews();
		loadQueryData();
	}

	private void loadQueryData() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (!(userId == null || userId.equals(""))) {
			QueryRecordTask task = new QueryRecordTask(this, this, userId);
			task.execute();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_cq_back);
		recordList = (ListView) findViewById(R.id.lv_cq);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cq_back:
			finish();
			break;
		}
	}
}
