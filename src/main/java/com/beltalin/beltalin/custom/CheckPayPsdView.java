/*
 * A six-digit payment password panel. DigitKeypad presses fill a buffer of at most six characters,
 * and each digit reveals one of six placeholder views. The pay button sends the stored user id and
 * the DES-encoded entry to the server's MyOrders.validatePassword call on a DJKAsyncTask. A
 * result_code of 200 hands the entered password to the listener's onPay; any other code shows an
 * error prompt. Every response clears the entry. Cancel clears it and notifies the listener, and
 * forget opens a phone-binding or phone-verification screen.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.main.DJKMineBanderPhone;
import com.beltalin.beltalin.main.DJKYanZhengPhone;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//支付时候的密码验证类
public class CheckPayPsdView extends RelativeLayout implements View.OnClickListener {

	
	
	/**
	 * Codes sent as the "type" extra to the phone screens; only TYPE_SET_PAY_PSD is used here.
	 */
	public static final int TYPE_BIND = 0;
	public static final int TYPE_SET_PSD = 1;
	public static final int TYPE_SET_PAY_PSD = 2;
	private TextView tvCancel;
	private Button btnPay;
	private TextView tvForget;
	private TextView tvPsw1,tvPsw2,tvPsw3,tvPsw4,tvPsw5,tvPsw6;
	private DigitKeypad keypad;
	pswBtnListener onPswBtnListener;
	/**
	 * Holds the digits entered; its length always equals the number of visible placeholders, which
	 * the keypad callbacks and initPsd keep in step.
	 */
	StringBuffer buffer=new StringBuffer();
	/**
	 * Placeholders in display order; index i is shown once the buffer holds i+1 digits.
	 */
	List<TextView> list=new ArrayList<TextView>();
	Context mContext;
	TextView tv_password;
	/**
	 * Set on the background thread from the buffer and read in onPostExecute, so onPay receives
	 * the same value that was sent.
	 */
	String psw;
	public CheckPayPsdView(Context context) {
		super(context);
		init(context);
	}

	

	public CheckPayPsdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}



	public CheckPayPsdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}



	public void setTitle(String title){
		tvCancel.setText(title);
	}


	private void init(Context context) {
		mContext=context;
		inflate(context, R.layout.view_check_psw, this);
		tvCancel=(TextView) this.findViewById(R.id.tv_check_psw_cancel);
		btnPay=(Button) this.findViewById(R.id.bt_check_psw_pay);
		tvForget=(TextView) findViewById(R.id.tv_check_psw_forget);
		tvPsw1=(TextView) findViewById(R.id.tv_check_psw_psw1);
		tvPsw2=(TextView) findViewById(R.id.tv_check_psw_psw2);
		tvPsw3=(TextView) findViewById(R.id.tv_check_psw_psw3);
		tvPsw4=(TextView) findViewById(R.id.tv_check_psw_psw4);
		tvPsw5=(TextView) findViewById(R.id.tv_check_psw_psw5);
		tvPsw6=(TextView) findViewById(R.id.tv_check_psw_psw6);
		tv_password=(TextView) findViewById(R.id.tv_password);
		tv_password.setText("请输入支付密码");
		list.add(tvPsw1);
		list.add(tvPsw2);
		list.add(tvPsw3);
		list.add(tvPsw4);
		list.add(tvPsw5);
		list.add(tvPsw6);
		keypad=(DigitKeypad) findViewById(R.id.keypad_check_psd);
		keypad.setOndigitClickListener(new DigitKeypad.ondigitClickListener() {

			@Override
			public void onclickDigit(String str) {

				// Digits beyond six are ignored. Appending "4" to "123" gives length 4, which
				// reveals list.get(3), that is tvPsw4.
				if(buffer.length()<6){
					buffer.append(str);
					list.get(buffer.length()-1).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onDian(String str) {
			}

			@Override
			public void onCancel() {
				if(buffer.length()>0){
					// Hides the last placeholder before deleting the digit, while length-1 still
					// points at it.
					list.get(buffer.length()-1).setVisibility(View.INVISIBLE);
					buffer.deleteCharAt(buffer.length()-1);
				}
			}
		});


		tvCancel.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		tvForget.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_check_psw_cancel://取消按钮
			// Clears the entry before the listener runs, so the host sees an empty panel.
			initPsd();
			if(onPswBtnListener!=null)
				onPswBtnListener.onCancel();
			break;
		case R.id.tv_check_psw_forget://忘记密码按钮
			onForgetPsw();
			break;
		case R.id.bt_check_psw_pay://完成按钮
			yanzheng();
			break;
			

		default:
			break;
		}


	}




	private void onForgetPsw(){
		String bind_state=SharedPreferencesHelper.getValueByKey(mContext, "bind_status");
		String phoneNumber=SharedPreferencesHelper.getValueByKey(mContext, "bind_mob");
		// Status "0" sends the user to bind a phone first and shows a toast. Otherwise the
		// verification screen opens with the stored number.
		if(bind_state.equals("0")){//未绑定手机
			Intent intent=new Intent(mContext,DJKMineBanderPhone.class);
			intent.putExtra("type", TYPE_SET_PAY_PSD);
			mContext.startActivity(intent);
			Toast.makeText(mContext, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent(mContext,DJKYanZhengPhone.class);
			intent.putExtra("phone",phoneNumber);
			intent.putExtra("type", CheckPayPsdView.TYPE_SET_PAY_PSD);
			mContext.startActivity(intent);
		}
	}
	private void yanzheng() {

		final String userId=SharedPreferencesHelper.getValueByKey(mContext, "userId");
		// With no stored user id, no request is made and the typed digits stay in place.
		if(userId==null||userId.equals("")){
			return;
		}
		DJKAsyncTask<Void, Void, String> asyncTask=new DJKAsyncTask<Void, Void, String>(mContext) {

			@Override
			protected String doInBackground(Void... params) {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("userId", userId);
				psw=buffer.toString();
				try {
					// If encoding throws, the password entry is left out of the map and the
					// request is still sent.
					map.put("password", DESUtil.encode(psw,"YOUR_DES_KEY"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String jsonFactoryString=HttpUtil.post("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("MyOrders.validatePassword", map, false, mContext));
				return jsonFactoryString;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// An empty response skips parsing but still reaches initPsd below.
				if (StringUtils.isNotEmpty(result)) {
					try {
						JSONObject jsonObject=new JSONObject(result);
						int result_code=jsonObject.getInt("result_code");
						// 200 passes the password on; every other code rewrites the prompt in
						// orange and leaves the listener untouched.
						switch (result_code) {
						case 200:
							if(onPswBtnListener!=null){
								onPswBtnListener.onPay(psw);
							}
							break;
						default:
							tv_password.setText("密码错误，请重新输入");
							tv_password.setTextColor(mContext.getResources().getColor(R.color.Orange));
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
				// Runs after every response, including success and parse failure, so the next
				// attempt starts from an empty entry.
				initPsd();
			}
		};
		asyncTask.execute();
	}

	final void initPsd(){
		buffer.delete(0, buffer.length());
		for(int i=0;i<list.size();i++){
			list.get(i).setVisibility(View.INVISIBLE);
		}
	}



	/**
	 * Callbacks to the host; this class calls onCancel and onPay.
	 */
	public interface pswBtnListener{
		public void onCancel();
		public void onPay(String psw);
		public void onForget();
	}
	/**
	 * May stay unset, because both call sites check for null.
	 */
	public void setOnPswBtnListener(pswBtnListener listener){
		this.onPswBtnListener=listener;
	}
}
