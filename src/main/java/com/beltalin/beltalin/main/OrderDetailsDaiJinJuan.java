/*
 * Shows the detail screen for one voucher order. onCreate reads the order and goods extras from
 * the launching Intent and the stored user id, binds the layout views, and starts
 * OrderDetailLoadTask only when a user id exists. bindOrder fills the views from the orderDetails
 * field, so that field must hold an entity with at least one goods item before bindOrder runs.
 * bindOrder ends by calling setupButtons, which relabels and rewires the bottom buttons according
 * to the status extra. reloadOrder and confirmReceipt re-read the user id and start
 * DeleteOrderTask2 and CancelOrderTask2.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity.OrderGoods;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;

public class OrderDetailsDaiJinJuan extends Activity implements
		OnClickListener {
	private ImageView backButton;
	private Button cancelButton;
	private Button payButton;
	private Button deleteButton;
	private Button logisticsButton;
	private TextView goodsNameText;
	private TextView goodsNumberText;
	private TextView quantity1Text;
	private TextView phoneText;
	private TextView orderSnText;
	private TextView addTimeText;
	private TextView quantityText;
	private TextView priceText;
	private TextView timeText;
	private TextView salesText;
	private TextView newPriceText;
	private TextView oldPriceText;
	private TextView percentText;
	private TextView descText;
	private TextView payedText;
	private TextView infoText;
	private TextView expiredText;
	private TextView anytimeRefundText;
	private TextView endTimeText;
	private TextView codeText;
	private TextView enableText;
	private RelativeLayout passwordLayout;
	private RelativeLayout timeLayout;
	private LinearLayout quanLayout;
	private RelativeLayout quanDetailLayout;
	private LinearLayout namePayLayout;
	private ImageView goodsImage;

	/**
	 * Unlike status, these fields are package-private, so other classes in this package can read
	 * them; each is null when its extra is missing.
	 */
	String orderId;
	String recId;
	private String status;
	String userId;
	String authUserId;
	String authAppId;
	String yueJine;
	String goodsName;
	String goodsNumber;
	String goodsPrice;
	String goodsPic;
	String orderSn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_djq);

		// 获取订单id
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		status = intent.getStringExtra("status");
		recId = intent.getStringExtra("rec_id");
		orderSn = intent.getStringExtra("order_sn");
		authUserId = intent.getStringExtra("authUserId");
		authAppId = intent.getStringExtra("authAppId");
		yueJine = intent.getStringExtra("yueJine");
		goodsName = intent.getStringExtra("name");
		goodsNumber = intent.getStringExtra("number");
		goodsPrice = intent.getStringExtra("price");
		goodsPic = intent.getStringExtra("pic");

		// A null or empty value here means no stored user, and requestOrderDetails then starts no
		// task, so the views keep their layout defaults.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		initViews();

		requestOrderDetails();
	}

	private void requestOrderDetails() {
		if (userId != null && !userId.equals("")) {
			// The task's varargs parameter is satisfied with an empty View array.
			new OrderDetailLoadTask(OrderDetailsDaiJinJuan.this,
					OrderDetailsDaiJinJuan.this).execute(new View[0]);
		}
	}

	/**
	 * Assigned outside this class and dereferenced by bindOrder without a null check.
	 */
	OrderDetailsShoppingEntity orderDetails;

	final void bindOrder() {
		// Only the first goods item is shown; an empty goods list makes get(0) throw
		// IndexOutOfBoundsException.
		OrderGoods og = orderDetails.getOrderGoods().get(0);// 订单子项
		String is_guoqitui = og.getIs_guoqitui();
		String is_suishitui = og.getIs_suishitui();
		String endTime = og.getEndTime();
		String code = og.getCode();

		// Null, empty and "0" all hide the label, and any other value shows it; for example "1"
		// makes expiredText visible. The same rule is used for is_suishitui below.
		if (is_guoqitui == null || "".equals(is_guoqitui)) {
			expiredText.setVisibility(View.GONE);
		} else {
			if (is_guoqitui.equals("0")) {
				expiredText.setVisibility(View.GONE);
			} else {
				expiredText.setVisibility(View.VISIBLE);
			}
		}
		if (is_suishitui == null || "".equals(is_suishitui)) {
			anytimeRefundText.setVisibility(View.GONE);
		} else {
			if (is_suishitui.equals("0")) {
				anytimeRefundText.setVisibility(View.GONE);
			} else {
				anytimeRefundText.setVisibility(View.VISIBLE);
			}
		}

		// The code check and the end-time check both hide the same timeLayout, so if either value
		// is missing the whole row is hidden.
		if (code == null || "".equals(code)) {
			timeLayout.setVisibility(View.GONE);
		} else {
			codeText.setText(code);
		}
		// The literal string "null" counts as missing too. Otherwise only the first ten characters
		// are shown, so a shorter value throws StringIndexOutOfBoundsException.
		if (endTime == null || "".equals(endTime) || "null".equals(endTime)) {
			timeLayout.setVisibility(View.GONE);
		} else {
			endTimeText.setText(endTime.substring(0, 10));
		}

		goodsNameText.setText("商品名称："
				+ orderDetails.getOrderGoods().get(0).getGoodsName());
		orderSnText.setText("订单编号：" + orderDetails.getOrderSn());
		// addTime must be a numeric string, or Long.parseLong throws NumberFormatException.
		addTimeText.setText("下单时间："
				+ StringUtils.getDate(Long.parseLong(orderDetails.getAddTime()),
						0));
		quantityText.setText("数量："
				+ orderDetails.getOrderGoods().get(0).getQuantity());
		priceText.setText("总价：" + orderDetails.getOrderAmount());
		salesText.setText("已售"
				+ orderDetails.getOrderGoods().get(0).getSales());
		newPriceText.setText("￥"
				+ StringUtils.getBigDecimal(orderDetails.getOrderGoods().get(0)
						.getPrice()));
		// The paid amount shown is item 0's price, the same value that newPriceText shows, not the
		// order total used in priceText.
		payedText.setText("实付款:"
				+ StringUtils.getBigDecimal(orderDetails.getOrderGoods().get(0)
						.getPrice()) + "元");
		descText.setText(""
				+ orderDetails.getOrderGoods().get(0).getGoodsDesc());
		// choujiangbili is parsed as a double, so a null or non-numeric value throws before the
		// image load and button setup below run.
		percentText.setText(StringUtils.getPercentFormat(Double
				.parseDouble(orderDetails.getChoujiangbili()))
				+ "累计抽奖");
		DJKApplication.getImageDisplayer().load(
				OrderDetailsDaiJinJuan.this,
				goodsImage,
				orderDetails.getOrderGoods().get(0).getGoodsImage(),
				ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);

		// Buttons are configured last, after every text view has been filled.
		setupButtons();
	}

	private void setupButtons() {
		// status comes straight from the Intent, so a missing extra makes equals throw
		// NullPointerException. Only "0", "10", "11" and "40" are handled, and any other status
		// leaves the buttons as inflated. Hidden buttons use INVISIBLE, so they keep their space
		// in the layout.
		if (status.equals("0")) {
			cancelButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
			logisticsButton.setText("删除订单");
			logisticsButton.setOnClickListener(new DeleteOrderClickListener2(
					OrderDetailsDaiJinJuan.this));
		} else if (status.equals("10")) {
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			logisticsButton.setText("取消订单");
			cancelButton.setVisibility(View.INVISIBLE);
			logisticsButton.setOnClickListener(new CancelOrderClickListener2(
					OrderDetailsDaiJinJuan.this));
		} else if (status.equals("11")) {
			// Status "11" is the only case where both cancelButton (with ReloadClickListener) and
			// the highlighted logisticsButton (with PayClickListener) stay active.
			cancelButton.setText("取消订单");

			logisticsButton.setText("付款");
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);
			logisticsButton.setTextColor(getResources().getColor(R.color.White));
			logisticsButton.setBackgroundResource(R.drawable.shape_order);

			logisticsButton.setOnClickListener(new PayClickListener(
					OrderDetailsDaiJinJuan.this));
			cancelButton.setOnClickListener(new ReloadClickListener(
					OrderDetailsDaiJinJuan.this));
		} else if (status.equals("40")) {
			deleteButton.setVisibility(View.INVISIBLE);
			payButton.setVisibility(View.INVISIBLE);

			cancelButton.setText("删除订单");
			logisticsButton.setText("评价");
			logisticsButton.setTextColor(getResources().getColor(R.color.White));
			logisticsButton.setBackgroundResource(R.drawable.shape_order);

			// Status "40" also keeps two actions: cancelButton gets DeleteActionClickListener, and
			// the highlighted logisticsButton gets OrderSaidClickListener2.
			cancelButton
					.setOnClickListener(new DeleteActionClickListener(
							OrderDetailsDaiJinJuan.this));
			logisticsButton.setOnClickListener(new OrderSaidClickListener2(this));
		}
	}

	/**
	 * userId is read from preferences again, so a change to the stored user since onCreate is
	 * picked up before DeleteOrderTask2 starts.
	 */
	final void reloadOrder() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new DeleteOrderTask2(this, this).execute(new View[0]);
		}
	}

	/**
	 * Follows the same user check as reloadOrder, but starts CancelOrderTask2.
	 */
	final void confirmReceipt() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new CancelOrderTask2(this, this).execute(new View[0]);
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the content view; bindOrder and
	 * setupButtons rely on these fields being set.
	 */
	private void initViews() {
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_quan_detail_psd);
		timeLayout = (RelativeLayout) findViewById(R.id.rl_quan_detail_time);
		namePayLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_namePay);
		quanLayout = (LinearLayout) findViewById(R.id.ll_quan_detail_quan);

		goodsImage = (ImageView) findViewById(R.id.iv_11);
		backButton = (ImageView) findViewById(R.id.iv_mal_back);
		expiredText = (TextView) findViewById(R.id.tv_quan_guoqi);
		anytimeRefundText = (TextView) findViewById(R.id.tv_quan_suishi);
		codeText = (TextView) findViewById(R.id.tv_quan_code);
		enableText = (TextView) findViewById(R.id.tv_quan_enable);
		endTimeText = (TextView) findViewById(R.id.tv_quan_endTime);

		payedText = (TextView) findViewById(R.id.tv_ods_payed);
		infoText = (TextView) findViewById(R.id.tv_ods_text);
		goodsNameText = (TextView) findViewById(R.id.tv_ods_name);
		goodsNumberText = (TextView) findViewById(R.id.tv_ods_number);
		quantity1Text = (TextView) findViewById(R.id.tv_ods_quantity1);
		phoneText = (TextView) findViewById(R.id.tv_ods_phone);
		orderSnText = (TextView) findViewById(R.id.tv_ods_orderSn);
		addTimeText = (TextView) findViewById(R.id.tv_ods_addtime);
		quantityText = (TextView) findViewById(R.id.tv_ods_quantity);
		priceText = (TextView) findViewById(R.id.tv_ods_price);
		timeText = (TextView) findViewById(R.id.tv_ods_time);
		salesText = (TextView) findViewById(R.id.tv_ods_sales);
		newPriceText = (TextView) findViewById(R.id.tv_ods_newPrice);
		oldPriceText = (TextView) findViewById(R.id.tv_ods_oldPrice);
		percentText = (TextView) findViewById(R.id.tv_ods_bili);
		descText = (TextView) findViewById(R.id.tv_ods_jianjie);
		logisticsButton = (Button) findViewById(R.id.tv_wuliu);
		cancelButton = (Button) findViewById(R.id.tv_cancels);
		payButton = (Button) findViewById(R.id.tv_pay);
		deleteButton = (Button) findViewById(R.id.tv_delete);
		// Only the back button uses this activity as its listener; the other buttons get their
		// listeners in setupButtons.
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_mal_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void deleteOrder() {
		if (userId != null && !userId.equals("")) {
			new ConfirmReceiveTask(this, this).execute(new View[0]);
		}
	}
}
