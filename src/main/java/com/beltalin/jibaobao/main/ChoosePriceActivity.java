/*
 * Lets the user edit a price range and hands it back to the caller as the activity result. The
 * caller passes the current bounds as "startPrice" and "endPrice" extras, and onCreate shows them
 * in two text fields. onClick then either returns the edited text under the same keys with
 * RESULT_OK, or returns code 0 with no data.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;

public class ChoosePriceActivity extends Activity implements OnClickListener{

	private TextView tvPriceCancel;
	private EditText etPriceStart;
	private EditText etPriceEnd;
	private Button btnPriceOk;
	private ImageView ivPriceBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search_price);
		initViews();
		// fillPrices must run after initViews, because it writes into the fields that initViews
		// looks up.
		fillPrices();
	}
	
	private void fillPrices() {
		String startPrice = getIntent().getStringExtra("startPrice");
		String endPrice = getIntent().getStringExtra("endPrice");
		etPriceStart.setText(startPrice);
		etPriceEnd.setText(endPrice);
	}

	private void initViews(){
		tvPriceCancel = (TextView) findViewById(R.id.tv_price_cancel);
		etPriceStart = (EditText) findViewById(R.id.et_price_start);
		etPriceEnd = (EditText) findViewById(R.id.et_price_end);
		btnPriceOk = (Button) findViewById(R.id.btn_price_ok);
		ivPriceBack = (ImageView) findViewById(R.id.iv_price_back);
		tvPriceCancel.setOnClickListener(this);
		btnPriceOk.setOnClickListener(this);
		ivPriceBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.tv_price_cancel){//通知调用方取消
			// 0 is the value of RESULT_CANCELED, so the caller sees a cancel; the back arrow below
			// does the same.
			setResult(0);
			finish();
		}else if(id==R.id.btn_price_ok){
			// The text is returned exactly as typed, with no trimming or numeric check, so an
			// empty field comes back as an empty string.
			String startPrice = etPriceStart.getText().toString();
			String endPrice = etPriceEnd.getText().toString();
			Intent data = new Intent();
			data.putExtra("startPrice",startPrice);
			data.putExtra("endPrice", endPrice);
			setResult(RESULT_OK,data);
			finish();
		}else if(id==R.id.iv_price_back){
			setResult(0);
			finish();
		}
	}
}
