/*
 * Screen for sending a red packet. The user picks one of two packet kinds with the type switch,
 * enters amount, count and blessing, then confirms. onCreate reads userId from preferences and
 * starts MyFinancesTask to load balances. Confirm checks login, fills the packet fields according
 * to the title text, and then opens a payment dialog once both balances are known. The dialog
 * offers the recharge balance if it covers the total, otherwise the earnings balance, otherwise a
 * recharge link. The title text carries the current packet kind between methods.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

/**
 * 发红包
 */
public class DJKSendRedPacket extends Activity implements View.OnClickListener {
	private ImageView infoIcon;
	private ImageView backIcon;
	Button confirmButton;
	private TextView typeSwitch;
	private TextView titleView; 
	private TextView contextView;
	private TextView amountLabel;
	private EditText moneyEdit;
	private EditText countEdit;
	TextView totalView;
	private EditText blessingEdit;
	
	private Button payButton;
    private RadioGroup payGroup;
	private RadioButton earningsRadio;
	private RadioButton rechargeRadio;

	private RelativeLayout earningsLayout;
	private RelativeLayout rechargeLayout;
	
	private  TextView hongMoneyView;//红包金额
	private TextView addView;//充值提示
	private TextView earningsView;//收益余额
	private TextView rechargeView;//充值余额
	
	private RelativeLayout bigLayout;
	
	private ConnectivityManager connectivityManager;
	private boolean networkConnected;
	int payFlagA = 0;
	int payFlagB = 0;
	
