/*
 * Shows a shop on a Baidu map next to the device's own position and opens route planning to it.
 * initViews starts a location client and geocodes the shop from the intent's "city" and "address"
 * extras. GeoCodeListener centres the map on the shop and adds a shop marker. LocationListener
 * saves the first fix into the public coordinate and address fields, stops location updates, adds
 * a position marker and reverse-geocodes the fix to fill in province, district and street. The
 * three route rows pass type 0, 1 or 2, the saved coordinates and the shop address to
 * Baidu_map_load. onDestroy releases the map view, geocoder and location client.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.beltalin.jibaobao.AppResources.DrawableRes;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.util.CustomToast;

/**
 * 店铺位置地图，定位当前位置并提供前往店铺的路线入口
 */

public class Baidu_map_activity extends Activity implements View.OnClickListener {

	private MapView mapView;
	/**
	 * Shop position, set when the geocode result arrives.
	 */
	private LatLng point;
	private BaiduMap baiduMap;
	private ImageView backImage;
	private Button requestButton;
	public LocationClient locationClient;
	public LocationListener locationListener;
	/**
	 * Device coordinates from the latest fix; until one arrives they remain 0.0, and the route
	 * rows pass them along as they are.
	 */
	public double latitude;
	public double longitude;
	public String addressStr;
	/**
	 * Written both by the location fix and by the reverse-geocode result, so it holds whichever
	 * arrived last.
	 */
	public String city;
	public String province;
	public String district;
	public String street;
	public String streetNumber;
	private RelativeLayout headsLayout;
	private RelativeLayout busLayout;
	private RelativeLayout myBusLayout;

	public GeoCoder geoCoder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.baidu_map_layout);
		initViews();
		bindClicks();
	}

	private void bindClicks() {

		backImage.setOnClickListener(this);
		requestButton.setOnClickListener(this);
		headsLayout.setOnClickListener(this);
		busLayout.setOnClickListener(this);
		myBusLayout.setOnClickListener(this);

	}

	private void initViews() {

		backImage = (ImageView) findViewById(IdRes.iv_bml_back);
		requestButton = (Button) findViewById(IdRes.request);
		busLayout = (RelativeLayout) findViewById(IdRes.rl_bus);
		myBusLayout = (RelativeLayout) findViewById(IdRes.rl_my_bus);
		headsLayout = (RelativeLayout) findViewById(IdRes.rl_heads);
		mapView = (MapView) findViewById(IdRes.bmapView);
		baiduMap = mapView.getMap();

		locationClient = new LocationClient(AppGlobals.getContext());
		locationListener = new LocationListener();
		// The listener is registered and the options applied before start() so the first fix
		// already uses them.
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		locationClient.start();

		// The geocoder and its listener must exist before geocodeAddress runs, because the request
		// is sent at once and its answer arrives through GeoCodeListener.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener());

		// 将店铺的位置显示出来
		geocodeAddress();

	}

	private void showShopLocation(double latitude, double longitude) {

		point = new LatLng(latitude, longitude);

		// Centres the map on the shop at zoom level 15.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder()
						.target(point).zoom(15f).build());
		baiduMap.setMapStatus(mapStatusUpdate);

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(DrawableRes.img_shop_location);
		MarkerOptions mtOverlayOptions = new MarkerOptions().position(point)
				.icon(bitmapDescriptor);
		// Each geocode result adds a new marker; earlier overlays are not removed.
		baiduMap.addOverlay(mtOverlayOptions);

	}

	private void configureLocation() {

		LocationClientOption option = new LocationClientOption();
		// Hight_Accuracy is the SDK's own spelling; this mode uses both GPS and network
		// positioning.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 百度经纬度坐标系
		// This option is what makes getCity and getAddrStr return values in LocationListener.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// Asks for a fix every 1000 ms, but LocationListener stops the client after the first
		// non-null fix, so in practice each start yields one position.
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);

		locationClient.setLocOption(option);

	}

	/**
	 * 反地理编码
	 * 
	 * @param latitude
	 * @param longitude
	 */
	private void reverseGeocode(double latitude, double longitude) {
		LatLng latLng = new LatLng(latitude, longitude);
		// Asynchronous; the address parts arrive later in onGetReverseGeoCodeResult.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	private void geocodeAddress() {
		// Both values come straight from the launching intent; the result is handled by
		// GeoCodeListener.
		geoCoder.geocode(new GeoCodeOption().city(
				getIntent().getStringExtra("city")).address(
				getIntent().getStringExtra("address")));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Map view, geocoder and location client are released here; the listener is unregistered
		// before stop so no fix arrives during teardown.
		super.onDestroy();
		mapView.onDestroy();
		geoCoder.destroy();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
	}

	/**
	 * 视图转换成bitmap对象
	 * 
	 * @param view
	 * @return bitmap对象
	 */
	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED specs let the view report its natural size. It is then laid out at the
		// origin with that size, so the drawing cache can be built without attaching the view to a
		// window. The returned bitmap is the view's own cache.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == IdRes.iv_bml_back) {
			finish();
		} else if (v.getId() == IdRes.rl_heads) {
			// Each route row starts the same screen and differs only in the "type" extra: 0 here,
			// 1 for the bus row, 2 for the my_bus row.
			Intent intent = new Intent(this, Baidu_map_load.class);
			intent.putExtra("type", 0);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("address", getIntent().getStringExtra("address"));
			startActivity(intent);
		} else if (v.getId() == IdRes.rl_bus) {
			Intent intent = new Intent(this, Baidu_map_load.class);
			intent.putExtra("type", 1);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("address", getIntent().getStringExtra("address"));
			startActivity(intent);
		} else if (v.getId() == IdRes.rl_my_bus) {
			Intent intent = new Intent(this, Baidu_map_load.class);
			intent.putExtra("type", 2);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("address", getIntent().getStringExtra("address"));
			startActivity(intent);
		} else if (v.getId() == IdRes.request) {
			// Restarts location after the listener has stopped it, giving one new fix and one new
			// position marker.
			locationClient.start();
		}

	}

	class GeoCodeListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// A null result or one without coordinates shows a toast instead of the shop marker.
			if (result != null && result.getLocation() != null) {
				double latitude = result.getLocation().latitude;
				double longitude = result.getLocation().longitude;
				showShopLocation(latitude, longitude);
			} else {
				CustomToast.showToast(Baidu_map_activity.this, "无法获取店铺地图信息", 1000);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// Updates the address fields only when details came back; otherwise the values from
			// the location fix stay.
			if (result != null && result.getAddressDetail() != null) {
				ReverseGeoCodeResult.AddressComponent addressComponent = result
						.getAddressDetail();
				city = addressComponent.city;
				district = addressComponent.district;
				province = addressComponent.province;
				street = addressComponent.street;
				streetNumber = addressComponent.streetNumber;
			}
		}

	}

	class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Null fixes are ignored and the client keeps running, so only a real position ends
			// the request.
			if (bdLocation != null) {
				latitude = bdLocation.getLatitude();
				longitude = bdLocation.getLongitude();

				city = bdLocation.getCity();
				addressStr = bdLocation.getAddrStr();

				// Stopping here turns the 1000 ms scan into a one-shot request.
				locationClient.stop();

				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_gcoding);
				MarkerOptions mtOverlayOptions = new MarkerOptions().position(
						new LatLng(latitude, longitude)).icon(bitmapDescriptor);
				// Adds a marker at the fix; repeated requests add more markers without removing
				// old ones.
				baiduMap.addOverlay(mtOverlayOptions);

				reverseGeocode(latitude, longitude);

			}
		}

	}
}
