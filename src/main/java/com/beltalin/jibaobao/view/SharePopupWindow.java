/*
 * Bottom popup listing share targets, plus copy and cancel actions. The constructor inflates the
 * layout, routes every item's clicks to onClick and sets the popup to full width, wrapped height,
 * focusable, on a translucent background. onClick matches the view id to build a Share for the
 * chosen platform, or copies the link to the clipboard. Each link carries the userId read from
 * SharedPreferencesHelper. DismissTouchListener reads contentView to close the popup on touches
 * above the panel.
 */
package com.beltalin.jibaobao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.Share;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements
		View.OnClickListener {
	
	private TextView cancelButton;
	private LinearLayout friendLayout;
	private LinearLayout qqLayout;
	private LinearLayout qzoneLayout;
	private LinearLayout weixinLayout;
	private LinearLayout sinaLayout;
	private LinearLayout copyLayout;
	private Context context;
	/**
	 * Package-private so DismissTouchListener can find pop_layout inside it.
	 */
	View contentView;
	/**
	 * Passed to the WeChat and WeChat Moments shares only; the other targets receive an empty
	 * image string.
	 */
	private String imageUrl;
	
	@SuppressWarnings("deprecation")
	public SharePopupWindow(Activity context, String imageUrl) {
		super(context);
		this.context=context;
		this.imageUrl=imageUrl;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so the root's own layout params are dropped; the size comes
		// from setWidth and setHeight below.
		contentView = inflater.inflate(AppResources.LayoutRes.popu_share_layout, null);
		
		cancelButton = (TextView) contentView.findViewById(AppResources.IdRes.tv_share_cancel);
		friendLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_friend);
		qqLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_qq);
		qzoneLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_qqspace);
		weixinLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_weixin);
		sinaLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_sina);
		copyLayout=(LinearLayout) contentView.findViewById(AppResources.IdRes.layout_share_copy);

		
		cancelButton.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		
		
		// Every clickable item is wired above, before the view is handed to the popup.
		setContentView(contentView);
		setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes focus from the activity, so key events such as back go to the
		// popup.
		setFocusable(true);
		setAnimationStyle(AppResources.StyleRes.AppTheme);
		// ARGB colour: alpha 0xb0 over black, so the screen behind shows through dimmed.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new DismissTouchListener(this));
	}

	@SuppressLint("NewApi")
	public void copyToClipboard(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(content.trim());
		Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onClick(View v) {
		
		// Resource ids are compared in an if chain; each share branch passes a target name and the
		// matching SHARE_MEDIA constant, and none of them dismisses the popup.
		int id = v.getId(); 
		if(id==AppResources.IdRes.tv_share_cancel){
			dismiss(); 
		}else if(id == AppResources.IdRes.layout_share_friend){
			Share shareUtils = new Share(context, "weixinCircle", "来自集宝宝", "http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), "示例科技,大家一起加入吧！！！",imageUrl);
			shareUtils.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, false);
		}else if(id == AppResources.IdRes.layout_share_qq){
			Share shareUtils = new Share(context, "qq", "来自集宝宝","http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), "示例科技,大家一起加入吧！！！", "");
			shareUtils.share(context, SHARE_MEDIA.QQ, false);
		}else if(id == AppResources.IdRes.layout_share_qqspace){
			Share shareUtils = new Share(context, "qzone", "来自集宝宝","http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), "示例科技,大家一起加入吧！！！", "");
			shareUtils.share(context, SHARE_MEDIA.QZONE, false);
		}else if(id == AppResources.IdRes.layout_share_weixin){
			Share shareUtils = new Share(context, "weixin", "来自集宝宝","http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), "示例科技,大家一起加入吧！！！",imageUrl);
			shareUtils.share(context, SHARE_MEDIA.WEIXIN, false);
		}else if(id == AppResources.IdRes.layout_share_sina){
			Share shareUtils = new Share(context, "sina", "来自集宝宝","http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), "示例科技,大家一起加入吧！！！", "");
			shareUtils.share(context, SHARE_MEDIA.SINA, false);
		}else if(id == AppResources.IdRes.layout_share_copy){
			// Copies the same userId-bearing login link that the share branches send.
			copyToClipboard("http://weixin1.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), context);
			}
		}


}
