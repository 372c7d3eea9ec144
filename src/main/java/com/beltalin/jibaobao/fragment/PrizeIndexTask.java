/*
 * Fetches the lottery page summary through ChouJiangs.index and fills the fragment's points,
 * available-draw and income texts, its top-winner list and the rolling winner broadcast. userId is
 * sent only when a current user id is set. On a 200 result the parsed entity is kept in
 * headEntity, which PrizeRollHandler then reads each time PrizeRollThread signals it.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.adapter.TopWinnerAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class PrizeIndexTask extends JBBAsyncTask{
    final Fragment_prize fragment;

    PrizeIndexTask(Fragment_prize fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return requestPrizeIndex((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyPrizeIndex((String)obj);
    }

    protected String requestPrizeIndex(Void... avoid)
    {
        Map map = new HashMap();
        if(StringUtils.isNotEmpty(this.fragment.currentUserId))
            map.put("userId", this.fragment.currentUserId);
        return HttpUtil.post("http://app.shop.example/api/call", PostUtil.createParams("ChouJiangs.index", map, false, this.fragment.activity));
    }

    protected void applyPrizeIndex(String s)
    {
        super.onPostExecute(s);
        // A non-empty response first blanks the three texts, so a non-200 code or a failed parse
        // leaves them empty. A null or empty response returns and leaves the old values on screen.
        if(s != null && !s.equals(""))
        {
            this.fragment.pointsText.setText("");
            this.fragment.availableDrawText.setText("");
            this.fragment.totalIncomeText.setText("");
        } else
        {
            return;
        }
        try
        {
            if(Integer.parseInt(JsonUtil.getValue(s, "result_code")) == 200)
            {
                this.fragment.headEntity = JsonUtil.getchoujiang(s);
                this.fragment.availableDrawText.setText(this.fragment.headEntity.getKeYongChouJiangQuan());
                this.fragment.pointsText.setText(this.fragment.headEntity.getJiFen());
                this.fragment.totalIncomeText.setText(this.fragment.headEntity.getShouYi());
                // A missing top-winner list only shows a toast, and rankAdapter and rankList keep
                // their previous state.
                if(this.fragment.headEntity.getZhongjiangtop() == null)
                    Toast.makeText(this.fragment.getActivity(), "\u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
                else
                {
                    this.fragment.rankAdapter = new TopWinnerAdapter(this.fragment.getActivity(), this.fragment.getActivity().getLayoutInflater(), this.fragment.headEntity.getZhongjiangtop());
                    this.fragment.rankList.setAdapter(this.fragment.rankAdapter);
                }
                if(this.fragment.headEntity.getZhongjiangBoBao() == null || this.fragment.headEntity.getZhongjiangBoBao().isEmpty())
                    Toast.makeText(this.fragment.getActivity(), "\u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
                else
                {
                    // prizeCount bounds the index that PrizeRollHandler wraps at. A later reload
                    // updates it while an already running roll thread keeps going.
                    this.fragment.prizeCount = this.fragment.headEntity.getZhongjiangBoBao().size();
                    // 每个页面只起一个播报线程
                    if(this.fragment.rollThread == null)
                    {
                        this.fragment.rollThread = new PrizeRollThread(this);
                        this.fragment.rollThread.start();
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Any exception, including a non-numeric result_code, is printed, and the texts stay
            // as set up to that point.
            exception.printStackTrace();
        }
    }
}
