/*
 * Collects the data needed to bind a bank card and submits it through BindBankCardTask. onCreate
 * wires the views and starts BankChannelLoadTask for the bank list. It then sets up the province,
 * city and district wheels and starts BindCardThread. Wheel changes cascade downward so province,
 * city, district and districtCode stay consistent, and the confirm button copies them into the
 * address label. The pay password comes back from CheckPayPsd, and the next-step button submits
 * only when every field, the chosen channel and the password label are non-empty.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.BankCardChannel;
import com.beltalin.jibaobao.main.BaseActivity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.wheel.widget.OnWheelChangedListener;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity extends BaseActivity implements OnClickListener,
 * OnWheelChangedListener
 */
public class BindBankCard extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    ArrayList<BankCardChannel> channels;
    private Spinner bankSpinner;
    private LinearLayout wheelLayout, addressLayout;
    EditText cardNumberInput, holderNameInput, identityInput, phoneInput;

    private TextView addressView, passwordView;

    private ArrayAdapter<String> bankAdapter = null;
    List<String> bankNames = new ArrayList<String>();
    private Button nextButton;
    /**
     * Filled from the "payPsd" extra when CheckPayPsd returns 200; the label only shows asterisks.
     */
    String payPassword = "";
    Map<String, String> nameCodeMap = new HashMap<String, String>();
    private ImageView backIcon;
    WheelView provinceWheel, cityWheel, districtWheel;
    private Button confirmButton;
    String selectedChannelId;
    /**
     * Created with this activity so BankCardHandler can reach it.
     */
    Handler handler = new BankCardHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_bank_card);
        initViews();
        loadChannels();
        initWheelViews();
        bindWheelListeners();
        loadAreaData();
        phoneInput.setOnFocusChangeListener(new BindBankCardFocusListener(BindBankCard.this));
    }

    public void initViews() {
        wheelLayout = (LinearLayout) findViewById(R.id.layout_wheel);// 地址选择wheelView布局
        nextButton = (Button) findViewById(R.id.btn_next_step);
        backIcon = (ImageView) findViewById(R.id.iv_mine_back);
        bankSpinner = (Spinner) findViewById(R.id.spinner_bannk);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        holderNameInput = (EditText) findViewById(R.id.et_bankcard_username);
        cardNumberInput = (EditText) findViewById(R.id.et_bankcard_numbers);
        identityInput = (EditText) findViewById(R.id.et_bankcard_identitynum);
        phoneInput = (EditText) findViewById(R.id.et_bankcard_phones);
        addressView = (TextView) findViewById(R.id.tv_bankcard_address);
        passwordView = (TextView) findViewById(R.id.tv_bankcard_pwd);
        addressLayout = (LinearLayout) findViewById(R.id.layout_bind_bankcard_select_address);

        backIcon.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordView.setOnClickListener(this);

    }

    public void loadChannels() {
        BankChannelLoadTask task = new BankChannelLoadTask(BindBankCard.this, this);
        task.execute(new Void[0]);
    }

    public void setupBankSpinner() {
        // The adapter wraps the bankNames list itself, so entries added after setup appear only
        // once the adapter is notified.
        bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankNames);
        bankAdapter.setDropDownViewResource(R.layout.drop_down_item_layout);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new BankCardSpinnerListener(this));
    }

    public void submitBind() {
        BindBankCardTask task = new BindBankCardTask(BindBankCard.this, this);
        task.execute(new Void[0]);
    }

    private void hideKeyboard() {
        InputMethodManager inputMananger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = inputMananger.isActive();
        if (isOpen) {
            // Uses the address row's window token, so any open keyboard closes when the wheels
            // appear.
            inputMananger.hideSoftInputFromWindow(addressLayout.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_mine_back:
            finish();
            break;
        case R.id.layout_bind_bankcard_select_address:
            // Showing the wheels hides the next-step button and confirm reverses both, so
            // submitting is unavailable while an address is being chosen.
            wheelLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            hideKeyboard();
            break;
        case R.id.tv_bankcard_pwd:
            Intent i = new Intent(BindBankCard.this, CheckPayPsd.class);
            startActivityForResult(i, 3);
            break;
        case R.id.btn_confirm: // 三级联动确定按钮事件
            wheelLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            // The parts are joined with no separator: province A, city B and district C give
            // "ABC". This label is also what the next-step check reads.
            addressView.setText(province + city + district);
            break;
        case R.id.btn_next_step:
            // Every value is checked with StringUtils.isNotEmpty. passwordView passes once
            // onActivityResult has set it to the asterisk mask.
            if (StringUtils.isNotEmpty(selectedChannelId) && StringUtils.isNotEmpty(addressView.getText().toString())
                    && StringUtils.isNotEmpty(cardNumberInput.getText().toString())
                    && StringUtils.isNotEmpty(holderNameInput.getText().toString())
                    && StringUtils.isNotEmpty(identityInput.getText().toString())
                    && StringUtils.isNotEmpty(phoneInput.getText().toString())
                    && StringUtils.isNotEmpty(passwordView.getText().toString())) {
                submitBind();
            } else {
                CustomToast.showToast(BindBankCard.this, "请填写完整信息", 2000);
            }
            break;
        }
    }

    private void initWheelViews() {
        // Finds the same views initViews already looked up, so the fields hold the same objects.
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    private void bindWheelListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void loadAreaData() {
        // Starts the area-data thread only after the wheel listeners are bound.
        BindCardThread bindThread = new BindCardThread(BindBankCard.this);
        bindThread.start();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel refreshes only the levels below it. A province change resets city and
        // district, a city change resets district, and a district change only updates district and
        // districtCode.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // Indexes both the district name array and the code array for the current city
            // directly with newValue.
            district = districtMap.get(city)[newValue];
            districtCode = districtCodeMap.get(city)[newValue];
        }
    }

    /**
     * The city comes from the city wheel's current index. district and districtCode are read at
     * index 0 after the adapter is replaced and reset to 0.
     */
    final void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        city = cities.get(province)[pCurrent];
        String[] areas = districtMap.get(city);
        // A city with no districts gets one empty entry, so the wheel has an item and district
        // becomes "".
        if (areas == null || areas.length == 0) {
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        districtWheel.setCurrentItem(0);
        int dCurrent = districtWheel.getCurrentItem();
        district = areas[dCurrent];
        String[] codes = districtCodeMap.get(city);
        // The code falls back to "" when the city has no code array or has fewer codes than names;
        // for example, index 0 with an empty code array gives "".
        districtCode = (codes == null || dCurrent >= codes.length) ? "" : codes[dCurrent];
    }

    final void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        // provinces is indexed by the province wheel position, so its order must match the
        // province wheel adapter.
        province = provinces[pCurrent];
        String[] cityss = cities.get(province);
        if (cityss == null) {
            cityss = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cityss));
        // Resetting to 0 before updateDistricts makes the city lookup use index 0, so a province
        // change never reads a stale city index from the previous list.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used for CheckPayPsd and 200 its success result; any other result
        // leaves the password unchanged.
        if (requestCode == 3 && resultCode == 200) {
            payPassword = data.getStringExtra("payPsd");
            passwordView.setText("******");
        }
    }

}
