/*
 * Lists the user's saved addresses and offers a button to add a new one. The list reloads in
 * onResume, so coming back from the address editor shows any changes. Each reload shows a progress
 * dialog and runs AddressListTask with the stored userId. That task gets this activity, whose
 * addresses list and adapter are package-visible. The adapter's receive-set callback is a separate
 * listener that also holds this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.adapter.AddressAdapter;
import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class Mine_address_leader_activity extends Activity implements View.OnClickListener{
	
	private MyListView addressList;
	private Button addButton;
	private ImageView backView;
	
	List<MyAddress> addresses;
	AddressAdapter addressAdapter;
	boolean isBuy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_leader_address_layout);
		initViews();
	}

	private void initViews(){
		// isBuy defaults to false when the caller doesn't supply it.
		isBuy=getIntent().getBooleanExtra("isBuy", false);
		addresses=new ArrayList<MyAddress>();
		addressList=(MyListView) findViewById(R.id.lv_leader_address);
		addButton=(Button) findViewById(R.id.btn_add_address);
		backView=(ImageView) findViewById(R.id.img_mll_back);
		addressAdapter=new AddressAdapter(this,addresses);
		addressAdapter.setOnAddressReceiveSetListener(new AddressReceiveSetListener(this));
		addressList.setAdapter(addressAdapter);
		addButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one right after onCreate, so one load
		// covers both startup and returning from the editor.
		loadAddresses();
	}

	private void loadAddresses(){
		String userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		PromptManager.showProgressDialog(Mine_address_leader_activity.this);
		new AddressListTask(this, this, userId).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.btn_add_address){
			Intent intent=new Intent(this,Editor_address_activity.class);
			// isAdd=true opens the editor for a new address rather than an existing one.
			intent.putExtra("isAdd", true);
			startActivity(intent);
		}else if(id==R.id.img_mll_back){
			finish();
		}
	}
}
