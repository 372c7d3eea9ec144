/*
 * Shows one order's details, reading the order id, status and type from the launching intent.
 * onCreate finds the views and labels the action button from the status, then starts
 * OrderDetailTask if a user id is present. bindOrderDetail fills the views from orderDetail, which
 * must be set before it runs, and chooses a physical-goods layout or a voucher layout. The action
 * button cancels the order, confirms receipt after a password screen, or opens the review screen,
 * depending on status. showResult reports the server reply and closes the screen on success.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;

public class Order_details_shopping extends Activity implements View.OnClickListener {

	private ImageView ivGoodsImage;
	private TextView tvGoodsName;
	private TextView tvNumber;
	private TextView tvTotalCount;
	private TextView tvShippingFee;
	private TextView tvConsignee;
	private TextView tvPhone;
	private TextView tvAddress;
	private RelativeLayout rlAddress;
	private RelativeLayout rlGoodsType;
	private RelativeLayout rlLogistics;
	private RelativeLayout rlQuanPsd;
	private RelativeLayout rlQuanTime;

	private TextView tvOrderSn;
	private TextView tvAddTime;
	private TextView tvPhoneMob;
	private TextView tvQuantity;
	private TextView tvTotalPrice;
	private TextView tvTime;
	private TextView tvSales;
	private TextView tvNewPrice;
	private TextView tvOldPrice;
	private TextView tvBili;
	private TextView tvDesc;
	private TextView tvPayed;
	private TextView tvSpecText;
	private TextView tvQuanExpired;
	private TextView tvQuanRandomDraw;
	private TextView tvQuanCode;
	private TextView tvQuanEnable;
	private TextView tvQuanEndTime;
	private LinearLayout llNamePay;
	private LinearLayout llQuan;

	private RelativeLayout rlOrderDetail;

	private ImageLoader imageLoader;

	/**
	 * bindOrderDetail needs this non-null; the review branch of onClick checks it for null.
	 */
	OrderDetailsShoppingEntity orderDetail;
	/**
	 * Copied from AppConfig.userId in initViews; a null or empty value stops the detail, confirm
	 * and cancel tasks from starting.
	 */
	String userToken;
	private Button btnBuy;

	private ImageView ivBack;

	String orderId;
	/**
	 * Set from the password screen's result just before OrderConfirmTask starts.
	 */
	String payPassword;
	private String orderStatus;
	private String orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.order_details_shopping);

		// The status must be read before initViews, which parses it to choose the button label.
		Intent getintent = getIntent();
		orderId = getintent.getStringExtra("orderId");
		orderStatus = getintent.getStringExtra("status");
		orderType=getintent.getStringExtra("type");
		initViews();
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		// With no user id, no progress dialog is shown and the page stays unfilled.
		if (userToken != null && !userToken.equals("")) {
			PromptManager.showProgressDialog(Order_details_shopping.this);
			new OrderDetailTask(this, this).execute(new View[0]);
		}
	}

	final void bindOrderDetail() {
		String judge = orderDetail.getShippingFee();
		if (judge != null && !judge.equals("")) {// 如果有物流费用，说明是商品类核销，否则是非商品类

			// Each branch sets every toggled row both ways, so the two layouts never show
			// together.
			rlQuanPsd.setVisibility(View.GONE);
			rlQuanTime.setVisibility(View.GONE);
			llQuan.setVisibility(View.GONE);
			rlAddress.setVisibility(View.VISIBLE);
			rlGoodsType.setVisibility(View.VISIBLE);
			rlLogistics.setVisibility(View.VISIBLE);
			llNamePay.setVisibility(View.VISIBLE);
			tvPhoneMob.setVisibility(View.VISIBLE);

			tvShippingFee.setText(StringUtils.getBigDecimal(orderDetail
					.getShippingFee()) + "元");
			// Only the first entry of getOrderGoods is read throughout, so the list must hold at
			// least one item.
			tvTotalCount.setText("共"+orderDetail.getOrderGoods().get(0).getQuantity()+"件");
			tvGoodsName.setText(orderDetail.getOrderGoods().get(0)
					.getGoodsName());
			String spec1 = orderDetail.getOrderGoods().get(0).getSpec1();
			// The spec text is the spec name followed directly by its value; with no spec, both
			// the number label and the spec text are hidden.
			if (spec1 != null && !spec1.equals("")) {
				tvSpecText.setText(orderDetail.getOrderGoods().get(0)
						.getSpecName1()
						+ orderDetail.getOrderGoods().get(0).getSpec1()
						);
			} else {
				tvNumber.setVisibility(View.GONE);
				tvSpecText.setVisibility(View.GONE);
			}
			tvConsignee.setText("收件人："+orderDetail.getConsignee());
			tvPhone.setText(orderDetail.getPhoneMob());
			tvAddress.setText("收货地址："+orderDetail.getRegionName()
					+ " "+orderDetail.getAddress());
			// getAddTime must be a string of digits for parseLong; it is formatted the same way as
			// the order time set near the end of this method.
			tvTime.setText(StringUtils.getDate(Long.parseLong(orderDetail.getAddTime()), 0));
			tvPhoneMob.setText("手机号："+orderDetail.getPhoneMob());

		} else {
			rlQuanPsd.setVisibility(View.VISIBLE);
			rlQuanTime.setVisibility(View.VISIBLE);
			llQuan.setVisibility(View.VISIBLE);
			rlAddress.setVisibility(View.GONE);
			rlGoodsType.setVisibility(View.GONE);
			rlLogistics.setVisibility(View.GONE);
			llNamePay.setVisibility(View.GONE);
			tvPhoneMob.setVisibility(View.GONE);

			// For both flags, "0" or an empty value hides the matching badge and any other value
			// shows it.
			String guoqi = orderDetail.getOrderGoods().get(0).getIs_guoqitui();
			String suishi = orderDetail.getOrderGoods().get(0)
					.getIs_suishitui();
			String endTime = orderDetail.getOrderGoods().get(0).getEndTime();
			String code = orderDetail.getOrderGoods().get(0).getCode();

			if (guoqi != null && !"".equals(guoqi)) {
				if (guoqi.equals("0")) {
					tvQuanExpired.setVisibility(View.GONE);
				} else {
					tvQuanExpired.setVisibility(View.VISIBLE);
				}
			} else {
				tvQuanExpired.setVisibility(View.GONE);
			}

			if (suishi != null && !"".equals(suishi)) {
				if (suishi.equals("0")) {
					tvQuanRandomDraw.setVisibility(View.GONE);
				} else {
					tvQuanRandomDraw.setVisibility(View.VISIBLE);
				}
			} else {
				tvQuanRandomDraw.setVisibility(View.GONE);
			}

			// A missing code hides rlQuanTime, and so does a missing end time below; either one is
			// enough to hide it.
			if (code != null && !"".equals(code)) {
				tvQuanCode.setText(code);
			} else {
				rlQuanTime.setVisibility(View.GONE);
			}

			// The literal string "null" counts as missing too; substring keeps the first ten
			// characters and needs the string to have at least ten.
			if (endTime != null && !"".equals(endTime) && !"null".equals(endTime)) {
				tvQuanEndTime.setText(endTime.substring(0, 10));
			} else {
				rlQuanTime.setVisibility(View.GONE);
			}

		}
		String mPrice = orderDetail.getOrderGoods().get(0).getMarketPrice();
		// A market price of "0" or empty hides the struck-through old price rather than showing
		// zero.
		if (mPrice != null && !"".equals(mPrice) && !"0".equals(mPrice)) {
			tvOldPrice.setText(StringUtils.getBigDecimal(mPrice));
			// 中划线
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tvOldPrice.setVisibility(View.GONE);
		}

		tvOrderSn.setText("订单编号："+orderDetail.getOrderSn());
		tvAddTime.setText("下单时间："+StringUtils.getDate(Long.parseLong(orderDetail.getAddTime()), 0));
		tvQuantity.setText("数量："+orderDetail.getOrderGoods().get(0).getQuantity());
		// The total shows the order amount unformatted, while the paid label below uses the
		// formatted price of the first item.
		tvTotalPrice.setText("总价："+orderDetail.getOrderAmount());
		tvSales.setText("已售" + orderDetail.getOrderGoods().get(0).getSales());
		tvNewPrice.setText("￥"
				+ StringUtils.getBigDecimal(orderDetail.getOrderGoods().get(0)
						.getPrice()));
		tvPayed.setText("实付款:"
				+ StringUtils.getBigDecimal(orderDetail.getOrderGoods().get(0)
						.getPrice()) + "元");

		tvDesc.setText(orderDetail.getOrderGoods().get(0).getGoodsName() + "");

		// getChoujiangbili must parse as a double; it goes through getPercentFormat before the
		// label text is added.
		double choujiangbili = Double
				.parseDouble(orderDetail.getChoujiangbili());
		tvBili.setText(StringUtils.getPercentFormat(choujiangbili) + "累计抽奖");

		// The image comes from the first goods item and uses the app-wide loader and display
		// options.
		imageLoader.displayImage(orderDetail.getOrderGoods().get(0)
				.getGoodsImage(), ivGoodsImage, AppGlobals.getDisplayOptions());

	}

	/**
	 * Called from onCreate after the intent extras are read, so orderStatus is already set here.
	 */
	private void initViews() {
		userToken = AppConfig.userId;
		imageLoader = AppGlobals.imageLoader;
		rlAddress = (RelativeLayout) findViewById(AppResources.IdRes.rl_goods_detail_address);
		rlGoodsType = (RelativeLayout) findViewById(AppResources.IdRes.rl_goods_detail_type);
		rlLogistics = (RelativeLayout) findViewById(AppResources.IdRes.rl_goods_detail_wuliu);
		rlQuanPsd = (RelativeLayout) findViewById(AppResources.IdRes.rl_quan_detail_psd);
		rlQuanTime = (RelativeLayout) findViewById(AppResources.IdRes.rl_quan_detail_time);
		llNamePay = (LinearLayout) findViewById(AppResources.IdRes.ll_goods_detail_namePay);
		llQuan = (LinearLayout) findViewById(AppResources.IdRes.ll_quan_detail_quan);

		ivGoodsImage = (ImageView) findViewById(AppResources.IdRes.iv_11);
		ivBack = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
		rlOrderDetail = (RelativeLayout) findViewById(AppResources.IdRes.rl_orderdetail);

		tvQuanExpired = (TextView) findViewById(AppResources.IdRes.tv_quan_guoqi);
		tvQuanRandomDraw = (TextView) findViewById(AppResources.IdRes.tv_quan_suishi);
		tvQuanCode = (TextView) findViewById(AppResources.IdRes.tv_quan_code);
		tvQuanEnable = (TextView) findViewById(AppResources.IdRes.tv_quan_enable);
		tvQuanEndTime = (TextView) findViewById(AppResources.IdRes.tv_quan_endTime);
		tvPayed = (TextView) findViewById(AppResources.IdRes.tv_ods_payed);

		tvSpecText = (TextView) findViewById(AppResources.IdRes.tv_ods_text);
		tvGoodsName = (TextView) findViewById(AppResources.IdRes.tv_ods_name);
		tvNumber = (TextView) findViewById(AppResources.IdRes.tv_ods_number);
		tvTotalCount=(TextView) findViewById(AppResources.IdRes.tv_ods_quantity1);
		tvShippingFee = (TextView) findViewById(AppResources.IdRes.tv_ods_shippingFee);
		tvConsignee = (TextView) findViewById(AppResources.IdRes.tv_ods_my_name);
		tvPhone = (TextView) findViewById(AppResources.IdRes.tv_ods_phone);
		tvAddress = (TextView) findViewById(AppResources.IdRes.tv_ods_address);

		tvOrderSn = (TextView) findViewById(AppResources.IdRes.tv_ods_orderSn);
		tvAddTime = (TextView) findViewById(AppResources.IdRes.tv_ods_addtime);
		tvPhoneMob = (TextView) findViewById(AppResources.IdRes.tv_ods_phoneMob);
		tvQuantity = (TextView) findViewById(AppResources.IdRes.tv_ods_quantity);
		tvTotalPrice = (TextView) findViewById(AppResources.IdRes.tv_ods_price);
		tvTime = (TextView) findViewById(AppResources.IdRes.tv_ods_time);
		tvSales = (TextView) findViewById(AppResources.IdRes.tv_ods_sales);
		tvNewPrice = (TextView) findViewById(AppResources.IdRes.tv_ods_newPrice);
		tvOldPrice = (TextView) findViewById(AppResources.IdRes.tv_ods_oldPrice);
		tvBili = (TextView) findViewById(AppResources.IdRes.tv_ods_bili);
		tvDesc = (TextView) findViewById(AppResources.IdRes.tv_ods_jianjie);

		btnBuy = (Button) findViewById(AppResources.IdRes.btn_shopping_buy);
		// parseInt needs orderStatus to be an integer string. Codes outside the listed cases leave
		// the button with its layout text, and status 40 also marks the voucher as consumed.
		switch (Integer.parseInt(orderStatus)) {
		case 0:
			btnBuy.setText("取消订单");
			break;
		case 10:
			btnBuy.setText("已支付");
			break;
		case 11:
			btnBuy.setText("待支付");
			break;
		case 20:
			btnBuy.setText("待发货");
			break;
		case 30:
			btnBuy.setText("已发货");
			break;
		case 40:
			btnBuy.setText("交易完成");
			tvQuanEnable.setText("已消费");
			break;
		default:
			break;
		}

		rlOrderDetail.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_mal_back) {
			this.finish();
		} else if (id == AppResources.IdRes.btn_shopping_buy) {
			// 待付款可取消；已发货先输支付密码再确认收货
			if ("11".equals(orderStatus)) {
				// Only statuses 11, 30 and 40 act on a tap; the other statuses only label the
				// button.
				cancelOrder();
			} else if ("30".equals(orderStatus)) {
				// Request code 1 ties the password screen's result to onActivityResult, which then
				// starts the confirm task.
				startActivityForResult(new Intent(this, ActivityCheckConfirmReceivePsd.class).putExtra("orderId", orderId), 1);
			} else if ("40".equals(orderStatus) && orderDetail != null) { // 已完成：去评价
				// The store id comes from the loaded order, so until orderDetail is set a tap here
				// does nothing.
				startActivity(new Intent(this, OrderAppraiseActivity.class).putExtra("orderId", orderId)
						.putExtra("goodsId", getIntent().getStringExtra("goodsId")).putExtra("shopId", orderDetail.getStoreId()));
			}
		} else if (id == AppResources.IdRes.rl_orderdetail) {
			Intent intent = new Intent();
			// orderType "material" opens the goods page and any other value opens the voucher
			// page; orderType must be non-null here. Both pages get the goodsId extra that was
			// passed to this screen.
			if(orderType.equals("material")){
				intent.setClass(this, GoodsDetailActivity.class);
			}else{
				intent.setClass(this, VoucherDetailActivity.class);
			}
			intent.putExtra("goodsId",
					getIntent().getStringExtra("goodsId"));
			startActivity(intent);
		}

	}

	// 取消或确认收货的应答：提示 msg，成功后回到订单列表（列表在 onResume 时重新加载）
	final void showResult(String result) {
		// Both the message and the success check are read from the same reply string, so the toast
		// shows whether or not the call succeeded.
		PromptManager.showToast(this, JsonUtil.getValue(result, "msg"));
		if (JsonUtil.checkResult(result)) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1 carries the password; a cancelled screen leaves the
		// order untouched.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			payPassword = data.getStringExtra("password");
			confirmOrder();
		}
	}

	private void confirmOrder() {
		// Like the other tasks, this one starts only when a user id is present, but unlike
		// loadOrderDetail it shows no progress dialog first.
		if (userToken != null && !userToken.equals("")) {
			new OrderConfirmTask(this, this).execute(new View[0]);
		}
	}

	private void cancelOrder() {
		if (userToken != null && !userToken.equals("")) {
			new OrderCancelTask(this, this).execute(new View[0]);
		}
	}

}
