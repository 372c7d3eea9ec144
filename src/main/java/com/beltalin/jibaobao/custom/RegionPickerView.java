/*
 * Shows the current city in a title bar and its regions as a grid of cells, with a whole-city cell
 * first. refresh updates the city title from AppConfig and starts LoadRegionsTask, which fills
 * regions on completion; cell taps go through RegionItemClickListener, which writes the chosen
 * region to AppConfig, and title taps through TitleClickListener. Highlighting in the grid is
 * derived from AppConfig each time a cell is bound.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前定位系统返回的城市，区域地址选择界面
 * 
 * 
 */
public class RegionPickerView extends RelativeLayout implements RegionRefreshable {
	/**
	 * ALL_CITY_NAME and ALL_REGION_ID label and tag the whole-city cell; RegionItemClickListener
	 * needs both to recognise it.
	 */
	public static final String ALL_CITY_NAME = "全城";
	public static final String ALL_REGION_ID = "all";
	OnRegionSelectListener listener;
	GridView gridView;
	/**
	 * Empty until LoadRegionsTask replaces it with the loaded list.
	 */
	List<Region> regions;
	RegionAdapter adapter;
	private RelativeLayout titleLayout;
	private TextView regionText;
	private TextView cityText;


	public RegionPickerView(Context context) {
		super(context);
		initView(context);
	}

	public RegionPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegionPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(AppResources.LayoutRes.pop_selregion, this, true);
		gridView = (GridView) findViewById(AppResources.IdRes.gv_head_selregion);
		regions = new ArrayList<Region>();
		adapter = new RegionAdapter(context);
		gridView.setAdapter(adapter);
		titleLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_selregion_title);
		regionText = (TextView) findViewById(AppResources.IdRes.tv_selregion_city);
		cityText = (TextView) findViewById(AppResources.IdRes.bt_selregion_city);
		titleLayout.setOnClickListener(new TitleClickListener(this));
		// The title is set only when both city name and id are known; otherwise the layout's own
		// text stays.
		if (!TextUtils.isEmpty(AppConfig.cityName) && !TextUtils.isEmpty(AppConfig.cityId)) {
			regionText.setText(AppConfig.cityName);
		}
	}

	/**
	 * Loading runs asynchronously; the grid updates when the task finishes.
	 */
	private void getRegionData() {
		new LoadRegionsTask(this, getContext()).execute(new Void[0]);
	}

	public void setOnRegionSelectListener(OnRegionSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * onTitleClick fires on taps of the title bar; onRegionChanged fires after a region cell is
	 * tapped and saved.
	 */
	public static interface OnRegionSelectListener {
		public void onTitleClick();

		public void onRegionChanged();
	}

	@Override
	public void refresh() {
		if (!TextUtils.isEmpty(AppConfig.cityName) && !TextUtils.isEmpty(AppConfig.cityId)) {
			regionText.setText(AppConfig.cityName);
		}
		getRegionData();
	}

	public class RegionAdapter extends BaseAdapter {
		private Context context;

		public RegionAdapter(Context context) {
			this.context = context;
		}

		RegionPickerView getPickerView() {
			return RegionPickerView.this;
		}

		@Override
		public int getCount() {
			return regions.size();
		}

		@Override
		public Object getItem(int position) {
			return regions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Recycled views are reused; the item layout's root must be a TextView, as the cast
			// below requires.
			if (convertView == null) {
				view = View.inflate(context, AppResources.LayoutRes.gv_item_hot, null);
			} else {
				view = convertView;
			}
			String regionId = regions.get(position).regionId;
			String regionName = regions.get(position).regionName;
			((TextView) view).setText(regionName);
			view.setTag(regionId);
			// Position 0 is the whole-city cell: it is highlighted with sharp_white_red only while
			// no region is stored in AppConfig.
			if (position == 0) {
				if (!TextUtils.isEmpty(AppConfig.regionId) && !TextUtils.isEmpty(AppConfig.regionName)) {
					view.setBackgroundResource(AppResources.DrawableRes.sharp_white_white);
				} else {
					view.setBackgroundResource(AppResources.DrawableRes.sharp_white_red);
				}
			} else {
				// Other entries are highlighted only when both id and name match.
				if (regionId.equals(AppConfig.regionId) && regionName.equals(AppConfig.regionName)) {
					view.setBackgroundResource(AppResources.DrawableRes.sharp_white_red);
				} else {
					view.setBackgroundResource(AppResources.DrawableRes.sharp_white_white);
				}
			}

			// A new click listener is attached on every bind.
			view.setOnClickListener(new RegionItemClickListener(this));
			return view;
		}

	}
}
