/*
 * Collects a red packet's money, count and wish, checks network and login, then opens a pay-way
 * dialog that picks between the recharge card and income balances. Two modes are told apart by the
 * title text: in 拼人气红包 the entered money is the total, and in 普通红包 the total is count times money.
 * Tapping the type label swaps the texts and clears both inputs. loadFinances starts
 * RedPacketFinancesTask, NetworkCheckTask sets hasNetwork in the background, and a coverable total
 * hands payment to PayButtonClickListener through setPayAction.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

/**
 * 发送红包
 *
 */
public class SendRedPacketActivity extends Activity implements
        View.OnClickListener {
    private TextView redPacketTypeText;
    private TextView titleText;
    private TextView contextText;
    private TextView moneyLabel;
    private EditText moneyEdit;
    private EditText countEdit;
    private EditText sayEdit;
    private ImageView backIcon;
    private ImageView infoIcon;
    Button confirmButton;

    TextView moneyTextLabel;
    TextView totalMoneyText;
    private Button payButton;
    private RadioGroup payWayGroup;
    private RadioButton conponDeleteRadio;
    private RadioButton conponDeletesRadio;
    /** 收益显示余额*/
    private TextView money1Text;
    /** 充值卡显示余额*/
    private TextView money2Text;
    /** 支付金额提示文本*/
    private TextView addText;
    /** 选择支付方式页面充值卡*/
    private RelativeLayout rechargeLayout;
    /** 选择支付方式页面收益*/
    private RelativeLayout incomeLayout;
    private RelativeLayout bigLayout;
    /** 支付总金额*/
    private TextView payTotalText;
    Dialog payWayDialog;
    Window dialogWindow;
    String userId;

    MyFinancesInfo financesInfo;
    /**
     * Set on confirm: "1" under the 拼人气红包 title, "0" under 普通红包.
     */
    String redPacketType;
    /**
     * Set in showPayWayDialog: "2" for the recharge card, "1" for income.
     */
    String payWay;
    /**
     * Balances as numeric strings; while either is null, confirm shows a wait toast instead of the
     * dialog.
     */
    String rechargeBalance;
    String incomeBalance;
    String totalMoney;
    String wish;
    String count;
    /**
     * Starts false, so confirm is refused until the background check has found a connected
     * network.
     */
    private boolean hasNetwork;
    int countIndex;
    int amountIndex;
    // 网络监测
    private ConnectivityManager manager;
    private String pendingUserId;

    private String pendingNote;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 登录成功返回用户id
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is taken as a login and its user id replaces the current one;
        // requestCode is not checked. Balances are then reloaded for that user.
        if (data != null) {
            userId = data.getStringExtra("userId");
            loadFinances();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.send_redpacket_layout);
        initViews();
        loadFinances();
        // The watchers are chosen once, from the title the layout starts with; switching modes
        // later leaves them as they are.
        if (titleText.getText().toString().equals("拼人气红包")) {
            moneyEdit.addTextChangedListener(new GroupMoneyWatcher(this));
        }
        if (titleText.getText().toString().equals("普通红包")) {
            moneyEdit.addTextChangedListener(new NormalMoneyWatcher(this));
            countEdit.addTextChangedListener(new NormalCountWatcher(this));
        }
    }

    /**
     * 方法功能:初始化界面
     */
    public void initViews() {
        infoIcon = (ImageView) findViewById(AppResources.IdRes.iv_redpacket_info);
        confirmButton = (Button) findViewById(AppResources.IdRes.bt_redpacket_confim);
        backIcon = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
        redPacketTypeText = (TextView) findViewById(AppResources.IdRes.red_bao);
        titleText = (TextView) findViewById(AppResources.IdRes.title);
        contextText = (TextView) findViewById(AppResources.IdRes.tv_context);
        moneyLabel = (TextView) findViewById(AppResources.IdRes.tv_monay);
        moneyEdit = (EditText) findViewById(AppResources.IdRes.et_maney);
        countEdit = (EditText) findViewById(AppResources.IdRes.et_num);
        totalMoneyText = (TextView) findViewById(AppResources.IdRes.tv_allMoney);
        sayEdit = (EditText) findViewById(AppResources.IdRes.et_say);
        moneyTextLabel = (TextView) findViewById(AppResources.IdRes.tv_jine_text);
        backIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // 单击切换红包界面
        redPacketTypeText.setOnClickListener(this);
        userId = SharedPreferencesHelper.getValueByKey(this, "userId");
        manager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The check runs off the main thread, so hasNetwork stays false until it finishes.
        new NetworkCheckTask().execute();
    }

    /**
     * @说明:判断网络
     * @功能描述:方法功能:进行网络检测
     */
    private void checkNetwork() {
        // Any entry in CONNECTED state sets hasNetwork to true; this method never sets it to
        // false.
        NetworkInfo[] info = manager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : info) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                hasNetwork = true;
            }
        }
    }

    /**
     * @方法功能:支付方式弹出框
     */
    private void showPayWayDialog() {
        // Built anew each time confirm passes its checks; the dialog views below are stored in
        // fields that point at the newest dialog.
        payWayDialog = new Dialog(this);
        payWayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payWayDialog.setContentView(AppResources.LayoutRes.redpacket_select_payway_layout);
        ImageView icon = (ImageView) payWayDialog.getWindow().findViewById(
                AppResources.IdRes.iv_dialog_close);
        icon.setOnClickListener(new PayWayDialogCloseListener(this));
        dialogWindow = payWayDialog.getWindow();
        // 获取对应的LayoutParams示例
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 对应重力感应属性
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        payTotalText = (TextView) dialogWindow
                .findViewById(AppResources.IdRes.tv_hongmoney);
        addText = (TextView) dialogWindow
                .findViewById(AppResources.IdRes.tv_add);
        rechargeLayout = (RelativeLayout) dialogWindow
                .findViewById(AppResources.IdRes.rl_chongzhi);
        incomeLayout = (RelativeLayout) dialogWindow
                .findViewById(AppResources.IdRes.rl_shouyi);
        bigLayout = (RelativeLayout) dialogWindow
                .findViewById(AppResources.IdRes.rl_bigs);
        conponDeleteRadio = (RadioButton) dialogWindow
                .findViewById(AppResources.IdRes.rb_conpon_delete);
        conponDeletesRadio = (RadioButton) dialogWindow
                .findViewById(AppResources.IdRes.rb_conpon_deletes);
        money1Text = (TextView) dialogWindow.findViewById(AppResources.IdRes.tv_money1);
        money2Text = (TextView) dialogWindow.findViewById(AppResources.IdRes.tv_money2);
        payButton = (Button) dialogWindow.findViewById(AppResources.IdRes.btn_payway_ok);
        payWayGroup = (RadioGroup) dialogWindow.findViewById(AppResources.IdRes.rg_send_redpackct);
        // The total comes from totalMoneyText, which onClick filled just before opening the
        // dialog.
        payTotalText.setText(totalMoneyText.getText());
        payButton.setOnClickListener(this);
        payWayDialog.show();
        money1Text.setText(incomeBalance);
        money2Text.setText(rechargeBalance);

        // The recharge card is chosen if it covers the total, otherwise income if it does,
        // otherwise payment is blocked. E.g. a total of 50 with recharge 30 and income 80 picks
        // income and payWay "1". Both balances and the total must parse as numbers, or parseDouble
        // throws.
        if (Double.parseDouble(rechargeBalance) >= Double.parseDouble(payTotalText.getText().toString())) {
            payButton.setClickable(true);
            rechargeLayout.setVisibility(View.VISIBLE);
            conponDeletesRadio.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.GONE);
            conponDeleteRadio.setVisibility(View.GONE);
            payWay = "2"; // 充值卡
            // Called only when a balance covers the total.
            setPayAction();
        } else if (Double.parseDouble(incomeBalance) >= Double
                .parseDouble(payTotalText.getText().toString())) {
            payButton.setClickable(true);
            rechargeLayout.setVisibility(View.GONE);
            conponDeletesRadio.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.VISIBLE);
            conponDeleteRadio.setVisibility(View.VISIBLE);
            conponDeleteRadio.setChecked(true);
            payWay = "1"; // 收益
            setPayAction();
        } else {
            // payButton keeps the activity as listener but is made unclickable, bigLayout is
            // hidden, and the hint asks for a top-up.
            payButton.setClickable(false);
            bigLayout.setVisibility(View.GONE);
            addText.setText("充值账户余额不足，请充值");
        }
    }

    /**
     * @方法功能:请求回显剩余金额
     */
    private void loadFinances() {
        // Skipped until a user id exists; onActivityResult calls it again after login.
        if (userId != null && !userId.equals("")) {
            new RedPacketFinancesTask(this, this).execute(new Void[0]);
        }
    }

    /**
     * 方法功能:登录判断
     */
    private boolean checkLogin() {
        // When userId is empty, this opens Login_activity with request code 100 and returns false,
        // and onActivityResult later picks up the returned id.
        boolean flag = true;

        if (!StringUtils.isNotEmpty(userId)) {
            Intent intent = new Intent(SendRedPacketActivity.this,
                    Login_activity.class);
            Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
            startActivityForResult(intent, 100);
            flag = false;
        }
        return flag;
    }

    /**
     * @说明:NetworkCheckTask
     * @功能描述:在后台进行网络检测
     */
    private class NetworkCheckTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                checkNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.iv_redpacket_info) {
            Intent realIntent = new Intent(SendRedPacketActivity.this,
                    Mine_heart_money.class);
            startActivity(realIntent);// 跳转到红包介绍
        } else if (id == AppResources.IdRes.bt_redpacket_confim) {
            // Checks run in order: network, then login, then the mode fields, then non-empty money
            // and count, then loaded balances.
            if (!hasNetwork) {
                Toast.makeText(this, "亲，请检查你的网络！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (checkLogin()) {
                    if (titleText.getText().toString().equals("拼人气红包")) {
                        // In this mode the typed money is itself the total and the count is only
                        // read; an empty wish falls back to a default greeting.
                        totalMoneyText.setText(moneyEdit.getText()
                                + "");
                        totalMoney = totalMoneyText.getText().toString();
                        moneyTextLabel.setVisibility(View.VISIBLE);
                        count = countEdit.getText().toString();
                        if (sayEdit.getText().toString().equals("")
                                || sayEdit.getText().toString() == null) {
                            wish = "恭喜发财，心想事成";
                        } else {
                            wish = sayEdit.getText().toString();
                        }
                        redPacketType = "1";
                    }
                    if (titleText.getText().toString().equals("普通红包")
                            && !TextUtils.isEmpty(moneyEdit.getText())
                            && !TextUtils.isEmpty(countEdit.getText())) {
                        // The total is count times per-packet money in whole units; e.g. count 5
                        // and money 20 give 100. Both fields must hold whole numbers within int
                        // range, or Integer.parseInt throws.
                        totalMoneyText.setText(Integer
                                .parseInt(countEdit.getText().toString())
                                * Integer.parseInt(moneyEdit.getText()
                                .toString()) + "");
                        moneyTextLabel.setVisibility(View.VISIBLE);
                        totalMoney = totalMoneyText.getText().toString();
                        count = countEdit.getText().toString();
                        wish = sayEdit.getText().toString();
                        redPacketType = "0";
                    }
                    // Both modes need money and count filled in; otherwise a toast asks for them
                    // and no dialog opens.
                    if (!TextUtils.isEmpty(moneyEdit.getText())
                            && !TextUtils.isEmpty(countEdit.getText())) {
                        // A null balance means the finances task has not filled it yet.
                        if (rechargeBalance == null || incomeBalance == null) {
                            Toast.makeText(this, "数据加载中，请稍候",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            showPayWayDialog();
                        }
                    } else {
                        Toast.makeText(this, "金额或红包个数不能为空",
                                Toast.LENGTH_LONG).show();
                    }

                }
            }
        } else if (id == AppResources.IdRes.iv_mal_back) {
            finish();
        } else if (id == AppResources.IdRes.red_bao) {

            // The label alternates between the two mode names. Title, hint and money label change
            // with it, and both inputs are cleared so an amount typed under one mode is not reused
            // under the other.
            if (redPacketTypeText.getText().equals("普通红包")) {
                redPacketTypeText.setText("拼人气红包");
                titleText.setText(AppResources.StringRes.red_hongbao);
                contextText.setText("每个小伙伴都能拿到一样的钱哦");
                moneyLabel.setText("金额");
                moneyEdit.setText("");
                countEdit.setText("");
            } else {
                redPacketTypeText.setText("普通红包");
                titleText.setText(AppResources.StringRes.over_more_money);
                contextText.setText("运气好的小伙伴能拿的更多");
                moneyLabel.setText("总金额");
                moneyEdit.setText("");
                countEdit.setText("");
            }
        }
    }

    /**
     * @方法功能:选择支付方式OK监听事件
     */
    public void setPayAction() {
        // Replaces the activity listener set on payButton in showPayWayDialog with a
        // PayButtonClickListener bound to this activity.
        payButton.setOnClickListener(new PayButtonClickListener(
                this));
    }

}
