/*
 * Plans a new route each time a different mode is checked in the radio group. It clears the
 * previous route state and map overlays, builds a start node from the activity's coordinates and
 * an end node from the destination field, and then runs a transit, driving or walking search
 * through the activity's routeSearch. It also shows the matching one of line1 to line3. The search
 * calls only start the query, and their results are not handled in this listener.
 */
package com.beltalin.jibaobao.main;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.beltalin.jibaobao.AppResources;

/**
 * 路线规划方式改变监听
 */
class RouteTypeListener implements RadioGroup.OnCheckedChangeListener {

    final Baidu_map_load mapActivity;
    RouteTypeListener(Baidu_map_load mapActivity) {
        this.mapActivity = mapActivity;
    }

    /**
     * The old route, the previous/next buttons and the map overlays are cleared first, so nothing
     * from the last plan stays on screen while the new search runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        //清空上一条记录
        mapActivity.routeLine = null;
        mapActivity.prevButton.setVisibility(View.INVISIBLE);
        mapActivity.nextButton.setVisibility(View.INVISIBLE);
        //清除前一次路线规划
        mapActivity.baiduMap.clear();
        //开始点（用户位置）
        TextView startText=(TextView)mapActivity.findViewById(AppResources.IdRes.start);
        // A latitude of -1 means the activity has no position, so the start falls back to a fixed
        // city and place name.
        PlanNode stNode;
        if(mapActivity.latitude!=-1) {
            stNode =  PlanNode.withLocation(
                    new LatLng(mapActivity.latitude, mapActivity.longitude));
        }else {
            stNode =PlanNode.withCityNameAndPlaceName("上海", "共康路");
        }
        //结束点
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(
                "上海",mapActivity.endEdit.getText().toString());
        // The destination is the field's text as typed, looked up by name in the same fixed city.
        // Only the three known radio ids start a search; any other id leaves the map cleared with
        // no new route.
        if (id ==AppResources.IdRes.rb0) {
            //公交
            mapActivity.routeSearch.transitSearch(new TransitRoutePlanOption()
                    .from(stNode)
                    .city("上海")
                    .to(enNode));
            mapActivity.line1.setVisibility(View.VISIBLE);
            mapActivity.line2.setVisibility(View.INVISIBLE);
            mapActivity.line3.setVisibility(View.INVISIBLE);
        } else if(id ==AppResources.IdRes.rb1){
            //驾车
            mapActivity.routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
            mapActivity.line1.setVisibility(View.INVISIBLE);
            mapActivity.line2.setVisibility(View.VISIBLE);
            mapActivity.line3.setVisibility(View.INVISIBLE);
        }else if(id ==AppResources.IdRes.rb2){
            //步行
            mapActivity.routeSearch.walkingSearch((new WalkingRoutePlanOption()
                    .from(stNode)
                    .to(enNode)));
            mapActivity.line1.setVisibility(View.INVISIBLE);
            mapActivity.line2.setVisibility(View.INVISIBLE);
            mapActivity.line3.setVisibility(View.VISIBLE);
        }
    }

}