	private String unusedText;
	private String extraText;
	MyFinancesInfo financesInfo; 
	String rechargeBalance;//充值余额
	String earningsBalance;//收益余额
	String totalAmount;//红包总金额
	String packetCount;	//红包个数	
	String blessing;//祝福语  	
	String redPacketType;//红包类型	0 普通  1拼人气
	String payWay;//支付方式 1=收益余额，2=充值余额
	String userId;//用户id
	Window dialogWindow;
	Dialog payDialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked. Any returning result that carries an Intent
		// replaces userId and reloads the balances.
		if(data != null){
			userId = data.getStringExtra("userId");
			loadUserInfo();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_sendredpacket);
		initViews();
		loadUserInfo();
		// The watchers are chosen once, from the title shown at creation. Switching the packet
		// kind later does not change which watchers are attached.
		if(titleView.getText().toString().equals("拼人气红包")){  //拼人气红包编辑框验证
			moneyEdit.addTextChangedListener(new RedPacketAmountWatcher(DJKSendRedPacket.this));
		}
		if(titleView.getText().toString().equals("普通红包")){  //普通红包金额编辑框、人数编辑框验证
			moneyEdit.addTextChangedListener(new EmptyTextWatcher(DJKSendRedPacket.this));
			countEdit.addTextChangedListener(new RedPacketAmountClearWatcher(DJKSendRedPacket.this));
		}		

	}
	
	public void initViews(){
		infoIcon = (ImageView) findViewById(R.id.iv_redpacket_info);
		confirmButton = (Button) findViewById(R.id.bt_redpacket_confim);
		backIcon = (ImageView) findViewById(R.id.iv_mal_back);
		typeSwitch = (TextView) findViewById(R.id.red_bao);
		titleView = (TextView) findViewById(R.id.title);
		contextView = (TextView) findViewById(R.id.tv_context);
		amountLabel = (TextView) findViewById(R.id.tv_monay);
		moneyEdit = (EditText) findViewById(R.id.et_maney);
		countEdit = (EditText) findViewById(R.id.et_num);
		totalView = (TextView) findViewById(R.id.tv_allMoney);
		blessingEdit = (EditText) findViewById(R.id.et_say);
		amountTextView = (TextView) findViewById(R.id.tv_jine_text);
		
		backIcon.setOnClickListener(this);
		infoIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		typeSwitch.setOnClickListener(this);
    	userId = SharedPreferencesHelper.getValueByKey(DJKSendRedPacket.this, "userId");
		
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}
	
	/**
	 * 监测网络
	 */
	private void checkNetwork(){
		NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
		for(NetworkInfo info:infos){
			if(info.getState() == NetworkInfo.State.CONNECTED){
				networkConnected = true;
			}
		}
	}
	
	/**
	 * 弹出框
	 */
	private void showPayDialog(){
		//设定一个Dialog，并注册关闭的事件监听器
		payDialog = new Dialog(DJKSendRedPacket.this);
		// The no-title feature has to be requested before setContentView, or the request has no
		// effect.
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(R.layout.send_red_pop);
		ImageView cancelIcon = (ImageView) payDialog.getWindow().findViewById(R.id.iv_dialog_close);
		cancelIcon.setOnClickListener(new RedPacketCancelListener(DJKSendRedPacket.this));
		//初始化选择支付方式布局
		 dialogWindow = payDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
		    lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
			dialogWindow.setAttributes(lp);
			hongMoneyView = (TextView)dialogWindow.findViewById(R.id.tv_hongmoney);
			addView = (TextView)dialogWindow.findViewById(R.id.tv_add);
			rechargeLayout =(RelativeLayout) dialogWindow.findViewById(R.id.rl_chongzhi);
			earningsLayout =(RelativeLayout) dialogWindow.findViewById(R.id.rl_shouyi);
			bigLayout = (RelativeLayout) dialogWindow.findViewById(R.id.rl_bigs);
	        earningsRadio = (RadioButton) dialogWindow.findViewById(R.id.rb_conpon_delete);
			rechargeRadio = (RadioButton) dialogWindow.findViewById(R.id.rb_conpon_deletes);
			earningsView = (TextView) dialogWindow.findViewById(R.id.tv_money1);
			rechargeView = (TextView) dialogWindow.findViewById(R.id.tv_money2);
			payButton = (Button) dialogWindow.findViewById(R.id.btn_payway_ok);
			payGroup = (RadioGroup) dialogWindow.findViewById(R.id.rg_send_redpackct);
	        // The dialog amount is copied from totalView, so the balance checks below compare
	        // against the total as it is displayed.
	        hongMoneyView.setText(totalView.getText());
	        payButton.setOnClickListener(this);
        //显示弹出框
     	payDialog.show();
     	earningsView.setText(earningsBalance);
     	rechargeView.setText(rechargeBalance);
     	
        // For example, recharge 20 and total 10 shows only the recharge option with payWay "2".
        // Recharge 5 and earnings 15 shows only earnings with payWay "1". If both balances are
        // below the total, paying is disabled.
        if(Double.parseDouble(rechargeBalance) >= Double.parseDouble(hongMoneyView.getText().toString())){
      	//判断充值余额是否够支付
		      payButton.setClickable(true);
	     	  rechargeLayout.setVisibility(View.VISIBLE);
	     	  rechargeRadio.setVisibility(View.VISIBLE);
	     	  earningsLayout.setVisibility(View.GONE);
	     	  earningsRadio.setVisibility(View.GONE);
	     	  payWay ="2"; //默认是充值余额支付的方式
	    	  bindPayClick();//充值余额支付
		}else if(Double.parseDouble(earningsBalance) >= Double.parseDouble(hongMoneyView.getText().toString())){
			//如果充值余额不够，判断收益余额是否够支付
			payButton.setClickable(true);
			rechargeLayout.setVisibility(View.GONE);	
			rechargeRadio.setVisibility(View.GONE);
			earningsLayout.setVisibility(View.VISIBLE);	
			earningsRadio.setVisibility(View.VISIBLE);	
			earningsRadio.setChecked(true); //默认是收益支付方式
			payWay ="1";
			bindPayClick();
		}else{
			// payButton keeps the activity as its listener from above but cannot be clicked. Only
			// the recharge hint reacts.
			payButton.setClickable(false);
			bigLayout.setVisibility(View.GONE);
			addView.setText("充值账户余额不足，请充值");
			addView.setOnClickListener(new RedPacketRechargeListener(DJKSendRedPacket.this));
		}
		
	}
	
	private void loadUserInfo(){
		// Without a stored userId no balances are fetched, so they stay null until a login result
		// triggers a reload.
		if(userId != null && !userId.equals("")){
			new MyFinancesTask(DJKSendRedPacket.this,this).execute(new Void[0]);
		}
	}
    
	private boolean checkLogin() {
		Intent intent;
		// An empty userId opens Login with request code 100, and confirm stops here.
		if(!StringUtils.isNotEmpty(userId)){
			intent = new Intent(this, Login.class);
			CustomToast.showToast(this, "亲，请您先登录哦！", 800);
			startActivityForResult(intent, 100);
			return false;
		}
		return true;
	
	}
	
	TextView amountTextView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:
			finish();
			break;
		case R.id.iv_redpacket_info:
			startActivity(new Intent(DJKSendRedPacket.this, MineHeartMoney.class));
			break;
		case R.id.red_bao:
			// The switch label names the other kind. Each branch swaps the labels and clears both
			// inputs, and the break inside the if keeps the first branch from falling into the
			// second.
			if(typeSwitch.getText().equals("普通红包")){
				typeSwitch.setText("拼人气红包");
				titleView.setText(R.string.red_hongbao);
				contextView.setText("每个小伙伴都能拿到一样的钱哦");
				amountLabel.setText("金额");
				moneyEdit.setText("");
				countEdit.setText("");
				break;
			}
				typeSwitch.setText("普通红包");
				titleView.setText(R.string.over_more_money);
				contextView.setText("运气好的小伙伴能拿的更多");
				amountLabel.setText("总金额");
				moneyEdit.setText("");
				countEdit.setText("");
				break;
		case R.id.bt_redpacket_confim:
			if(checkLogin()){
			if(titleView.getText().toString().equals("拼人气红包")){
				totalView.setText(""+moneyEdit.getText());
				amountTextView.setVisibility(View.VISIBLE);
				packetCount = countEdit.getText().toString();
				// An empty blessing gets a default greeting in this mode.
				if(blessingEdit.getText().toString().equals("") || blessingEdit.getText().toString() == null){
					blessing = "恭喜发财，心想事成";
				}else{
					blessing = blessingEdit.getText().toString();
				}
				redPacketType = "1";
			}
			// 输入为空时不计算总额，交由下方的空值提示处理
			if(titleView.getText().toString().equals("普通红包")
					&& !TextUtils.isEmpty(moneyEdit.getText()) && !TextUtils.isEmpty(countEdit.getText())){
				// Total = count × per-packet amount. For example, 5 packets at 2 gives 10, 4 at 2.5 gives 10.0.
				totalView.setText(new java.math.BigDecimal(moneyEdit.getText().toString()).multiply(new java.math.BigDecimal(Integer.parseInt(countEdit.getText().toString()))).toPlainString());
				amountTextView.setVisibility(View.VISIBLE);
				totalAmount = totalView.getText().toString();
				packetCount = countEdit.getText().toString();
				blessing = blessingEdit.getText().toString();
				redPacketType = "0";
			
			}
			
			// The dialog opens only when both inputs are filled and MyFinancesTask has set both
			// balances.
			if(!TextUtils.isEmpty(moneyEdit.getText()) && !TextUtils.isEmpty(countEdit.getText())){
				if(rechargeBalance == null || earningsBalance == null){
					CustomToast.showToast(DJKSendRedPacket.this, "数据加载中，请稍候", 800);
				}else{
					showPayDialog();
				}
			}else{
				CustomToast.showToast(DJKSendRedPacket.this, "金额或红包个数不能为空", 800);
			}
					
			}
		     break;	
		default:
			break;
		}

	}	

	/**
	 * 绑定支付按钮点击事件
	 */
	public void bindPayClick(){
		// This replaces the activity as the pay button's listener, so pressing pay goes to the
		// confirm listener, which then uses payWay.
		payButton.setOnClickListener(new RedPacketConfirmListener(DJKSendRedPacket.this));
	}
	
	
}
