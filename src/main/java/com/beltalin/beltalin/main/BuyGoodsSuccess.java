/*
 * Shows the result screen after a purchase, for either a voucher order or a physical goods order.
 * onCreate reads the order id from the launching intent, binds the views in initViews, then starts
 * an OrderDetailTask given this activity. showOrderDetails renders the orderDetails field into one
 * of two layouts: a voucher list or a goods summary with consignee details. Every clickable
 * control simply closes the screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

import java.util.List;

public class BuyGoodsSuccess extends Activity implements View.OnClickListener {
	
	private ImageView backImage;
	private LinearLayout voucherLayout,goodsLayout,vouchersLayout;
	private TextView goodsNameText,goodsSpecText,goodsCountText,
	                 freightText,consigneeText,consigneePhoneText,
	                 consigneeAddressText,voucherNameText,priceText;
	private Button buyButton,showVoucherButton;
	public String orderId;
	/**
	 * Order data that showOrderDetails renders; it is public and is not assigned anywhere in this
	 * class.
	 */
	public OrderDetailsShoppingEntity orderDetails;
	private String intentExtra;
	/**
	 * initViews must run before the detail fetch starts, because showOrderDetails writes into the
	 * views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_goods_success);
		intentExtra=getIntent().getStringExtra("");
		orderId=getIntent().getStringExtra("orderId");
		initViews();
		fetchOrderDetail();
	}
	
	/**
	 * Runs the detail request as an async task with an empty View array as its arguments; the task
	 * receives this activity in both constructor arguments.
	 */
	private void fetchOrderDetail() {
		OrderDetailTask detailTask=new OrderDetailTask(this, BuyGoodsSuccess.this);
		detailTask.execute(new View[0]);
	}
	
	/**
	 * Requires orderDetails to be non-null before it is called. An empty shipping fee selects the
	 * voucher layout; any other value selects the goods layout, and each branch hides the other
	 * layout.
	 */
	public final void showOrderDetails(){
		// No shipping fee means the order was for vouchers, not physical goods
		if (StringUtils.isEmpty(orderDetails.getShippingFee())) {
			voucherLayout.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.GONE);
			List<OrderDetailsShoppingEntity.OrderGoods> orderGoods=orderDetails.getOrderGoods();
			// Clears rows from any earlier call so that calling this again does not duplicate the
			// voucher codes.
			vouchersLayout.removeAllViews();
			if (orderGoods != null) {
				for (int i=0;i<orderGoods.size();i++){
					RelativeLayout layout=(RelativeLayout) View.inflate(this, R.layout.item_voucher_code, null);
					TextView voucherCodeName=(TextView) layout.findViewById(R.id.tv_voucher_code_name);
					TextView voucherCode=(TextView) layout.findViewById(R.id.tv_voucher_code);
					// Voucher labels are numbered from 1, so three codes appear as the first,
					// second and third entries in list order.
					voucherCodeName.setText("代金券" + (i + 1));
					voucherCode.setText(StringUtils.isEmpty(orderGoods.get(i).getCode())?"":orderGoods.get(i).getCode());
					vouchersLayout.addView(layout);
				}
			}
			showVoucherButton.setVisibility(View.VISIBLE);
		} else {
			voucherLayout.setVisibility(View.GONE);
			goodsLayout.setVisibility(View.VISIBLE);
			List<OrderDetailsShoppingEntity.OrderGoods> orderGoods=orderDetails.getOrderGoods();
			if (orderGoods != null) {
				String specString="";
				int allQuantity=0;
				for (OrderDetailsShoppingEntity.OrderGoods orderGoodsItem:orderGoods) {
					// The name is overwritten on each pass, so with several items the last item's
					// name is the one shown.
					goodsNameText.setText(StringUtils.isEmpty(orderGoodsItem.getGoodsName())?"":orderGoodsItem.getGoodsName());
					// Empty quantities count as 0 and a non-numeric quantity throws
					// NumberFormatException. For quantities "2", "" and "3" the total is 5.
					allQuantity+=StringUtils.isEmpty(orderGoodsItem.getQuantity())?0:Integer.valueOf(orderGoodsItem.getQuantity());
					// Only the first non-empty spec string gets no leading comma. Items (Red, L)
					// and (Blue, M) give "RedL,BlueM", and an item whose specs are both empty adds
					// nothing while the string is still empty.
					if (StringUtils.isEmpty(specString)) {
						specString+=(StringUtils.isEmpty(orderGoodsItem.getSpec1())?"":orderGoodsItem.getSpec1())+
								    (StringUtils.isEmpty(orderGoodsItem.getSpec2())?"":orderGoodsItem.getSpec2());
					} else {
						specString+=","+(StringUtils.isEmpty(orderGoodsItem.getSpec1())?"":orderGoodsItem.getSpec1())+
								(StringUtils.isEmpty(orderGoodsItem.getSpec2())?"":orderGoodsItem.getSpec2());
					}
				}
				goodsSpecText.setText(specString);
				goodsCountText.setText(String.format(getResources().getString(R.string.all_quantity_text), allQuantity));
				
			}
			if (StringUtils.isEmpty(orderDetails.getShippingFee())) {
				freightText.setText("");
			} else {
				freightText.setText(String.format(getResources().getString(R.string.price_text), orderDetails.getShippingFee()));
			}
			consigneeText.setText("收货人:  "+(StringUtils.isEmpty(orderDetails.getConsignee())?"":orderDetails.getConsignee()));
			consigneePhoneText.setText(StringUtils.isEmpty(orderDetails.getPhoneMob())?"":orderDetails.getPhoneMob());
			consigneeAddressText.setText("收货地址: "+(StringUtils.isEmpty(orderDetails.getAddress())?"":orderDetails.getAddress()));
			showVoucherButton.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		backImage=(ImageView) findViewById(R.id.iv_back);
		backImage.setOnClickListener(this);
		voucherLayout=(LinearLayout) findViewById(R.id.ll_buy_voucher_success);
		goodsLayout=(LinearLayout) findViewById(R.id.ll_buy_goods_success);
		goodsNameText=(TextView) findViewById(R.id.tv_success_name);
		priceText=(TextView) findViewById(R.id.tv_success_price);
		goodsSpecText=(TextView) findViewById(R.id.tv_success_type);
		goodsCountText=(TextView) findViewById(R.id.tv_sucess_count);
		freightText=(TextView) findViewById(R.id.tv_success_freight);
		consigneeText=(TextView) findViewById(R.id.tv_success_ods_name);
		consigneePhoneText=(TextView) findViewById(R.id.tv_success_ods_tel);
		consigneeAddressText=(TextView) findViewById(R.id.tv_success_ods_address);
		buyButton=(Button) findViewById(R.id.bt_success_buy);
		buyButton.setOnClickListener(this);
		voucherNameText=(TextView) findViewById(R.id.tv_success_voucher_name);
		vouchersLayout=(LinearLayout) findViewById(R.id.ll_success_vouchers);
		showVoucherButton=(Button) findViewById(R.id.bt_success_show_voucher);
		showVoucherButton.setOnClickListener(this);
	}

	/**
	 * Back, buy and show-voucher all call finish; this activity starts nothing itself.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_success_buy:
			finish();
			break;
		case R.id.bt_success_show_voucher:
			finish();
			break;
		default:
			break;
		}
	}

}
