/*
 * Collects what is needed to bind a bank card and submits it. onCreate wires the views, starts
 * BankChannelTask for the bank list that showChannels puts into the spinner, and starts
 * InitBankThread for the region data. The province, city and district wheels cascade through
 * onChanged: a province change rebuilds the city wheel, which rebuilds the district wheel, which
 * sets currentDistrict and regionId. The pay password comes back from ActivityCheckPayPsd through
 * onActivityResult. The next-step button starts BindBankCardTask only when every field is filled.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.wheel.widget.OnWheelChangedListener;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定银行卡：选择银行、开户地区，填写卡号、姓名、身份证、手机号和支付密码后提交
 */
public class bind_bankcard_activity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	/** 支付密码请求码 */
	private static final int REQUEST_PAY_PSD = 3;
	List channelList;
	List<String> channelNames = new ArrayList<String>();
	Map<String, String> channelCodeMap = new HashMap<String, String>();
	/**
	 * Must be non-empty for the next-step check to pass.
	 */
	String bankCode;
	/**
	 * Pay password returned by ActivityCheckPayPsd; the screen shows only asterisks in its place.
	 */
	String password;
	EditText userNameEdit, cardNumberEdit, idCardEdit, phoneEdit;
	WheelView provinceWheel, cityWheel, areaWheel;
	Handler handler = new WheelUpdateHandler(this);
	private Spinner bankSpinner;
	private LinearLayout wheelLayout;
	private Button nextButton;
	private TextView addressText, passwordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.bind_bank_card);
		wheelLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_wheel);
		nextButton = (Button) findViewById(AppResources.IdRes.btn_next_step);
		bankSpinner = (Spinner) findViewById(AppResources.IdRes.spinner_bannk);
		provinceWheel = (WheelView) findViewById(AppResources.IdRes.id_province);
		cityWheel = (WheelView) findViewById(AppResources.IdRes.id_city);
		areaWheel = (WheelView) findViewById(AppResources.IdRes.id_district);
		userNameEdit = (EditText) findViewById(AppResources.IdRes.et_bankcard_username);
		cardNumberEdit = (EditText) findViewById(AppResources.IdRes.et_bankcard_numbers);
		idCardEdit = (EditText) findViewById(AppResources.IdRes.et_bankcard_identitynum);
		phoneEdit = (EditText) findViewById(AppResources.IdRes.et_bankcard_phones);
		addressText = (TextView) findViewById(AppResources.IdRes.tv_bankcard_address);
		passwordText = (TextView) findViewById(AppResources.IdRes.tv_bankcard_pwd);
		findViewById(AppResources.IdRes.iv_mine_back).setOnClickListener(this);
		findViewById(AppResources.IdRes.layout_bind_bankcard_select_address).setOnClickListener(this);
		findViewById(AppResources.IdRes.btn_confirm).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		areaWheel.addChangingListener(this);
		// The bank list and the region data load independently of each other, and either may
		// finish first.
		new BankChannelTask(this, this).execute();
		// 地区数据在后台线程读取，读完由 handler 填充滚轮
		new InitBankThread(this).start();
	}

	/**
	 * 银行列表加载完成后显示到下拉框
	 */
	void showChannels() {
		// The adapter reads channelNames as it is at this point, so the list must already be
		// filled.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				channelNames);
		adapter.setDropDownViewResource(AppResources.LayoutRes.drop_down_item_layout);
		bankSpinner.setAdapter(adapter);
		bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
	}

	/**
	 * Reads the province under the wheel, rebuilds the city wheel from cityMap and resets it to
	 * the first city. A province with no cities gets one blank entry so the wheel always has an
	 * item. It then calls updateAreas so the district wheel follows.
	 */
	final void updateCities() {
		currentProvince = provinceNames[provinceWheel.getCurrentItem()];
		String[] cities = cityMap.get(currentProvince);
		if (cities == null || cities.length == 0) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Takes currentCity from the city wheel position, then rebuilds the district wheel the same
	 * way and selects its first entry. Example: cities [X, Y] with the wheel at 1 give currentCity
	 * Y, and districtMap.get(Y) fills the third wheel. When there are no cities, currentCity is an
	 * empty string.
	 */
	final void updateAreas() {
		String[] cities = cityMap.get(currentProvince);
		currentCity = cities == null || cities.length == 0 ? "" : cities[cityWheel.getCurrentItem()];
		String[] areas = districtMap.get(currentCity);
		if (areas == null || areas.length == 0) {
			areas = new String[] { "" };
		}
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		areaWheel.setCurrentItem(0);
		selectArea(0);
	}

	/**
	 * Uses one index into both the name array and the id array of currentCity, so the two must
	 * line up entry for entry. With no districts, the name is blank and regionId is null.
	 */
	private void selectArea(int index) {
		String[] areas = districtMap.get(currentCity);
		String[] ids = districtIdMap.get(currentCity);
		currentDistrict = areas == null || areas.length == 0 ? "" : areas[index];
		regionId = ids == null || ids.length == 0 ? null : ids[index];
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each wheel resets only the wheels below it: the province rebuilds cities and districts,
		// the city rebuilds districts, and the district only reads its new index.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateAreas();
		} else if (wheel == areaWheel) {
			selectArea(newValue);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_mine_back) {
			finish();
		} else if (id == AppResources.IdRes.layout_bind_bankcard_select_address) {
			wheelLayout.setVisibility(View.VISIBLE);
			// While the picker is open the next-step button is hidden, so submitting waits until
			// the picker is confirmed; the keyboard is closed through the tapped view's window
			// token.
			nextButton.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} else if (id == AppResources.IdRes.btn_confirm) {
			wheelLayout.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			// The three names are joined with no separator, and this text is what the next-step
			// check looks at. No address counts as chosen until confirm is tapped.
			addressText.setText(currentProvince + currentCity + currentDistrict);
		} else if (id == AppResources.IdRes.tv_bankcard_pwd) {
			startActivityForResult(new Intent(this, ActivityCheckPayPsd.class), REQUEST_PAY_PSD);
		} else if (id == AppResources.IdRes.btn_next_step) {
			// The checks short-circuit in order, and any empty one leads to the same single toast.
			if (StringUtils.isNotEmpty(bankCode) && StringUtils.isNotEmpty(addressText.getText().toString())
					&& StringUtils.isNotEmpty(cardNumberEdit.getText().toString())
					&& StringUtils.isNotEmpty(userNameEdit.getText().toString())
					&& StringUtils.isNotEmpty(idCardEdit.getText().toString())
					&& StringUtils.isNotEmpty(phoneEdit.getText().toString())
					&& StringUtils.isNotEmpty(password)) {
				new BindBankCardTask(this, this).execute();
			} else {
				// 2000 is not above 2000, so CustomToast shows this as a short toast.
				CustomToast.showToast(this, "请填写完整信息", 2000);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 from the pay password screen is taken; any other result, such as a
		// cancel, keeps the previous password.
		if (requestCode == REQUEST_PAY_PSD && resultCode == 200) {
			password = data.getStringExtra("payPsd");
			passwordText.setText("******");
		}
	}
}
