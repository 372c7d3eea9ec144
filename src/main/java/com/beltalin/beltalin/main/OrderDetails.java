/*
 * Shows one order's details and switches its action buttons by the order's status. onCreate copies
 * the order fields from intent extras, binds the views in initViews, then starts OrderDetailsTask
 * through loadGoods. updateButtons reads the status from two text views and gives each button its
 * label and a listener object holding this activity; those listeners and the background tasks
 * receive this activity and its package-private methods. Results from other screens either close
 * this one with RESULT_OK or start ConfirmReceiptTask through exchangePoints.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.OrderGoodsAdapter;
import com.beltalin.beltalin.custom.PayWebView;
import com.beltalin.beltalin.entity.DjkAddress;
import com.beltalin.beltalin.util.WindowManagerUtil;

public class OrderDetails extends Activity implements View.OnClickListener {


	public static final boolean FLAG_ENABLED = true;

	ImageView dotView, dotView1, dotView2;

	private ImageView dotView3;

	String goodsId;
	String recId;
	private String orderType;

	String orderId;

	String orderSn;
	ListView detailList;
	OrderGoodsAdapter goodsAdapter;
	private WindowManagerUtil windowManager;

	 private Button logisticsButton;
	 private Button cancelButton;
	 private Button payButton;
	 private Button deleteButton;


	 String userId,status,orderName,authUserId,authAppId,ifJifen,orderNum;
	 
	 String orderMoney,picUrl, spec;

	 private String isSelfOperated;
	 String invoiceNo; // 物流单号（快递公司|单号）
	 
	 
		
	 PayWebView payWebView;

		LinearLayout  orderLayout,normalLayout;
		
		RelativeLayout pointsLayout;
		

		TextView statusText1,moneyText1,freightText1;


	DjkAddress address;

	TextView orderMoneyText,freightText,peopleText,phoneText,addressText;
	private TextView selfText,itemNameText,colorText,versionText,goodsCountText,moneyText;
	TextView orderTotalText,orderFeeText,balanceText,rechargeText,paidText,orderTimeText,payTimeText,shipTimeText,
			orderNumberText;
	TextView statusText;
	private ImageView picImage;
	private ImageView picIcon;
	private ImageView backImage;

	String priceFlag;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);

		// Every key must match the sender's spelling, including "ordermomey", "guige" and
		// "is_ziying"; getStringExtra yields null for any key not present.
		Intent in = getIntent();
		goodsId = in.getStringExtra("goods_id");
		recId = in.getStringExtra("rec_id");
		orderType = in.getStringExtra("type");
		orderId=in.getStringExtra("orderId");
		status=in.getStringExtra("status");
		orderSn=in.getStringExtra("order_sn");
		authUserId=in.getStringExtra("authUserId");
		authAppId=in.getStringExtra("authAppId");
		orderName=in.getStringExtra("orderName");
		orderNum=in.getStringExtra("ordernum");
		orderMoney=in.getStringExtra("ordermomey");
		picUrl=in.getStringExtra("pic");
		spec=in.getStringExtra("guige");
		isSelfOperated=in.getStringExtra("is_ziying");
		invoiceNo=in.getStringExtra("invoice_no");
		// Starts as an empty DjkAddress; nothing in this class fills it.
		address = new DjkAddress();
		// Views are bound before loadGoods, so each view field is set when OrderDetailsTask
		// starts.
		initViews();
		loadGoods();
	}

	private void initViews() {
		// Kept for showPointsCheck, which uses it to show the password check dialog.
		windowManager = new WindowManagerUtil(this);
		statusText = (TextView) findViewById(R.id.tv_finish);

		orderMoneyText = (TextView) findViewById(R.id.tv_dingdan_money);//订单总价

		freightText = (TextView) findViewById(R.id.tv_yunfei);//运费

		peopleText = (TextView) findViewById(R.id.tv_people);

		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		selfText=(TextView)findViewById(R.id.tv_ziying);

		itemNameText = (TextView) findViewById(R.id.tv_item_name);
		colorText = (TextView) findViewById(R.id.tv_color);
		versionText = (TextView) findViewById(R.id.tv_banben);
		goodsCountText = (TextView) findViewById(R.id.tv_goods_shu);
		moneyText = (TextView) findViewById(R.id.tv_momey);
		
		orderTotalText = (TextView) findViewById(R.id.tv_order_all_money);//总价
		orderFeeText = (TextView) findViewById(R.id.tv_order_fee);//运费
		balanceText = (TextView) findViewById(R.id.tv_zhanghu_yue);//账上余额
		rechargeText = (TextView) findViewById(R.id.tv_chongzhi_yue);//充值余额
		paidText = (TextView) findViewById(R.id.tv_shi_fukuan);//实付金额
		
		orderTimeText = (TextView) findViewById(R.id.tv_xiadan_time);
		payTimeText = (TextView) findViewById(R.id.tv_fukuan_time);
		shipTimeText = (TextView) findViewById(R.id.tv_fahuo_time);
		orderNumberText = (TextView) findViewById(R.id.tv_bianhao);
		backImage = (ImageView) findViewById(R.id.iv_order_back);
		dotView = (ImageView) findViewById(R.id.iv_xiaoyuandian);
		dotView1 = (ImageView) findViewById(R.id.iv_xiaoyuandian1);
		dotView2 = (ImageView) findViewById(R.id.iv_xiaoyuandian2);
		dotView3 = (ImageView) findViewById(R.id.iv_xiaoyuandian3);
		picImage = (ImageView) findViewById(R.id.iv_tu);
		picIcon = (ImageView) findViewById(R.id.iv_tu_icon);

		detailList = (ListView) findViewById(R.id.lv_order_details);

		logisticsButton = (Button) findViewById(R.id.tv_wuliu);
		cancelButton = (Button) findViewById(R.id.tv_cancels);
		payButton = (Button) findViewById(R.id.tv_pay);
		deleteButton = (Button) findViewById(R.id.tv_delete);
		
		  orderLayout=(LinearLayout) findViewById(R.id.ll_od);
		  normalLayout=(LinearLayout) findViewById(R.id.ll_od_putong);
		  pointsLayout=(RelativeLayout) findViewById(R.id.rl_od_jifen);
		  statusText1 = (TextView) findViewById(R.id.tv_finish1);
		  moneyText1=(TextView) findViewById(R.id.tv_dingdan_money1);//订单总价
		  freightText1=(TextView) findViewById(R.id.tv_yunfei1);//运费
		
		 	priceFlag="0";
		 	
			// Only the back image uses this activity as its listener; the action buttons get
			// theirs in updateButtons.
			backImage.setOnClickListener(this);

			// loadOrder and loadOrderStatus also re-read userId, and exchangePoints sends whatever
			// value was read last.
			userId = SharedPreferencesHelper.getValueByKey(this, "userId");
			
			payWebView = (PayWebView) findViewById(R.id.web_order_detail); // 加载网页付款
			
		
	}


	
	// Sets up the action buttons for the order status shown in either status view
	final void updateButtons() {
		// Branches are tested in order, and the first status found in either view wins. For
		// example, statusText "待发货" with statusText1 "取消订单" takes this first branch. When no
		// status matches, no button changes. This method only ever hides buttons, so a button
		// hidden by one call stays hidden after a later call for another status.
		if (statusText.getText().equals("取消订单")||statusText1.getText().equals("取消订单")) {
			cancelButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
			// A cancelled order keeps only logisticsButton, relabelled to delete and wired to
			// DeleteOrderClickListener.
			logisticsButton.setText("删除订单");
			logisticsButton.setOnClickListener(new DeleteOrderClickListener(this));
		} else if (statusText.getText().equals("已支付")||statusText1.getText().equals("已支付")) {
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			// A paid order likewise keeps only logisticsButton, which now offers cancellation
			// through CancelOrderClickListener.
			logisticsButton.setText("取消订单");
			logisticsButton.setOnClickListener(new CancelOrderClickListener(this));
		} else if (statusText.getText().equals("待支付")||statusText1.getText().equals("待支付")) {
			// An unpaid order keeps two buttons: cancelButton asks to confirm cancelling, and
			// logisticsButton pays or exchanges points.
			cancelButton.setText("取消订单");
			// ifJifen must already hold a numeric string here, because Integer.parseInt
			// throws on null or non-numeric text. Nonzero labels the button "兑换", zero labels it
			// "付款".
			if(Integer.parseInt(ifJifen)!=0){
				logisticsButton.setText("兑换");
			}else{
				logisticsButton.setText("付款");
			}
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			
			// logisticsButton gets white text on the shape_order background, as in the completed
			// branch.
			logisticsButton.setTextColor(getResources().getColor(R.color.White));
			logisticsButton.setBackgroundResource(R.drawable.shape_order);
			logisticsButton.setOnClickListener(new PayButtonClickListener(
					this));
			cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
		} else if (statusText.getText().equals("待发货")||statusText1.getText().equals("待发货")) {
			payButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			logisticsButton.setText("取消订单");
			logisticsButton
					.setOnClickListener(new CancelOrderPromptClickListener(this));
		} else if (statusText.getText().equals("已发货")||statusText1.getText().equals("已发货")) {
			// A shipped order keeps cancelButton for tracking through LookLogisticsClickListener
			// and logisticsButton, in black text, for confirming receipt through
			// ReceivePsdClickListener.
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			cancelButton.setText("查看物流");
			logisticsButton.setText("确认收货");
			logisticsButton.setTextColor(getResources().getColor(R.color.Black));
			cancelButton.setOnClickListener(new LookLogisticsClickListener(
					this));
			logisticsButton
					.setOnClickListener(new ReceivePsdClickListener(this));
		} else if (statusText.getText().equals("交易完成")||statusText1.getText().equals("交易完成")) {
			// A completed order uses three buttons: payButton deletes, cancelButton shows
			// logistics, and logisticsButton is labelled for a review and uses
			// OrderSaidClickListener.
			deleteButton.setVisibility(View.INVISIBLE);
			
			payButton.setText("删除订单");
			cancelButton.setText("查看物流");
			logisticsButton.setText("评价");
			logisticsButton.setTextColor(getResources().getColor(R.color.White));
			logisticsButton.setBackgroundResource(R.drawable.shape_order);
			payButton.setOnClickListener(new RemoveOrderClickListener(this));
			cancelButton.setOnClickListener(new LogisticsClickListener(this));
			logisticsButton.setOnClickListener(new OrderSaidClickListener(this));

		}
	}



	
	/**
	 * Opens the password check dialog titled "积分兑换" and hands the payment way, bank card id and
	 * payment password to PayOrderSuccessListener.
	 */
	final void showPointsCheck(int pf,final String payway,final String bankCardId,final String payPwd){
		 
		windowManager.showCheckPsd("积分兑换",new PayOrderSuccessListener(this,payway,bankCardId,payPwd));
	}
	
	
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Request code 3 marks this screen finished with RESULT_OK; finish() does not stop this
		// method, so the block below still runs for that result.
		switch (requestCode) {
		
		case 3:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	
		
		// Any returned intent, whatever its request or result code, starts exchangePoints with its
		// "orderId" extra as the first argument and its "password" extra as the second.
		if(data!=null && !data.equals("")){

			if(data!=null && !data.equals("")){
				String oid=data.getStringExtra("orderId");
				String pwd=data.getStringExtra("password");
				
				exchangePoints(oid,pwd);
			}
		}
	}
	
	
	/**
	 * Starts DeleteOrderTask only when a non-empty user id is stored; otherwise nothing happens.
	 */
	final void loadOrder() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		if (userId != null && !userId.equals("")) {

			new DeleteOrderTask(this, this).execute(new View[0]);
		}
	}
	
	/**
	 * Uses the same guard as loadOrder, but starts CancelOrderTask.
	 */
	final void loadOrderStatus(){
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		if (userId != null && !userId.equals("")) {

			new CancelOrderTask(this, this).execute(new View[0]);
		}

	}

	

	
	/**
	 * Passes three task parameters in this order: the stored userId, then the two arguments;
	 * onActivityResult passes an order id and a password here.
	 */
	public void exchangePoints(String payWay,String payPws){
		 
		 new ConfirmReceiptTask(this, this).execute(new String[]{userId,payWay,payPws});
	}

	/**
	 * Unlike loadOrder and loadOrderStatus, this starts its task without checking for a stored
	 * user id.
	 */
	final void loadGoods() {

		new OrderDetailsTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled; any other id falls through the switch with no effect.
		switch (v.getId()) {
		case R.id.iv_order_back:
			finish();
			break;

	
		}
	}
}
