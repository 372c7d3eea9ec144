/*
 * Runs one prize draw for the current user. The background step posts a ChouJiangs.start call,
 * with type "1" when the reward type is "jifen" and "0" otherwise. The UI step turns the returned
 * list of prize type codes into image resource ids stored in the fragment's rewardIcons. It then
 * starts the fragment's animations, shows the winner dialog and fills winnerGrid, in that order.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrizeDrawTask extends JBBAsyncTask{
    final Fragment_prize fragment;
    final String rewardType;

    PrizeDrawTask(Fragment_prize fragment, Context context, String s)
    {
        super(context);
        this.fragment = fragment;
        rewardType = s;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return requestDraw((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyDraw((String)obj);
    }

    protected String requestDraw(Void... avoid)
    {
        Map map = new HashMap();
        map.put("userId", this.fragment.currentUserId);
        if(rewardType.equals("jifen"))
            map.put("type", "1");
        else
            map.put("type", "0");
        return HttpUtil.post("http://app.shop.example/api/call", PostUtil.createParams("ChouJiangs.start", map, false, this.fragment.getActivity()));
    }

    protected void applyDraw(String s)
    {
        super.onPostExecute(s);
        List list = new ArrayList();
        // A null or empty response does nothing. A result_code other than 200 shows a toast, and a
        // JSONException is printed and dropped.
        if(s != null && !s.equals(""))
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                jsonobject.getString("msg");
                if(Integer.parseInt(JsonUtil.getValue(s, "result_code")) == 200)
                {
                    JSONArray jsonarray = jsonobject.getJSONArray("data");
                    for(int i = 0; i < jsonarray.length(); i++)
                        list.add(Integer.valueOf(jsonarray.getInt(i)));

                    // Map each drawn prize type to its image
                    this.fragment.rewardIcons = new int[list.size()];
                    // prizeTypes and prizeImageIds are parallel arrays, so a code equal to
                    // prizeTypes[k] takes prizeImageIds[k]. For example, data [3,5] with
                    // prizeTypes {1,3,5} gives rewardIcons {prizeImageIds[1], prizeImageIds[2]}. A
                    // code with no match leaves 0 in its slot.
                    for(int j = 0; j < list.size(); j++)
                    {
                        for(int k = 0; k < this.fragment.prizeTypes.length; k++)
                            if(((Integer)list.get(j)).intValue() == this.fragment.prizeTypes[k])
                                this.fragment.rewardIcons[j] = this.fragment.prizeImageIds[k];

                    }

                    this.fragment.startAnimations();
                    this.fragment.showWinnerDialog();
                    // The adapter is given the finished rewardIcons array, so the mapping loop
                    // must complete first.
                    this.fragment.winnerGrid.setAdapter(this.fragment.new PrizeImageAdapter(this.fragment.rewardIcons));
                } else
                {
                    CustomToast.showToast(this.fragment.getActivity(), "\u4F60\u4ECA\u5929\u7684\u62BD\u5956\u6743\u5DF2\u7528\u5B8C\uFF01", 2000);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
    }
}
