/*
 * Lists the user's saved addresses in a MyListView through an AddressAdapter, whose
 * AddressSelectListener handles a chosen address. The list reloads in onResume, so it also
 * refreshes after the add screen closes. A progress dialog is shown and AddressListLoadTask is
 * started with the stored user id. The add button opens EditorAddress in add mode.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.MyListView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineAddressLeader extends Activity implements View.OnClickListener {

	private MyListView addressList;
	private Button addButton;
	private ImageView backButton;

	AddressAdapter addressAdapter;
	List<MyAddress> addresses;
	/**
	 * Taken from the "isBuy" extra; false when the extra is absent.
	 */
	boolean isBuy;

	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.mine_address_leader);
		initViews();
	}

	private void initViews() {

		Intent intent = getIntent();
		isBuy = intent.getBooleanExtra("isBuy", false);
		addresses = new ArrayList<MyAddress>();
		addressList = (MyListView) findViewById(R.id.lv_leader_address);
		addButton = (Button) findViewById(R.id.btn_add_address);
		backButton = (ImageView) findViewById(R.id.img_mll_back);
		addressAdapter = new AddressAdapter(this, addresses);
		addressAdapter.setAddressSelectListener(new AddressSelectListener(this));
		addressList.setAdapter(addressAdapter);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading here rather than in onCreate keeps the list current each time the screen comes
		// back into view.
		loadAddresses();
	}

	private void loadAddresses() {

		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		// The user id is passed to the task without a null or empty check, unlike the other
		// screens here.
		PromptManager.showProgressDialog(this);

		AddressListLoadTask task = new AddressListLoadTask(this, this, userId);
		task.execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {

		case R.id.img_mll_back:

			finish();
			break;

		case R.id.btn_add_address:

			intent = new Intent(this, EditorAddress.class);
			// The "isAdd" flag opens the editor for a new address.
			intent.putExtra("isAdd", true);
			startActivity(intent);
			break;

		}

	}
	
}
