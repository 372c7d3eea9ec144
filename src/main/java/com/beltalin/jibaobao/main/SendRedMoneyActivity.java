/*
 * Lets the sender share a red packet or cancel it. onCreate reads the packet id and description
 * from the starting intent, and initViews reads the user id from shared preferences. Each share
 * button builds a Share whose link carries redId and userId, then passes the static
 * Share.mController to share together with a ShareResultListener. The back key and the cancel text
 * both open a confirm dialog; confirming opens SendRedPacketActivity, runs RequestRedMoneyTask
 * when a user id exists, and closes this screen.
 */
package com.beltalin.jibaobao.main;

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

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.Share;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * @功能描述:分享红包页面
 */
public class SendRedMoneyActivity extends Activity implements
        View.OnClickListener {
    /**
     * Passed to Share along with the title and link.
     */
    private String desc;
    private TextView cancelText;
    private Button okButton;
    private Button cancelButton;
    private ImageView backButton;
    private Button weixinButton;
    private Button friendsButton;
    private Dialog dialog;
    private Window dialogWindow;
    /**
     * Both go into the share link; userId also decides whether requestRedMoney starts its task.
     */
    String userId;
    String redId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.send_red_money_layout);
        Intent intent = getIntent();
        redId = intent.getStringExtra("redId");
        desc = intent.getStringExtra("desc");
        initViews();
    }

    /**
     * @方法功能:按返回键弹出取消红包分享dialog
     * @return Boolean
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back opens the cancel dialog and consumes the key event.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    /**
     * @方法功能:初始化页面
     */
    private void initViews() {
        cancelText = (TextView) findViewById(AppResources.IdRes.tv_srp_cancel);
        weixinButton = (Button) findViewById(AppResources.IdRes.bt_weixin);
        friendsButton = (Button) findViewById(AppResources.IdRes.bt_friends);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_red_back);
        backButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        userId = SharedPreferencesHelper.getValueByKey(this, "userId");
    }

    /**
     * @方法功能:取消红包分享dialog
     */
    private void showCancelDialog() {
        // A new Dialog is built on each call, replacing dialog and dialogWindow, so the dialog
        // buttons are always bound to the newest one.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutRes.cancel_redpacket_dialog_layout);
        dialogWindow = dialog.getWindow();
        // 获取对应的LayoutParams示例
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 对应重力感应属性
        dialogWindow.setGravity(Gravity.CENTER);
        // Full width and wrapped height; the ColorDrawable(0) background removes the default
        // window background so only the layout is drawn.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
        // The buttons are looked up in the dialog window, so this has to follow setContentView.
        bindDialogButtons();
        dialog.show();
    }

    /**
     * @方法功能:绑定dialog按钮
     */
    private void bindDialogButtons() {
        cancelButton = (Button) dialogWindow
                .findViewById(AppResources.IdRes.btn_cancel_cancel);
        okButton = (Button) dialogWindow.findViewById(AppResources.IdRes.btn_cancel_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel text opens the same confirm dialog as the back key.
        if (id == AppResources.IdRes.tv_srp_cancel) {
            showCancelDialog();
        } else if (id == AppResources.IdRes.btn_cancel_cancel) {
            dialog.cancel();
        } else if (id == AppResources.IdRes.btn_cancel_ok) {
            // Confirming the cancel returns to the packet form and then closes this screen.
            Intent it = new Intent(this, SendRedPacketActivity.class);
            startActivity(it);
            requestRedMoney();// 取消领取红包
            finish();
        } else if (id == AppResources.IdRes.bt_weixin) {
            // The title embeds the stored user name. Java string concatenation turns a null name,
            // redId or userId into the text null.
            new Share(this, "weixin", "你的好友“"+SharedPreferencesHelper.getValueByKey(SendRedMoneyActivity.this, "userName")+"”给你包了一个星辰红包，赶快打开看一看！",
                    "http://weixin1.xingchen.example/HongBaos/lingQu?hongbaoId=" + redId + "&t_id=" + userId, desc,"");
            // This button passes "weixin" and WEIXIN; the next one passes "weixinCircle" and
            // WEIXIN_CIRCLE.
            share(this, SHARE_MEDIA.WEIXIN, Share.mController);
        } else if (id == AppResources.IdRes.bt_friends) {
            new Share(this, "weixinCircle", "你的好友“"+SharedPreferencesHelper.getValueByKey(SendRedMoneyActivity.this, "userName")+"”给你包了一个星辰红包，赶快打开看一看！",
                    "http://weixin1.xingchen.example/HongBaos/lingQu?hongbaoId=" + redId + "&t_id=" + userId, desc,"");
            share(this, SHARE_MEDIA.WEIXIN_CIRCLE, Share.mController);
        } else if (id == AppResources.IdRes.iv_red_back) {
            finish();
        }
    }

    /**
     * @说明:use the parameters sending to start sdk for sharing
     * @功能描述: 执行分享
     */
    public void share(Context context, SHARE_MEDIA platForm, UMSocialService mController) {
        // 分享的实现
        mController.a(context, platForm, new ShareResultListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * @方法功能: 请求取消红包
     */
    private void requestRedMoney() {
        // With no stored user id, no task is started.
        if (userId != null && !userId.equals("")) {
            new RequestRedMoneyTask(this, this).execute();
        }
    }
}
