/*
 * Plans a route to the shop for the travel mode chosen by the caller and lets the user step
 * through its maneuvers. initViews reads the "type", "latitude", "longitude" and "address" extras,
 * prefills the destination field and creates the route search with this activity as its result
 * listener. bindListeners then checks the radio button for that type, which hands off to
 * RouteTypeListener. Each of the three route callbacks keeps the first returned line in routeLine,
 * resets stepIndex, reveals the prev/next buttons and draws an overlay. nodeClick walks
 * routeLine's steps with stepIndex and shows a popup at each one, and a tap on the map hides that
 * popup.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.beltalin.jibaobao.AppResources.DrawableRes;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;

/**
 * 公交与导航地图
 */
public class Baidu_map_load extends FragmentActivity implements View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	// 浏览路线节点相关
	Button prevButton = null; // 上一个节点
	Button nextButton = null; // 下一个节点
	private int type;
	private String address;
	private Intent intent;
	private RadioGroup routeTypeGroup;
	private RadioButton routeTypeButton;
	private int stepIndex = -1; // 节点索引,供浏览节点时使用
	RouteLine routeLine = null; // 保存路线数据
	/**
	 * Latest overlay drawn by a route callback; each new result replaces this reference.
	 */
	private OverlayManager overlay = null; // 存放overlay
	/**
	 * Nothing in this class sets it to true, so the three overlays' start and terminal marker
	 * methods return null.
	 */
	private boolean showMarkers = false; // 是否显示起终点Marker
	TextView line1;
	TextView line2;
	TextView line3;
	private int selectedIndex;

	/**
	 * Device coordinates from the caller, -1 when the extra is missing.
	 */
	public double latitude;
	public double longitude;

	EditText endEdit;
	private TextView popupView = null;
	private MapView mapView = null;
	private ImageView backImage;
	BaiduMap baiduMap = null;
	RoutePlanSearch routeSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.baidu_map_load);

		initViews();
		bindListeners();
	}

	public void initViews() {

		intent = getIntent();
		// A missing extra gives 0, which selects rb0 in bindListeners.
		type = intent.getIntExtra("type", 0);
		latitude = intent.getDoubleExtra("latitude", -1);
		longitude = intent.getDoubleExtra("longitude", -1);
		address = intent.getStringExtra("address");

		endEdit = (EditText) findViewById(IdRes.end);
		// Prefills the destination with the shop address from the caller, which may be null.
		endEdit.setText(address);
		mapView = (MapView) findViewById(IdRes.map);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		prevButton = (Button) findViewById(IdRes.pre);
		nextButton = (Button) findViewById(IdRes.next);
		// Hidden until a route result arrives, because stepping needs routeLine.
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);

		baiduMap.setOnMapClickListener(this);
		routeSearch = RoutePlanSearch.newInstance();
		// The listener is set before any search can start, so all three result types come back to
		// this activity.
		routeSearch.setOnGetRoutePlanResultListener(this);

		routeTypeGroup = (RadioGroup) findViewById(IdRes.rg_title);

		line1 = (TextView) findViewById(IdRes.line1);
		line2 = (TextView) findViewById(IdRes.line2);
		line3 = (TextView) findViewById(IdRes.line3);
		backImage = (ImageView) findViewById(IdRes.iv_mine_back);

		backImage.setOnClickListener(new BackClickListener(this));
	}

	private void bindListeners() {

		routeTypeGroup.setOnCheckedChangeListener(new RouteTypeListener(this));
		// 按入口的 type（0 公交、1 驾车、2 步行）选中一种，由 RouteTypeListener 开始搜索
		routeTypeGroup.check(type == 1 ? IdRes.rb1 : type == 2 ? IdRes.rb2 : IdRes.rb0);
	}

	/**
	 * 浏览路线节点
	 * 
	 * @param v
	 */
	public void nodeClick(View v) {
		LatLng nn = null;

		// No route yet, or a route without steps: the buttons do nothing.
		if (routeLine == null || routeLine.getAllStep() == null) {
			return;
		}

		// Before the first "next", "previous" has no step to go back to.
		if (stepIndex == -1 && v.getId() == IdRes.pre) {
			return;
		}

		// 设置节点索引 - routeLine是获取的原始数据
		if (v.getId() == IdRes.next) {
			// With 5 steps the valid indices are 0 to 4. The first "next" moves from -1 to 0, and
			// at 4 "next" does nothing.
			if (stepIndex < routeLine.getAllStep().size() - 1) {
				stepIndex++;
			} else {
				return;
			}
		} else if (v.getId() == IdRes.pre) {
			// "Previous" stops at 0, so once stepping has begun the index never returns to -1.
			if (stepIndex > 0) {
				stepIndex--;
			} else {
				return;
			}
		}

		String nodeTitle = null;
		// routeLine may be a driving, walking or transit line, so each step type is checked before
		// reading its entrance point and instruction.
		Object step = routeLine.getAllStep().get(stepIndex);
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nn = ((DrivingRouteLine.DrivingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nn = ((WalkingRouteLine.WalkingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nn = ((TransitRouteLine.TransitStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		// Skips a step of any other type, or one without a location or instruction text.
		if (nn == null || nodeTitle == null) {
			return;
		}

		// 移动节点至中心
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nn));
		// show popup
		popupView = new TextView(Baidu_map_load.this);
		// A new popup view is built for each step; showInfoWindow replaces the window currently
		// shown.
		popupView.setBackgroundResource(DrawableRes.popup);
		// Opaque black in ARGB.
		popupView.setTextColor(0xFF000000);
		popupView.setText(nodeTitle);
		baiduMap.showInfoWindow(new InfoWindow(popupView, nn, 0));

	}

	// 实现这个接口来处理 routeLine 的返回数据
	/**
	 * 步行路线搜索
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

		// Every non-success result, including a null one, ends here with a toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Reset to -1 so the first "next" on the new route shows step 0.
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// 获取路径规划数据,(以返回的第一条数据为例)，为了更好的绑定节点数据
			routeLine = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingOverlay(baiduMap);
			// The overlay also receives marker taps, replacing any listener set by an earlier
			// result.
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 公交路线搜索
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

		// Same handling as the walking result: any error or a null result ends here with a toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义

			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Same reset as for walking: stepping starts again from the first transit step.
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// 获取路径规划数据,(以返回的第一条数据为例)，为了更好的绑定节点数据
			routeLine = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			this.overlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

		}
	}

	/**
	 * 驾车路线搜索
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// Same early return with a toast for a null or failed driving result.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果,", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The rest follows the walking and transit handlers; here the overlay field is set
			// before the marker listener, which does not change the result.
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// 获取路径规划数据,(以返回的第一条数据为例)，为了更好的绑定节点数据
			routeLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingOverlay(baiduMap);
			this.overlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 设置起点定位的overlay 公交站点的overlay
	 */
	private class TransitOverlay extends TransitRouteOverlay {

		public TransitOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// Returns the start icon only when showMarkers is true, otherwise null.
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_en);
			}
			return null;
		}
	}

	/**
	 * 设置起点定位的overlay 驾车的overlay
	 */
	private class DrivingOverlay extends DrivingRouteOverlay {
		public DrivingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_en);
			}
			return null;
		}
	}

	/**
	 * 设置起点定位的overlay 步行的overlay
	 */
	private class WalkingOverlay extends WalkingRouteOverlay {
		public WalkingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(DrawableRes.icon_en);
			}
			return null;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps unhandled by this activity.
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap anywhere on the map closes the step popup opened by nodeClick.
		baiduMap.hideInfoWindow();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onPause() {
		// The map view is paused before the activity and resumed before it in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The route search is released before the map view so no result arrives while the map is
		// being destroyed.
		routeSearch.destroy(); // 释放检索对象
		mapView.onDestroy();
		super.onDestroy();
	}
}
