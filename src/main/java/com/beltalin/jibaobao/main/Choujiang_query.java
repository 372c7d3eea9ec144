/*
 * Lists the signed-in user's draw records. onCreate binds the back arrow and the list, then starts
 * ChouJiangQueryTask with the stored user id. Without a stored id no request is made.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.adapter.ChouJiangAdapter;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

public class Choujiang_query extends Activity implements OnClickListener {

	private ImageView backButton;
	ListView listView;
	ChouJiangAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_query);
		initViews();
		loadRecords();
	}
	
	private void loadRecords(){
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if(userId!=null&&!userId.equals("")){
				// A new task is built on each load, because an AsyncTask instance runs only once.
				new ChouJiangQueryTask(this, this, userId).execute(new Void[0]);
		}
	}


	private void initViews(){
		backButton = (ImageView) findViewById(R.id.iv_cq_back);
		listView = (ListView) findViewById(R.id.lv_cq);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_cq_back){
			finish();
		}
	}
}
