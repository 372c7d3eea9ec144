/*
 * Base review screen with a star rating, text and a row of photos. The camera and album buttons
 * use listeners that share an AppraiseHolder, and their results come back in onActivityResult
 * under request codes 1 and 2, which rebuild the thumbnail row from photoPaths. Submit truncates
 * the rating and calls submit, which by default remaps its arguments into submitComment.
 * submitComment does nothing here, so a subclass must override one of the two. The reviewed
 * object's id is read from the intent under the key that getIdKey returns.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.BitMapUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;

/**
 * 评价页：星级、文字、照片（相机 1 / 相册 2）；提交交给子类
 */
public abstract class BaseAppraiseActivity extends Activity implements OnClickListener {

	/** 选中的照片路径 */
	public ArrayList<String> photoPaths = new ArrayList<String>();
	RatingBar scoreBar;
	EditText contentEdit;
	LinearLayout photoLayout;
	/** 被评价对象的 id（订单或商家） */
	String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		// getIdKey runs inside super.onCreate, so a subclass override must not depend on fields
		// that the subclass sets afterwards.
		targetId = getIntent().getStringExtra(getIdKey());
		scoreBar = (RatingBar) findViewById(R.id.rb_appraise_score);
		contentEdit = (EditText) findViewById(R.id.et_appraise_content);
		photoLayout = (LinearLayout) findViewById(R.id.layout_appraise_photos);
		AppraiseHolder holder = new AppraiseHolder(this);
		findViewById(R.id.btn_appraise_camera).setOnClickListener(new CaptureClickListener(holder));
		findViewById(R.id.btn_appraise_album).setOnClickListener(new AppraiseAlbumClickListener(holder));
		findViewById(R.id.iv_appraise_back).setOnClickListener(this);
		findViewById(R.id.btn_appraise_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_appraise_back) {
			finish();
		} else if (v.getId() == R.id.btn_appraise_submit) {
			// The rating is cut to an int, e.g. 3.5 stars becomes "3".
			String score = String.valueOf((int) scoreBar.getRating());
			// The score fills both totalScore and tasteScore, targetId goes into the storeId slot,
			// and the tag, time and price slots are empty.
			submit(score, "", "", targetId, "", "", "", score, photoPaths);
		}
	}

	/** Intent 中对象 id 的键 */
	public String getIdKey() {
		// Falls back to getOrderIdKey, which returns null unless overridden.
		return getOrderIdKey();
	}

	public String getOrderIdKey() {
		return null;
	}

	/** 商家评价的形式；默认转成订单评价的形式 */
	public void submit(String totalScore, String tagId, String tag,
			String storeId, String buyTime, String perCost, String price,
			String tasteScore, ArrayList<String> imgs) {
		// The storeId slot becomes orderId, and one score is reused for service, pace and effect.
		// For example, 4 stars gives submitComment(targetId, goodsId, shopId, "4", "4", "4", text,
		// "buyer", photos).
		submitComment(storeId, getIntent().getStringExtra("goodsId"), getIntent().getStringExtra("shopId"),
				totalScore, totalScore, totalScore, contentEdit.getText().toString(), "buyer", imgs);
	}

	/**
	 * Empty by default, so nothing is sent unless a subclass overrides this method or submit.
	 */
	public void submitComment(String orderId, String goodsId, String shopId,
			String serviceScore, String paceScore, String effectScore, String content, String type,
			final ArrayList<String> imageUrls) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the photos and the row unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 1) {
			// 相机只返回缩略图
			String path = BitMapUtil.saveBitmap((Bitmap) data.getExtras().get("data"));
			if (StringUtils.isNotEmpty(path))
				photoPaths.add(path);
		} else if (requestCode == 2) {
			// The album result replaces the whole list rather than appending, so an earlier camera
			// photo is dropped unless the album returns it too.
			photoPaths = data.getStringArrayListExtra("photos");
		}
		// The row is rebuilt from scratch each time, with each photo decoded at full size into a
		// 120×120 px view.
		photoLayout.removeAllViews();
		for (String path : photoPaths) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			photoLayout.addView(image, new LinearLayout.LayoutParams(120, 120));
		}
	}

	/**
	 * Gives the photo listeners the activity and its Context, which are the same object.
	 */
	static class AppraiseHolder {
		final BaseAppraiseActivity activity;
		final Context context;

		AppraiseHolder(BaseAppraiseActivity activity) {
			this.activity = activity;
			this.context = activity;
		}
	}
}
