package com.beltalin.beltalin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 商品详情的分享弹窗（底部）：把商品链接（带分享人 id）分享给微信好友或朋友圈。
 */
public class DJKShareWindow extends PopupWindow {

	private final Activity activity;
	private final String url;
	private final String imageUrl;
	private final String title;

	public DJKShareWindow(Activity activity, String goodsId, String userId, String imageUrl,
			String title) {
		super(activity);
		this.activity = activity;
		this.url = "http://weixin1.shop.example/Goods/detail?goodsId=" + goodsId + "&t_id=" + userId
				+ "&sApp=djkH";
		this.imageUrl = imageUrl;
		this.title = title;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.addView(item("分享给微信好友", "weixin", SHARE_MEDIA.WEIXIN));
		content.addView(item("分享到朋友圈", "weixinCircle", SHARE_MEDIA.WEIXIN_CIRCLE));
		TextView cancel = text("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		content.addView(cancel);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private TextView text(String label) {
		TextView tv = new TextView(activity);
		tv.setText(label);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	private TextView item(String label, final String platform, final SHARE_MEDIA media) {
		TextView tv = text(label);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DJKShare(activity, platform, title, url, title, imageUrl).share(activity, media, true);
				dismiss();
			}
		});
		return tv;
	}
}
