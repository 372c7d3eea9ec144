/*
 * Shows the confirmation page after an order is placed, filled from intent extras: delivery
 * address, order numbers, total, and whether the total is in points. The extras are read first,
 * then the views are bound, then the text is filled in. The order-number string decides whether
 * the details button opens the order list or one order's details. The main-screen button starts
 * MainActivity and closes this page.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DjkAddress;

public class DjkBuyGoodsSuccessActivity extends Activity implements View.OnClickListener{

	private TextView ods_name;		//商品名称
	private TextView ods_price;		//商品单价
	private TextView ods_kind;		//商品规格
	private TextView ods_count;		//商品数量
	private TextView ods_freight;	//商品运费
	private TextView ods_addname;	//收件人
	private TextView ods_tele;		//收件电话
	private TextView ods_address;	//收件地址
	private Button gobackBtn;
	private Button detailsBtn;
	private TextView orderSnsText;
	private TextView orderPrice;
	private TextView orderTitle;
	private TextView orderDesc;
	private ImageView titleBack;
	
	private DjkAddress address;				//收件地址实体
	private OrderDetailsShoppingEntity orderEntity;
	private String orderId;
	/**
	 * Order numbers separated by commas; more than one entry switches the details button to the
	 * order list.
	 */
	private String orderSns;
	private String priceAll;
	/**
	 * True when priceAll is a points total rather than money; it defaults to false when the extra
	 * is missing.
	 */
	private boolean isJiFen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djkbuy_goods_success);
		// getExtras must run before initView, which reads orderSns to label the details button.
		// Both must run before fillData, which writes into the bound views.
		getExtras();
		initView();
		fillData();
	}

	private void getExtras() {
		address = (DjkAddress) getIntent().getSerializableExtra("address");
		orderSns = getIntent().getStringExtra("orderSns");
		priceAll = getIntent().getStringExtra("priceAll");
		orderId = getIntent().getStringExtra("orderId");
		isJiFen = getIntent().getBooleanExtra("isJiFen", false);
	}

	private void fillData() {
		if(address != null){
			String addName = "";
			// Each optional address field starts as an empty string and takes the address value
			// only when StringUtils.isEmpty reports it as not empty.
			if(!StringUtils.isEmpty(address.consignee)){
				addName = address.consignee;
			}
			// The recipient is shown as what StringUtils.getFirstName returns for the name,
			// followed by "**".
			ods_addname.setText("收货人:  "+StringUtils.getFirstName(addName)+"**");
			
			String addTel ="";
			if(!StringUtils.isEmpty(address.phoneMob)){
				addTel = address.phoneMob;
			}
			ods_tele.setText(addTel);
			
			String addRes = "";
			if(!StringUtils.isEmpty(address.regionName)){
				addRes = address.regionName;
			}
			
			ods_address.setText("收货地址: "+addRes+address.address);
		}
		String orderNo="";
		if(!StringUtils.isEmpty(orderSns)){
			orderNo = orderSns;
		}
		orderSnsText.setText("订单编号："+orderNo);
		
		// In points mode the total goes through StringUtils.subZeroAndDot, gets 积分 appended, and
		// the points title and description strings are used. Otherwise the total is prefixed with
		// ￥ unchanged and the normal strings are used.
		if(isJiFen){
			String points="";
			if(!StringUtils.isEmpty(priceAll)){
				points = StringUtils.subZeroAndDot(priceAll);
			}
			orderPrice.setText(points+"积分");
			orderTitle.setText(getResources().getString(R.string.buy_success_jifen_title));
			orderDesc.setText(getResources().getString(R.string.buy_success_jifen_desc));
		}else{
			String prices="";
			if(!StringUtils.isEmpty(priceAll)){
				prices = priceAll;
			}
			orderPrice.setText("￥"+prices);
			orderTitle.setText(getResources().getString(R.string.buy_success_title));
			orderDesc.setText(getResources().getString(R.string.buy_success_desc));
		}
	}


	private void initView() {
		titleBack = (ImageView) findViewById(R.id.iv_back);
		titleBack.setOnClickListener(this);
		
		ods_name = (TextView) findViewById(R.id.tv_success_name);
		ods_price = (TextView) findViewById(R.id.tv_success_price);
		ods_kind = (TextView) findViewById(R.id.tv_success_type);
		ods_count = (TextView) findViewById(R.id.tv_sucess_count);
		ods_freight = (TextView) findViewById(R.id.tv_success_freight);
		ods_addname = (TextView) findViewById(R.id.tv_success_ods_name);
		ods_tele = (TextView) findViewById(R.id.tv_success_ods_tel);
		ods_address = (TextView) findViewById(R.id.tv_success_ods_address);
		gobackBtn = (Button) findViewById(R.id.bt_success_go_main);
		detailsBtn = (Button) findViewById(R.id.bt_success_go_order_detail);
		orderSnsText = (TextView) findViewById(R.id.tv_success_orderSns);
		// Uses the same view id as ods_price, so both fields point to one TextView; fillData
		// writes the total through this field.
		orderPrice = (TextView) findViewById(R.id.tv_success_price);
		orderTitle = (TextView) findViewById(R.id.tv_buy_success_title);
		orderDesc = (TextView) findViewById(R.id.tv_buy_success_desc);
		
		gobackBtn.setOnClickListener(this);
		detailsBtn.setOnClickListener(this);
		
		// The comma split picks the label. "A1,A2" gives 2 parts and 订单列表, while "A1" gives 1 part
		// and 订单详情. onClick repeats the same test to pick which screen to open.
		if(orderSns.split(",").length>1){
			detailsBtn.setText("订单列表");
		}else{
			detailsBtn.setText("订单详情");
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_success_go_order_detail:
			/**订单详情**/
			if(orderSns.split(",").length>1){
				Intent listIntent = new Intent(this,DJKOrderActivity.class);
				startActivity(listIntent);
			}else{
				Intent detailIntent = new Intent(this,OrderDetails.class);
				detailIntent.putExtra("orderId", orderId);
				startActivity(detailIntent);
			}
			break;
		case R.id.bt_success_go_main:
			/**商城主界面**/
			Intent mainIntent = new Intent(this,MainActivity.class);
			startActivity(mainIntent);
			// Finishing after starting MainActivity removes this page, so going back from the main
			// screen does not return here.
			finish();
			break;

		default:
			break;
		}
	}
}
