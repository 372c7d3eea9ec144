/*
 * Creates or edits a delivery address. The fields are filled from intent extras, a
 * province/city/district wheel picks the region, and one bottom button either confirms the region
 * or saves the address. The wheels cascade through citiesByProvince, districtsByCity and
 * zipcodesByCity and the selected* fields. A province change rebuilds the city wheel, which then
 * rebuilds the district wheel and the chosen zipcode. Area data loads on a thread started from
 * onCreate. Saving runs AddressCreateTask or AddressUpdateTask, depending on the isAdd extra.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.main.BaseActivity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.wheel.widget.OnWheelChangedListener;
import com.beltalin.jibaobao.wheel.widget.WheelView;
import com.beltalin.jibaobao.wheel.widget.adapter.ArrayWheelAdapter;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

//编辑新地址
public class EditorAddress extends BaseActivity implements View.OnClickListener,OnWheelChangedListener {
	private EditText et_name,et_phone,et_addressName;           //联系人、联系电话、详细地址
	private TextView tv_ea_name,tv_titel;                      //所在地区、标题栏
	private EditText et_zipcode;                               //邮政编码                              
	private ImageView img_eaa_back;                            //返回
	private LinearLayout layout_wheel2;                        //地区布局
	private Button btn_address;                                //地区确定
	String userId,addressId;

	// 省市区选择器
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;

	private String name, phone, address, zipcode, region; // 姓名、电话、详细地址、邮编、地区
	/**
	 * Comes from the "isAdd" extra and defaults to false. It sets the title and decides whether
	 * saving creates an address or updates one.
	 */
	private boolean isAdd;                               // 是否添加

	Handler handler = new EditorAddressHandler(EditorAddress.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI must run before initData, which writes the extras into those views. initWheel
		// must run before setLinestener, which adds listeners to the wheels it finds.
		setContentView(R.layout.editor_address); 
		initUI();                            //初始化控件
		initData();                          //初始化数据
		initWheel();                         //加载WheelUI
		setLinestener();                     //加载WheelUI监听
		loadAreaData();                      //加载地区数据
	}
	
	/**
	 * 初始化控件
	 */
	private void initUI(){
		et_zipcode = (EditText) findViewById(R.id.et_zipcode);
		
		layout_wheel2 = (LinearLayout) findViewById(R.id.layout_wheel1);
		btn_address = (Button) findViewById(R.id.btn_address);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_addressName = (EditText) findViewById(R.id.et_addressName);
		tv_ea_name = (TextView) findViewById(R.id.tv_ea_name);
		img_eaa_back = (ImageView) findViewById(R.id.img_eaa_back);
		tv_titel = (TextView) findViewById(R.id.tv_titel);
		img_eaa_back.setOnClickListener(this);
		
		btn_address.setOnClickListener(this);
		et_addressName.setOnEditorActionListener(new AddressEditorEnterListener(EditorAddress.this));                    //监听addressNamer确定键推动
	}
	
	/**
	 * Two-state flag for btn_address. It is true while the wheel panel is open and the button
	 * reads 确定, and false when the button reads 保存 and a click submits the address.
	 */
	private boolean editing = false; // 正在编辑
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		
		Intent intent = getIntent();
		addressId = intent.getStringExtra("addressId");

		isAdd = intent.getBooleanExtra("isAdd",false); 
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		address = intent.getStringExtra("address");
		zipcode = intent.getStringExtra("zipcode");
		region = intent.getStringExtra("region");
		// regionId starts from the extra and is replaced only when a region is confirmed on the
		// wheels.
		regionId = intent.getStringExtra("regionId");
		tv_ea_name.setOnClickListener(this);
		
		if(isAdd){
			tv_titel.setText("新增收货地址");
		}else {
			tv_titel.setText("编辑收货地址");
		}
		//设置数据
		et_zipcode.setText(zipcode);
		et_name.setText(name);
		et_phone.setText(phone);
		et_addressName.setText(address);
		tv_ea_name.setText(region);
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// All views in a window share its token, so the region text view that was just tapped
			// serves for hiding the keyboard.
			imm.hideSoftInputFromWindow(tv_ea_name.getWindowToken(), 0);
		}
	}
	
	/**
	 * 控件点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_eaa_back:  //返回
			finish();
			break;
		case R.id.tv_ea_name:    //跳出Wheel
			hideKeyboard();  
			// Opening the panel sets editing, so the next click on btn_address confirms the region
			// instead of saving.
			layout_wheel2.setVisibility(View.VISIBLE);
			editing = true;           //正在编辑
			btn_address.setText("确定");
			break;
		case R.id.btn_address:   
			// 确定所选地区
			if(editing){
				// The region text is province, city and district joined with no separator. For
				// example, "A", "B", "C" gives "ABC".
				// 所选的区县及其地区 id（regionId 随新增、修改一起提交）
				String[] cityDistricts = districtsByCity.get(selectedCity);
				// If the selected city has no district or code entries, the district becomes ""
				// and regionId becomes null.
				selectedDistrict = cityDistricts == null || cityDistricts.length == 0 ? "" : cityDistricts[districtWheel.getCurrentItem()];
				String[] cityCodes = districtCodeMap.get(selectedCity);
				regionId = cityCodes == null || cityCodes.length == 0 ? null : cityCodes[districtWheel.getCurrentItem()];
				// This local shadows the region field, which keeps the value from the extra; only
				// the text view receives the new region.
				String region = selectedProvince+selectedCity+selectedDistrict;
				tv_ea_name.setText(region);
				editing = false;          //编辑完成
				layout_wheel2.setVisibility(View.GONE);
				btn_address.setText("保存");
			}else{ // 保存
				submitAddress();  //保存地址
			}
			break;
		}
	}
	

	private void submitAddress() {
		String region = tv_ea_name.getText().toString(); // 所在地区
		String address = et_addressName.getText().toString(); // 详细地址
		String zipcode = et_zipcode.getText().toString(); // 邮编
		String name = et_name.getText().toString(); // 姓名
		String phone = et_phone.getText().toString(); // 电话

		// Fields are checked in this order and only the first empty one is reported. With both
		// region and name empty, the user sees the region message.
		if (CheckUtil.isEmpty(region)) {
			CustomToast.showToast(this, "所在地区不能为空", 1000);                    //所在地区不能为空
			return;
		} 
		if (CheckUtil.isEmpty(address)) {
			CustomToast.showToast(this, "详细地址不能为空", 1000);                    //详细地址不能为空
			return;
		}
		if (CheckUtil.isEmpty(zipcode)) {
			CustomToast.showToast(this, "邮编不能为空", 1000);                        //邮编不能为空
			return;
		} 
		if (CheckUtil.isEmpty(name)) {
			CustomToast.showToast(this, "收件人姓名不能为空", 1000);                   //收件人姓名不能为空
			return;
		}
		if (CheckUtil.isEmpty(phone)) {
			CustomToast.showToast(this, "手机号不能为空", 1000);                      //手机号不能为空
			return;
		}

		// The zipcode must be exactly six characters. "100001" goes on to a task, while "10001"
		// gets the format message.
		if (zipcode.length() == 6) {
			if (isAdd) {
				new AddressCreateTask(this, EditorAddress.this, zipcode,address,name,phone).execute(new Void[0]);
			} else {
				new AddressUpdateTask(this, EditorAddress.this,  zipcode, address, name, phone)
						.execute(new Void[0]);
			}
		} else {
			CustomToast.showToast(this, "邮编格式不正确", 1000);            //邮编格式不正确
		}
	}

	private void initWheel() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
	}
	
	/**
	 * wheel监听事件
	 */
	private void setLinestener(){
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}
	
	/**
	 * 通过数据初始化城市信息
	 */
	private void loadAreaData(){
		// The area data loads on its own thread, so onCreate returns without waiting for it.
		EditorAddressLoadThread load = new EditorAddressLoadThread(EditorAddress.this);
		load.start();
	}
	
	/**
	 * 根据当前的市，更新区WheelView信息
	 */
	final void updateDistricts() {
		// The zipcode is looked up with the district wheel's current index after that wheel is
		// reset to 0 below.
		int itemCity = cityWheel.getCurrentItem();
		// The city index is applied to the list for selectedProvince, so that field must already
		// be set, as updateCities does before calling here.
		selectedCity = citiesByProvince.get(selectedProvince)[itemCity];
		String[] districts = districtsByCity.get(selectedCity);
		// A city with no districts gets one blank entry so the wheel still has an item.
		// updateCities does the same for a province with no cities.
		if (districts == null) {
			districts = new String[] { "" };
		}
		ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
				this, districts);
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
		int itemDis = districtWheel.getCurrentItem();
		String[] zipcodes = zipcodesByCity.get(selectedCity);
		// An empty zipcode array gives an empty zipcode instead of an index lookup.
		selectedZipcode = zipcodes.length == 0 ? "" : zipcodes[itemDis];
	}

	/**
	 * 根据当前的省，更新市WheelView信息
	 */
	final void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinces[pCurrent];
		String[] cities = citiesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				this, cities);
		cityWheel.setViewAdapter(cityAdapter);
		// Resetting the city wheel to 0 means each province change lands on that province's first
		// city and that city's first district.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change cascades through updateCities into updateDistricts, and a city change
		// only rebuilds districts. A district change reads the name and zipcode at newValue from
		// the selected city's arrays.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			selectedDistrict = districtsByCity.get(selectedCity)[newValue];
			selectedZipcode = zipcodesByCity.get(selectedCity)[newValue];
		}
	}

}
