/*
 * Shows the screen after a red packet is sent, with options to share a claim link to WeChat or
 * WeChat Moments or to cancel the packet. redId and desc arrive as intent extras and userId comes
 * from shared preferences; all three feed the share link or the cancel task. The cancel text and
 * the back key both open a confirm dialog whose buttons use the same onClick as the screen's own
 * views. Confirming opens DJKSendRedPacket, starts CancelRedPacketTask when a userId is stored,
 * and closes this screen.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.DJKShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 红包发送成功页面
 */
public class SendRedMoneySuccess extends Activity implements View.OnClickListener {

	String redId;
	String userId;
	private TextView cancelText;
	private Dialog cancelDialog;
	private Window dialogWindow;
	private Button cancelButton;
	private Button okButton;
	private ImageView backButton;
	private Button weixinButton;
	private Button friendsButton;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_red_money_success);
		Intent intent = getIntent();
		redId = intent.getStringExtra("redId");
		desc = intent.getStringExtra("desc");
		initViews();
	}

	/**
	 * 按键监听,可以监听键盘和返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed here so the user is asked before leaving. The back arrow view
		// still finishes directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 键盘返回键
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		cancelText = (TextView) findViewById(R.id.tv_srp_cancel);
		weixinButton = (Button) findViewById(R.id.bt_weixin);
		friendsButton = (Button) findViewById(R.id.bt_friends);
		backButton = (ImageView) findViewById(R.id.iv_red_back);

		backButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
	}

	/**
	 * 取消红包
	 */
	private void showCancelDialog() {
		// Builds a new Dialog on each call, replacing cancelDialog and dialogWindow, which the
		// dialog button handlers use.
		cancelDialog = new Dialog(this);
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.setContentView(R.layout.cancel_redpacket_dialog_layout);
		dialogWindow = cancelDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// These width and height changes only take effect through setAttributes below. The
		// transparent drawable replaces the window's default background.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		cancelDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogWindow.setAttributes(lp);
		// Must follow setContentView so the two buttons can be found in the dialog window.
		initDialogViews();
		cancelDialog.show();
	}

	private void initDialogViews() {
		cancelButton = (Button) dialogWindow.findViewById(R.id.btn_cancel_cancel);
		okButton = (Button) dialogWindow.findViewById(R.id.btn_cancel_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel_cancel:
			cancelDialog.cancel();
			break;
		case R.id.btn_cancel_ok:
			// 请求取消红包
			Intent intent = new Intent(SendRedMoneySuccess.this,
					DJKSendRedPacket.class);
			startActivity(intent);
			// Starts the cancel task before finish. The task is skipped when no userId is stored.
			cancelRedPacket();
			finish();
			break;
		case R.id.tv_srp_cancel:
			showCancelDialog();
			break;
		case R.id.iv_red_back:
			finish();
			break;
		case R.id.bt_weixin:
			// The sharer's userName from preferences goes into the title, and redId and userId go
			// into the link's query; a null value is joined as the text null. The new DJKShare is
			// not kept: shareTo reads the static DJKShare.mController afterwards.
			new DJKShare(
					this,
					"weixin",
					"你的好友“"
							+ SharedPreferencesHelper.getValueByKey(this,
									"userName") + "”给你包了一个示例红包，赶快打开看一看！",
					"http://weixin1.shop.example/HongBaos/lingQu?hongbaoId="
							+ redId + "&t_id=" + userId + "&sApp=djkH", desc,
					"");
			shareTo(this, SHARE_MEDIA.WEIXIN, DJKShare.mController);
			break;
		case R.id.bt_friends:
			new DJKShare(
					this,
					"weixinCircle",
					"你的好友“"
							+ SharedPreferencesHelper.getValueByKey(this,
									"userName") + "”给你包了一个示例红包，赶快打开看一看！",
					"http://weixin1.shop.example/HongBaos/lingQu?hongbaoId="
							+ redId + "&t_id=" + userId + "&sApp=djkH", desc,
					"");
			shareTo(this, SHARE_MEDIA.WEIXIN_CIRCLE, DJKShare.mController);
			break;
		}
	}

	public void shareTo(Context context, SHARE_MEDIA medium, UMSocialService mController) {
		// Passes the context, the medium and a ShareResultListener tied to this activity to
		// mController.a.
		mController.a(context, medium, new ShareResultListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// 取消还未被领的红包
	private void cancelRedPacket() {
		// userId is read once in initViews, so a null or empty value at that time means no cancel
		// request is sent.
		if (userId != null && !userId.equals("")) {
			new CancelRedPacketTask(this, this).execute();
		}
	}
}
