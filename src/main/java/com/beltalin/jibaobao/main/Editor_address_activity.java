/*
 * Creates or edits a shipping address, with a province, city and district picker made of three
 * linked wheels. The caller's extras fill the form and set add or edit mode, and a background
 * thread loads the region data. Turning a higher wheel refills the wheels below it. The submit
 * button has two modes: while the picker is open it commits the chosen region and regionId to the
 * label, and otherwise it validates the form and starts the create or update task.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.wheel.widget.OnWheelChangedListener;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;

public class Editor_address_activity extends BaseActivity implements OnClickListener, OnWheelChangedListener{
	private TextView titleText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private TextView regionText;
	private ImageView backView;
	private EditText zipcodeEdit;
	private Button submitButton;
	private LinearLayout wheelLayout;
	private String name,phone,zipcode,region,address;
	String addressId,userId;
	/**
	 * isAdd false means editing an existing address; isRegionEditing records whether the submit
	 * button is in picker-confirm mode.
	 */
	private boolean isAdd,isRegionEditing=false;
	WheelView provinceWheel,cityWheel,districtWheel;
	Handler handler = new EditorAddressHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_address);
		// loadUserAddress writes into the views, so initViews must come first, and the wheels must
		// be found before their listeners are bound.
		initViews();
		loadUserAddress();
		initWheelViews();
		bindWheelListeners();
		loadAreaData();
	}
	
	private void initViews(){
		zipcodeEdit = (EditText) findViewById(R.id.et_zipcode);
		wheelLayout = (LinearLayout) findViewById(R.id.layout_wheel1);
		submitButton = (Button) findViewById(R.id.btn_address);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_addressName);
		regionText = (TextView) findViewById(R.id.tv_ea_name);
		backView = (ImageView) findViewById(R.id.img_eaa_back);
		titleText = (TextView) findViewById(R.id.tv_titel);
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	private void loadUserAddress(){
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		Intent intent =getIntent();
		addressId = intent.getStringExtra("addressId");
		// A missing "isAdd" extra defaults to false, which selects edit mode and the update task.
		isAdd = intent.getBooleanExtra("isAdd", false);
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		address = intent.getStringExtra("address");
		zipcode = intent.getStringExtra("zipcode");
		region = intent.getStringExtra("region");
		regionId = intent.getStringExtra("regionId");
		regionText.setOnClickListener(this);
		if(isAdd){
			titleText.setText("新增收货地址");
		}else{
			titleText.setText("编辑收货地址");
		}
		zipcodeEdit.setText(zipcode);
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		addressEdit.setText(address);
		regionText.setText(region);
		//软键盘搜索键监听
		addressEdit.setOnKeyListener(new EditorAddressEnterKeyListener(this));
	}
    /**
     * 隐藏键盘
     */
	private void hideKeyboard(){
		   InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		   if(inputMethodManager.isActive()){
			   // The region label's window token works here because the label sits in the same
			   // window as the focused field.
			   inputMethodManager.hideSoftInputFromWindow(regionText.getWindowToken(), 0);
		   }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.img_eaa_back){
			finish();
		}else if(id==R.id.tv_ea_name){
			hideKeyboard();
			wheelLayout.setVisibility(View.VISIBLE);
		    // Until the next press, the submit button confirms the picker instead of saving.
		    isRegionEditing = true;
			submitButton.setText("确定");
		}else if(id==R.id.btn_address){
			if(isRegionEditing){//选择编辑中，点击确定填充
				// 所选的区县及其地区 id（regionId 随新增、修改一起提交）
				String[] districts = districtMap.get(currentCity);
				// The district wheel's index picks the name, and the same index into the city's
				// districtIdMap array picks regionId, so the two arrays must keep the same order.
				// A missing or empty array gives "" for the name and null for the id.
				currentDistrict = districts == null || districts.length == 0 ? "" : districts[districtWheel.getCurrentItem()];
				String[] districtIds = districtIdMap.get(currentCity);
				regionId = districtIds == null || districtIds.length == 0 ? null : districtIds[districtWheel.getCurrentItem()];
				// The parts are joined with no separator: province "P", city "C" and district "D"
				// show as "PCD".
				String region = currentProvince+currentCity+currentDistrict;
				regionText.setText(region);
				isRegionEditing = false;
				wheelLayout.setVisibility(View.GONE);
			    submitButton.setText("保存");
			}else{//提交修改，信息验证
				submitAddress();
			}
		}
	}
	
	/**
	 * 提交修改的收货地址，保存
	 */
	private void submitAddress(){
		String region = regionText.getText().toString();
		String addressName = addressEdit.getText().toString();
		String zipcodeStr = zipcodeEdit.getText().toString();
		String nameStr = nameEdit.getText().toString();
		String phoneStr = phoneEdit.getText().toString();
		// The checks run in this order and only the first failure is shown. The zip code is
		// checked only for a length of 6, so any six characters pass.
		if(CheckUtil.isEmpty(region))
			CustomToast.showToast(this, "所在地区不能为空", 1000);
		else if(CheckUtil.isEmpty(addressName))
			CustomToast.showToast(this, "详细地址不能为空", 1000);
		else if(CheckUtil.isEmpty(zipcodeStr))
			CustomToast.showToast(this, "邮编不能为空", 1000);
		else if(CheckUtil.isEmpty(nameStr))
			CustomToast.showToast(this, "收件人姓名不能为空", 1000);
		else if(CheckUtil.isEmpty(phoneStr))
			CustomToast.showToast(this, "手机号不能为空", 1000);
		else if(zipcodeStr.length()!=6)
			CustomToast.showToast(this, "邮编格式不正确", 1000);
		else{
			// The region text is checked but not passed on; both tasks also receive this activity
			// as a parameter.
			if(isAdd)
				new AddressCreateTask(this, this, zipcodeStr, addressName, nameStr, phoneStr).execute(new Void[0]);
			else
				new AddressUpdateTask(this, this, zipcodeStr, addressName, nameStr, phoneStr).execute(new Void[0]);
		}
	}

	//-----------------wheel view ---------------------
	private void initWheelViews(){
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
	}
	private void bindWheelListeners(){
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}
	
	private void loadAreaData(){
		new EditorAddressLoadThread(this).start();
	}
	
    /**
     * Updates the district wheel
     */
	final void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        currentCity = cityMap.get(currentProvince)[pCurrent];
        String[] areas = districtMap.get(currentCity);
		String[] zipcodes = zipcodeMap.get(currentCity);
		// The city's first zip code becomes the current one, and a missing or empty array leaves
		// it null.
		currentZipcode = zipcodes == null || zipcodes.length == 0 ? null : zipcodes[0];
        if (areas == null) {
            // A single empty entry keeps the wheel non-empty when the city has no districts.
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, areas));
        // Resetting to 0 keeps the selection inside the new array's bounds.
        districtWheel.setCurrentItem(0);
    }

   /**
    * Updates the city wheel
    */
    final void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinces[pCurrent];
        String[] cities = cityMap.get(currentProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cities));
        cityWheel.setCurrentItem(0);
        // The district wheel must follow the newly chosen city, so a province change cascades down
        // both levels.
        updateDistricts();
    }
    
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // The district and zip code arrays are read at the same wheel position, so zipcodeMap
            // must hold one code per district, in the same order.
            currentDistrict = districtMap.get(currentCity)[newValue];
    		currentZipcode = zipcodeMap.get(currentCity)[newValue];
        }
	}
}
