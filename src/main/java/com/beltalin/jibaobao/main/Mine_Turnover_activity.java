/*
 * Shows the user's turnover entries in a pull-to-refresh list, with the balance passed in through
 * the "yye" extra, and opens the withdrawal screen. onCreate builds the views, shows a progress
 * dialog and starts the first load. Loading only runs when a non-empty userId is stored. The list,
 * adapter, refresh view and paging fields are package-visible, so the load task and refresh
 * listeners, which all receive this activity, can reach them. When the withdrawal screen returns
 * result code 3, the shown balance is replaced.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.adapter.TurnoverAdapter;
import com.beltalin.jibaobao.entity.YYEDetailInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Mine_Turnover_activity extends Activity implements View.OnClickListener{
	
	private static final int PAGE_SIZE=10;
	
	private ListView listView;
	private TextView amountText;
	private TextView balanceText;
	private ImageView backView;
	private Button withdrawButton;
	
	List<YYEDetailInfo> turnovers;
	TurnoverAdapter adapter;
	PullToRefreshView refreshView;
	
	int page=1;
	String userId;
	int loadMode=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_turnover_layout);
		initViews();
		PromptManager.showProgressDialog(Mine_Turnover_activity.this);
		// The first load passes 0 as its page argument, while the page field itself starts at 1.
		loadTurnover(0);
	}
	
	/**
	 * The parameter shadows the page field, so this method never changes the field. If no userId
	 * is stored, nothing is requested.
	 */
	final void loadTurnover(int page){
		userId=SharedPreferencesHelper.getValueByKey(this,"userId");
		if(userId!=null&&!userId.equals("")){
			new TurnoverLoadTask(this,this,page).execute(new Void[0]);
		}
	}

	private void initViews(){
		refreshView=(PullToRefreshView) findViewById(R.id.pull_turnover);
		// The adapter wraps this same list instance, so entries added to turnovers show up after
		// the adapter is notified.
		turnovers=new ArrayList<YYEDetailInfo>();
		adapter=new TurnoverAdapter(this,turnovers);
		amountText=(TextView) findViewById(R.id.tv_am);
		balanceText=(TextView) findViewById(R.id.tv_jine);
		backView=(ImageView) findViewById(R.id.iv_mal_back);
		withdrawButton=(Button) findViewById(R.id.bt_tixian);
		withdrawButton.setText("提  现");
		withdrawButton.setVisibility(View.VISIBLE);
		// String concatenation turns a missing "yye" extra into the text "￥null".
		balanceText.setText("￥"+getIntent().getStringExtra("yye"));
		listView=(ListView) findViewById(R.id.lv_mtl_detail);
		listView.setAdapter(adapter);
		bindListeners();
	}
	
	private void bindListeners(){
		withdrawButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new TurnoverHeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new TurnoverFooterRefreshListener(this));
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.iv_mal_back){
			finish();
		}else if(id==R.id.bt_tixian){
			Intent intent=new Intent(Mine_Turnover_activity.this,ActivityTixian.class);
			intent.putExtra("type", "0");
			intent.putExtra("jine",getIntent().getStringExtra("yye"));
			// onActivityResult checks only the result code, not this request code 1.
			startActivityForResult(intent,1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3 means the withdrawal screen sent the new balance back in its "jine" extra.
		if(resultCode==3){
			//从提现界面返回，修改页面余额
			balanceText.setText("￥"+data.getStringExtra("jine"));
		}
	}
}
