/*
 * Shows a two-column picker: a list of regions and, beside it, the plates of the chosen region.
 * Region clicks refill the plate list from platesByRegion, and plate clicks set selectedPlate and
 * notify the OnSelectListener; both are handled by the package's click listener classes, which
 * read and write this view's package-private fields. setData and selectRegionPlate reset or move
 * the selection, and updateSelection scrolls both lists to regionIndex and plateIndex.
 */
package com.beltalin.jibaobao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.RegionListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 选择城区板块的视图
 * 
 */
public class CityPlateSelectView extends LinearLayout {

	private ListView regionListView;
	private ListView plateListView;
	OnSelectListener selectListener;
	ArrayList<String> regions = new ArrayList<String>();
	/**
	 * The same list object handed to plateAdapter in initView; it is cleared and refilled in place
	 * rather than replaced.
	 */
	LinkedList<String> plates = new LinkedList<String>();
	/**
	 * Plate lists keyed by the position of their region in regions; lookups check the index
	 * against size() first.
	 */
	SparseArray<LinkedList<String>> platesByRegion = new SparseArray<LinkedList<String>>();
	RegionListAdapter plateAdapter;
	private RegionListAdapter regionAdapter;
	/**
	 * Text colors for the region adapter; null unless given to the data constructor.
	 */
	private int[] colors;

	public CityPlateSelectView(Context context) {
		super(context);
		initView(context);
	}

	public CityPlateSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CityPlateSelectView(Context context,
			ArrayList<String> regions,
			SparseArray<LinkedList<String>> platesByRegion, int[] colors) {
		super(context);
		this.regions = regions;
		this.platesByRegion = platesByRegion;
		this.colors = colors;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(AppResources.LayoutRes.view_region, this, true);
		regionListView = (ListView) findViewById(AppResources.IdRes.regionListView);
		plateListView = (ListView) findViewById(AppResources.IdRes.plateListView);
		this.setBackgroundResource(AppResources.DrawableRes.choosearea_bg_mid);
		regionAdapter = new RegionListAdapter(context, regions, AppResources.DrawableRes.choose_item_selected,
				AppResources.DrawableRes.selector_choose_eara_item, colors);
		regionAdapter.setTextSize(17.0F);
		// regionIndex and plateIndex are still 0 here, since field initializers run before the
		// constructor body.
		regionAdapter.setSelectedPosition(regionIndex);
		regionListView.setAdapter(regionAdapter);
		regionAdapter.setOnItemClickListener(new CityItemClickListener(this));
		if (regionIndex < platesByRegion.size()) {
			plates.addAll(platesByRegion.get(regionIndex));
		}
		plateAdapter = new RegionListAdapter(context, plates,
				AppResources.DrawableRes.choose_item_right, AppResources.DrawableRes.selector_choose_plate_item, null);
		plateAdapter.setTextSize(15.0F);
		plateAdapter.setSelectedPosition(plateIndex);
		plateListView.setAdapter(plateAdapter);
		plateAdapter.setOnItemClickListener(new PlateItemClickListener(this));
		if (plateIndex < plates.size()) {
			selectedPlate = plates.get(plateIndex);
		}
		// A plate name containing "不限" is stored without it; with no plates, the default "不限"
		// becomes the empty string.
		if (selectedPlate.contains("不限")) {
			selectedPlate = selectedPlate.replace("不限", "");
		}
		updateSelection();
	}

	public void setData(ArrayList<String> regions,
			SparseArray<LinkedList<String>> platesByRegion) {
		this.regions = regions;
		this.platesByRegion = platesByRegion;
		regionAdapter.setItems(this.regions);
		// New data always resets the selection to the first region and its first plate.
		this.regionIndex = 0;
		regionAdapter.setSelectedPosition(regionIndex);
		regionAdapter.notifyDataSetChanged();
		plates.clear();
		if (regionIndex < platesByRegion.size()) {
			plates.addAll(platesByRegion.get(regionIndex));
		}
		this.plateIndex = 0;
		plateAdapter.setSelectedPosition(plateIndex);
		plateAdapter.notifyDataSetChanged();
		if (plateIndex < plates.size()) {
			selectedPlate = plates.get(plateIndex);
		}
		if (selectedPlate.contains("不限")) {
			selectedPlate = selectedPlate.replace("不限", "");
		}
		updateSelection();
	}
	/**
	 * 根据传进来的城区板块名字在城区板块数据集中查找与之匹配的选项
	 */
	public void selectRegionPlate(String region, String plate) {
		if (region != null && plate != null) {
			for (int i = 0; i < regions.size(); i++) {
				// Region names are compared with "全部" removed, so an entry "A全部" matches the
				// argument "A"; only the first match is taken.
				if (regions.get(i).replace("全部", "").equals(region)) {
					regionAdapter.selectItem(i);
					plates.clear();
					if (i < platesByRegion.size()) {
						plates.addAll(platesByRegion.get(i));
					}
					regionIndex = i;
					break;
				}
			}
			// Runs over the plates of the matched region, or over the unchanged plates when no
			// region matched; the plate argument is trimmed before comparing.
			for (int i = 0; i < plates.size(); i++) {
				if (plates.get(i).replace("全部", "").equals(plate.trim())) {
					plateAdapter.selectItem(i);
					plateIndex = i;
					break;
				}
			}
			
			updateSelection();
		}
	}

	
	/**
	 * Name of the chosen plate; PlateItemClickListener stores it with "全部" still in it.
	 */
	String selectedPlate = "不限";
	private int regionIndex = 0;
	private int plateIndex = 0;

	/**
	 * 让两个列表定位到当前选中的城区和板块
	 */
	public void updateSelection() {
		regionListView.setSelection(this.regionIndex);
		plateListView.setSelection(this.plateIndex);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	public static interface OnSelectListener {
		public void onSelect(String plateName);
	}
}
