/*
 * Shows a city title and a grid of that city's regions, lets the user pick one region or the whole
 * city, and reports each pick through OnRegionSelectListener. getCtiyAndRegionsData fetches a
 * city-to-regions map on a background task and shows the progress bar meanwhile. It hands the
 * parsed map to updateCityAndRegions, which takes the list for cityName, puts a whole-city entry
 * in front and refreshes the grid. The adapter reads regionList and the outer view's regionId, so
 * the selection state lives in the view and every grid cell shares it. Tapping the title starts a
 * city-picker activity, so the view's context must be an Activity.
 */
package com.beltalin.beltalin.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DJKRegion;
import com.beltalin.beltalin.main.SelectQyzyCityActivity;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择地区控件
 */
public class SelectRegionPopView extends RelativeLayout {
    /**
     * Request code passed to startActivityForResult when the city picker opens, so the hosting
     * Activity can tell that result apart from others in onActivityResult.
     */
    public static final int REQUEST_CODE=2581;
    Context mContext;

    GridView gridRegion;
    ProgressBar pb;

    private RelativeLayout selCityLayout;
    private TextView tvCity;

    /**
     * Id and label of the whole-city entry placed first in the grid; picking it clears regionId
     * and regionName to empty strings instead of storing "all".
     */
    public static final String allRegionId="all";
    public static final String allRegionName="全城";

    /**
     * Key looked up in the fetched city map; set by the two-argument constructor or setCityName,
     * and null after the XML constructors until set.
     */
    private String cityName;
    /**
     * Selected region id; it is "" after the whole-city entry is picked, which makes getView
     * highlight position 0.
     */
    String regionId;
    String regionName;

    private MyRegionAdapter myRegionAdapter;

    private List<DJKRegion> regionList;

    OnRegionSelectListener mOnRegionSelectListener;

    private TextView tvSelectCity;

    public SelectRegionPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SelectRegionPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only constructor that sets cityName before init, so only it fills the title with the city
     * name during inflation.
     */
    public SelectRegionPopView(Context context,String cityName) {
        super(context);
        this.cityName=cityName;
        init(context);
    }

    /**
     * Changes only the lookup key used by the next updateCityAndRegions; the title text stays as
     * it is, and setSelectCity changes that.
     */
    public void setCityName(String cityName){
        this.cityName=cityName;
    }

    public void setSelectCity(String city){
        tvCity.setText(city);
    }

    /**
     * Inflates the layout into this view itself (attachToRoot true), so findViewById works
     * directly here; regionList must exist before the adapter is set because getCount reads its
     * size.
     */
    private void init(Context context) {
        mContext=context;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pop_qyzy_selregion, this, true);

        gridRegion= (GridView) findViewById(R.id.gv_pop_qyzy);
        pb= (ProgressBar) findViewById(R.id.pb_pop_qyzy);

        selCityLayout= (RelativeLayout) findViewById(R.id.rl_pop_qyzy_title);
        tvCity= (TextView) findViewById(R.id.tv_pop_qyzy_city);

        selCityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below needs the view's context to be an Activity, otherwise this click
                // throws ClassCastException.
                Intent intent=new Intent(mContext, SelectQyzyCityActivity.class);
                ((Activity)mContext).startActivityForResult(intent, REQUEST_CODE);
                if(mOnRegionSelectListener!=null){
                    mOnRegionSelectListener.onSelectCityCallBack();
                }
            }
        });

        // A tap on the view outside children that handle their own clicks also fires
        // onSelectCityCallBack, but without opening the picker.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRegionSelectListener!=null){
                    mOnRegionSelectListener.onSelectCityCallBack();
                }
            }
        });

        regionList = new ArrayList<>();
        myRegionAdapter = new MyRegionAdapter(context);
        gridRegion.setAdapter(myRegionAdapter);

        if(StringUtils.isNotEmpty(cityName))
            tvCity.setText(cityName);
    }

    /**
     * 更新城市和区域
     * @param map
     */
    final void updateCityAndRegions(Map<String, List<DJKRegion>> map){
        // A null map, or a city missing from the map, leaves the current list and grid unchanged.
        if(map != null) {
            List<DJKRegion> list = map.get(cityName);
            if (list != null) {
                // Adopts the map's own list and inserts the whole-city entry at index 0, so a city
                // with regions [A, B] shows [全城, A, B]; getView relies on that entry sitting at
                // position 0.
                regionList = list;
                DJKRegion temp = new DJKRegion();
                temp.id = allRegionId;
                temp.name = allRegionName;
                regionList.add(0, temp);
                myRegionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void getCtiyAndRegionsData(){
        new JBBAsyncTask<Void, Void, String>(mContext) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The grid stays hidden while loading and is shown again in onPostExecute whether
                // or not the response passes the check.
                pb.setVisibility(VISIBLE);
                gridRegion.setVisibility(GONE);
            }

            @Override
            protected String doInBackground(Void... params) {
                Map<String, String> map = null;
                ConstructeParamsAndSendHttp.createParams("QyZhiYings.chooseArea", map, false, mContext);
                String url = "http://app.example/djks/call";
                return ConstructeParamsAndSendHttp.postJsonData(url,
                        ConstructeParamsAndSendHttp.createParams("QyZhiYings.chooseArea", map, false, mContext));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Only a response accepted by JsonUtil.checkResult is parsed; otherwise the
                // previous list stays in the grid.
                if(JsonUtil.checkResult(s)) {
                    String data = JsonUtil.getValue(s, "data");
                    Map<String, List<DJKRegion>> map = DJKJsonUtil.getCityAndRegins(data);
                    updateCityAndRegions(map);
                }
                pb.setVisibility(GONE);
                gridRegion.setVisibility(VISIBLE);
            }
        }.execute();
    }

    public void setOnRegionSelectListener(OnRegionSelectListener listener){
        mOnRegionSelectListener=listener;
    }

    public interface OnRegionSelectListener{
        public void onRegionCallBack(String id, String name);
        public void onSelectCityCallBack();
    }

    /**
     * 区域列表适配器
     */
    public class MyRegionAdapter extends BaseAdapter {
        private Context mContext;

        public MyRegionAdapter(Context context) {
            mContext = context;
        }

        /**
         * Null observers are ignored instead of being passed to BaseAdapter.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            return regionList.size();
        }

        @Override
        public Object getItem(int position) {
            return regionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across list updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when given one; the item layout's root must be a TextView
            // because of the cast below.
            View v = convertView;
            if (null == v) {
                v = View.inflate(mContext, R.layout.gv_item_hot, null);
            }

            TextView tv = (TextView) v;
            tv.setText(regionList.get(position).name);
            // The tag carries the region id so the click listener can read it back from the view.
            tv.setTag(regionList.get(position).id);

            // Position 0 is red only when no region is selected; other cells are red only when
            // their id equals regionId, e.g. with regionId "12" only the cell tagged "12" is red.
            if(position==0){
                if(StringUtils.isEmpty(regionId))
                    tv.setBackgroundResource(R.drawable.sharp_white_red);
                else
                    tv.setBackgroundResource(R.drawable.sharp_white_white);
            }else {
                if (regionList.get(position).id.equals(regionId)) {
                    tv.setBackgroundResource(R.drawable.sharp_white_red);
                } else {
                    tv.setBackgroundResource(R.drawable.sharp_white_white);
                }
            }

            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the tag, not from position, so a recycled cell reports the
                    // region it currently shows.
                    if ((v.getTag().toString()).equals(allRegionId)) {
                        regionId="";
                        regionName="";
                    } else {
                        regionId= v.getTag().toString();
                        regionName=((TextView)v).getText().toString();
                    }

                    // For the whole-city entry the listener receives ("", "").
                    if(mOnRegionSelectListener!=null){
                        mOnRegionSelectListener.onRegionCallBack(regionId, regionName);
                    }

                }
            });
            return v;
        }

    }
}
