/*
 * Shows the text-and-image detail of a product or voucher whose JSON arrives in the "detail"
 * extra, with the "type" extra choosing the branch, "goods" or "conpon". The JSON is parsed first:
 * this fills the description list, remembers the share image URL and keeps the parsed entity in a
 * field. The notice and price views are then filled from that entity. The buy button later reads
 * the same field, so it depends on a successful parse, and a signed-out user is sent to the login
 * screen instead.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.CouponDetailAdapter;
import com.beltalin.jibaobao.adapter.GoodsDescAdapter;
import com.beltalin.jibaobao.entity.CouponDetail;
import com.beltalin.jibaobao.entity.GoodsDetail;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.SharePopupWindow;

/**
 * 图文详情界面
 */
public class ImageTextDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_idt_new;
	private TextView tv_idt_old;
	private Button btn__idt_buy;
	private TextView tv_idt_leijichou;
	private TextView tv_itd_notice;
	private ListView lv_itd;
	private ImageView iv_itd_back;
	private ImageView iv_itd_share;
	private RelativeLayout layout_idt_top;
	String detailJson;

	private JsonParser jsonParser;
	private CouponDetail coupon;
	private GoodsDetail goods;
	private LinearLayout layout_product_produce;// 详情有数据的布局
	private LinearLayout tv_product_produce;// 详情无数据布局
	/**
	 * Share image URL; it stays null until a parse finds a goods image_url or a coupon
	 * default_image.
	 */
	private String imageUrl = null;
	private String type;
	private int pendingCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.activity_image_text_detail);

		initViews();
		// An empty or missing extra skips parsing and only shows the error toast; a type other
		// than the two known values renders nothing.
		if(!TextUtils.isEmpty(detailJson)){
			if(type.equals("goods")){
				showGoodsNotice(parseGoods(detailJson));
			}else if(type.equals("conpon")){
				showCouponNotice(parseCoupon(detailJson));
			}
		}else{
			CustomToast.showToast(this,"数据异常",2000);
		}

		// Focus is moved to the top layout last, after the list adapter has been set, so the
		// screen opens with that layout holding focus.
		layout_idt_top.setFocusable(true);
		layout_idt_top.setFocusable(true);
		layout_idt_top.setFocusableInTouchMode(true);
		layout_idt_top.requestFocus();
	}

	/**
	 * Reads both extras before the views are looked up; onCreate relies on type and detailJson
	 * being set here.
	 */
	public void initViews() {
		type=this.getIntent().getStringExtra("type");
		this.jsonParser = new JsonParser();
		detailJson=this.getIntent().getStringExtra("detail");
		tv_idt_new = (TextView) findViewById(AppResources.IdRes.tv_idt_new);
		tv_idt_old = (TextView) findViewById(AppResources.IdRes.tv_idt_old);
		btn__idt_buy = (Button) findViewById(AppResources.IdRes.btn__idt_buy);
		tv_idt_leijichou = (TextView) findViewById(AppResources.IdRes.tv_idt_leijichou);
		tv_itd_notice = (TextView) findViewById(AppResources.IdRes.tv_itd_notice);
		lv_itd = (ListView) findViewById(AppResources.IdRes.lv_itd);
		iv_itd_back = (ImageView) findViewById(AppResources.IdRes.iv_itd_back);
		iv_itd_share = (ImageView) findViewById(AppResources.IdRes.iv_itd_share);
		layout_idt_top = (RelativeLayout) findViewById(AppResources.IdRes.layout_idt_top);
		layout_product_produce = (LinearLayout) findViewById(AppResources.IdRes.layout_product_produce);
		tv_product_produce = (LinearLayout) findViewById(AppResources.IdRes.tv_product_produce);
		iv_itd_back.setOnClickListener(this);
		iv_itd_share.setOnClickListener(this);
		btn__idt_buy.setOnClickListener(this);
	}

	/**
	 * Takes the "data" member of the top-level JSON object and maps it onto GoodsDetail with Gson.
	 * A non-empty mobile_desc_json list shows the description layout and feeds GoodsDescAdapter;
	 * otherwise the empty-state layout and a toast appear. If "data" is absent, the goods field
	 * keeps its previous value and that value is returned.
	 */
	public GoodsDetail parseGoods(String json) {
		JsonElement object = jsonParser.parse(json).getAsJsonObject()
				.get("data");
		Gson gson = new Gson();
		if (object != null) {
			goods = gson.fromJson(object, GoodsDetail.class);
			if(goods!=null){
				imageUrl = goods.image_url;
			}
			if (goods.mobile_desc_json != null
					&& goods.mobile_desc_json.size() != 0)
			{
				layout_product_produce.setVisibility(View.VISIBLE);
				lv_itd.setAdapter(new GoodsDescAdapter(getLayoutInflater(),
						goods.mobile_desc_json));
			} else{
				tv_product_produce.setVisibility(View.VISIBLE);
				CustomToast.showToast(this,"抱歉，商品数据不全",2000);
			}
		}
		return goods;
	}

	/**
	 * Follows the same flow as parseGoods for vouchers: "data" becomes a CouponDetail,
	 * default_image becomes the share image, and a non-empty twDetail list drives
	 * CouponDetailAdapter.
	 */
	public CouponDetail parseCoupon(String json) {
		JsonElement object = jsonParser.parse(json).getAsJsonObject()
				.get("data");
		Gson gson = new Gson();
		if (object != null) {
			coupon = gson.fromJson(object, CouponDetail.class);
			if(coupon != null) {
				imageUrl = coupon.default_image;
			}
			if (coupon.twDetail != null && coupon.twDetail.size() != 0) {
				layout_product_produce.setVisibility(View.VISIBLE);
				lv_itd.setAdapter(new CouponDetailAdapter(this,
						coupon.twDetail));
			}else{
				tv_product_produce.setVisibility(View.VISIBLE);
				CustomToast.showToast(this,"抱歉，商品数据不全",2000);
			}
		}
		return coupon;
	}

	/**
	 * Fills the purchase notice by putting six values into a resource template that is rendered as
	 * HTML: the phone number (empty if missing), the opening hours, and the range, method, fee and
	 * time from peisong_json, each of which defaults to "暂无".
	 */
	public void showGoodsNotice(GoodsDetail goods) {
		String tel= StringUtils.isNotEmpty(goods.tel)? goods.tel:"";
		String openHours=StringUtils.isNotEmpty(goods.yye_time)? goods.yye_time:"暂无";
		String deliveryRange=goods.peisong_json!=null?goods.peisong_json.fanwei:"暂无";
		String deliveryMethod=goods.peisong_json!=null?goods.peisong_json.kuaidi:"暂无";
		String deliveryFee=goods.peisong_json!=null?goods.peisong_json.feiyong:"暂无";
		String deliveryTime=goods.peisong_json!=null?goods.peisong_json.shijian:"暂无";
		String noticeText = String.format(this.getResources().getString(
						AppResources.StringRes.buynotice_goods_text), tel, openHours, deliveryRange, deliveryMethod, deliveryFee, deliveryTime);
		tv_itd_notice.setText(Html.fromHtml(noticeText));
		// Both prices must be present. When the sale price is higher, for example 120 against 100,
		// the struck-through old price is hidden.
		if (!TextUtils.isEmpty(goods.price) && !TextUtils.isEmpty(goods.market_price)) {
			if(Double.parseDouble(goods.price)>Double.parseDouble(goods.market_price)){
				tv_idt_old.setVisibility(View.INVISIBLE);
			}
			tv_idt_new.setText(goods.price);
			tv_idt_old.setText(goods.market_price);
			tv_idt_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// choujiang_bili is parsed as a double and formatted by StringUtils.getPercentFormat
		// before the currency sign is added in front.
		if(!TextUtils.isEmpty(goods.choujiang_bili)){
			tv_idt_leijichou.setText("￥"+ StringUtils.getPercentFormat(Double.parseDouble(goods.choujiang_bili)) + "累计抽奖");
		}
	}

	/**
	 * Voucher notice: the start and end times are parsed as longs and formatted with
	 * StringUtils.getDate(..., 1), and each of the five values falls back to "无" when empty.
	 */
	public void showCouponNotice(CouponDetail coupon) {
		String noticeText = String.format(this.getResources().getString(
				AppResources.StringRes.buynotice_text),
				StringUtils.isNotEmpty(coupon.start_time)? StringUtils.getDate(Long.parseLong(coupon.start_time),1):"无",
				StringUtils.isNotEmpty(coupon.end_time)? StringUtils.getDate(Long.parseLong(coupon.end_time),1):"无",
				StringUtils.isNotEmpty(coupon.unuse_time_desc)? coupon.unuse_time_desc:"无",
				StringUtils.isNotEmpty(coupon.use_time_desc)? coupon.use_time_desc:"无",
						StringUtils.isNotEmpty(coupon.use_rule_desc)? coupon.use_rule_desc:"无");
		tv_itd_notice.setText(Html.fromHtml(noticeText));
		if (!TextUtils.isEmpty(coupon.price) && !TextUtils.isEmpty(coupon.market_price)) {
			if(Double.parseDouble(coupon.price)>Double.parseDouble(coupon.market_price)){
				tv_idt_old.setVisibility(View.INVISIBLE);
			}
			tv_idt_new.setText(coupon.price);
			tv_idt_old.setText(coupon.market_price);
			tv_idt_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(!TextUtils.isEmpty(coupon.choujiang_bili+"")){
			tv_idt_leijichou.setText("￥"+ StringUtils.getPercentFormat(coupon.choujiang_bili) + "抽奖");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_itd_back) {
			finish();
		} else if (id == AppResources.IdRes.iv_itd_share) {
			// The share popup is anchored at the bottom centre of the root layout and receives the
			// remembered image URL.
			new SharePopupWindow(this, imageUrl).showAtLocation((View) findViewById(AppResources.IdRes.layout_idt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == AppResources.IdRes.btn__idt_buy) {
			// 已经登录了
			String userId = SharedPreferencesHelper.getValueByKey(this,"userId");
			if (StringUtils.isNotEmpty(userId)) {
				if(type.equals("goods")){
					// Stock is parsed as an integer, and only a positive count leads on; the order
					// screen then gets the name, the id and the unit price as a Double.
					if(goods!=null&&Integer.parseInt(goods.stock)>0){
						if(goods!=null&&!StringUtils.isEmpty(goods.goods_id)&&!StringUtils.isEmpty(goods.price)){
							Intent it = new Intent();
							it.setClass(ImageTextDetailActivity.this,WriteGoodsOrderActivity.class);
							it.putExtra("goodsName",goods.goods_name);
							it.putExtra("goodsId",goods.goods_id);
							it.putExtra("danjia",Double.valueOf(goods.price));
							startActivity(it);
						}
					}else{
						CustomToast.showToast(this,"暂无库存",2000);
					}
				}else if(type.equals("conpon")){
					// Vouchers need only a positive stock; the unit price extra is added only when
					// price is non-empty.
					if(coupon!=null&&Integer.parseInt(coupon.stock)>0){
						Intent it = new Intent();
						it.setClass(ImageTextDetailActivity.this,WriteVoucherOrderActivity.class);
						it.putExtra("goodsName",coupon.goods_name);
						if(coupon!=null&& StringUtils.isNotEmpty(coupon.price)){
							it.putExtra("danjia",Double.valueOf(coupon.price));
						}
						it.putExtra("goodsId",coupon.goods_id);
						startActivity(it);
					}else{
						CustomToast.showToast(this, "暂无库存", 2000);
					}
				}
			} else {
				Intent intent;
				intent = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// Login is started for a result with request code 1010.
				startActivityForResult(intent, 1010);
			}
		}
	}
}
