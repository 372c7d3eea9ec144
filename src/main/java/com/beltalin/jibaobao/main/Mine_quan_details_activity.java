/*
 * Shows one coupon's details and a QR code for it. loadCouponDetail shows a progress dialog and
 * starts CouponDetailTask. showQrCode renders the content it is given and closes that dialog.
 * Tapping the use row opens VoucherDetailActivity for the coupon held in the coupon field.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.ConponEntity;
import com.beltalin.jibaobao.util.EncodingHandler;
import com.beltalin.jibaobao.util.PromptManager;

public class Mine_quan_details_activity extends Activity implements View.OnClickListener {
	
	private ImageView qrCodeImage;
	private ImageView backButton;
	private RelativeLayout useCouponLayout;
	/**
	 * Package-private with the text fields below, so other classes in this package can set the
	 * coupon and fill in its name, date and password.
	 */
	ConponEntity coupon;
	TextView nameText;
	TextView dateText;
	TextView passwordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_quan_details_layout);
		initViews();
		loadCouponDetail();

	}
	
	public void showQrCode(String content) {

		try {
			// 600 is passed as the size argument. On a WriterException the image view is left
			// unchanged and only the stack trace is printed.
			Bitmap bitmap = EncodingHandler.createQRCode(content, 600);
			qrCodeImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		// Sits outside the try, so the dialog closes whether or not encoding succeeded.
		PromptManager.closeProgressDialog();
	}
	
	public void initViews() {
		qrCodeImage = (ImageView) findViewById(AppResources.IdRes.iv_code);
		backButton = (ImageView) findViewById(AppResources.IdRes.mine_set_back);
		useCouponLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_mql_quan);
		nameText = (TextView) findViewById(AppResources.IdRes.tv_conpon_detail_name);
		dateText = (TextView) findViewById(AppResources.IdRes.tv_conpon_detail_date);
		passwordText = (TextView) findViewById(AppResources.IdRes.tv_conpon_detail_conponpwd);

		backButton.setOnClickListener(this);
		useCouponLayout.setOnClickListener(this);
	}
	
	public void loadCouponDetail() {		
		PromptManager.showProgressDialog(this);
		new CouponDetailTask (this, this).execute(new Void[0]);
	}
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		if (id == AppResources.IdRes.mine_set_back) {
			finish();

		} else if (id == AppResources.IdRes.rl_mql_quan) {
			// Needs coupon to be set first; its coupon id is sent under the goodsId key.
			Intent intent = new  Intent(this,VoucherDetailActivity.class);
			intent.putExtra("goodsId",coupon.getCoupon_id());
			startActivity(intent);
		} 
	}
	
}
