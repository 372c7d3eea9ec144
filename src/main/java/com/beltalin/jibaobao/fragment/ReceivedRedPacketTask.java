/*
 * Loads one page of received red packets for the given user through MyHongBaos.receiveHongbaoList,
 * ten per page, and shows it in the fragment's list. The request reads pageIndex when the task
 * runs. The result step advances pageIndex only after a non-empty page, so repeated load-more
 * calls walk the pages in order. Every path closes the refresh indicators.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.RedPacketInAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class ReceivedRedPacketTask extends JBBAsyncTask{
    final FragmentInRedPacket fragment;
    final String userId;

    ReceivedRedPacketTask(FragmentInRedPacket fragment, Context context, String s)
    {
        super(context);
        this.fragment = fragment;
        userId = s;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return requestReceivedPackets((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyReceivedPackets((String)obj);
    }

    protected String requestReceivedPackets(Void... avoid)
    {
        Map map = new HashMap();
        map.put("userId", userId);
        map.put("page", (new StringBuilder(String.valueOf(this.fragment.pageIndex))).toString());
        map.put("pageSize", "10");
        return HttpUtil.post("http://app.shop.example/api/call", PostUtil.createParams("MyHongBaos.receiveHongbaoList", map, false, this.fragment.getActivity()));
    }

    protected void applyReceivedPackets(String s)
    {
        super.onPostExecute(s);
        // On a null or empty response both indicators close and pageIndex is kept, so the next
        // load asks for the same page again.
        if(s == null || s.equals("")) {
            this.fragment.refreshView.onFooterRefreshComplete();
            this.fragment.refreshView.onHeaderRefreshComplete();
            return;
        }
            try
            {
                if(Integer.parseInt(JsonUtil.getValue(s, "result_code")) == 200)
                {
                    this.fragment.redPacket = JsonUtil.getredPackets(s);
                    // totalPage and currentPage arrive as strings. A non-numeric value throws and
                    // is handled by the catch below.
                    this.fragment.totalPage = Integer.parseInt(this.fragment.redPacket.getTotalPage());
                    this.fragment.currentPage = Integer.parseInt(this.fragment.redPacket.getPage());
                    if(this.fragment.redPacket.getData() == null || this.fragment.redPacket.getData().size() == 0)
                    {
                        // On an empty page, a toast is shown when the server reports a page past
                        // the end, for example page 3 of 2. Otherwise, including a total of 0, the
                        // empty view is shown. In both cases pageIndex returns to 1.
                        if(this.fragment.totalPage != 0)
                        {
                            if(this.fragment.currentPage > this.fragment.totalPage)
                                CustomToast.showToast(this.fragment.getActivity(), "\u65E0\u66F4\u591A\u6570\u636E", 1000);
                            else
                                this.fragment.emptyView.setVisibility(View.VISIBLE);
                        } else
                        {
                            this.fragment.emptyView.setVisibility(View.VISIBLE);
                        }
                        this.fragment.pageIndex = 1;
                        this.fragment.refreshView.onFooterRefreshComplete();
                    } else
                    {
                        // Page 1 replaces the adapter, dropping rows from earlier loads. Later
                        // pages append to the adapter's own data list and notify it.
                        if(this.fragment.pageIndex == 1)
                        {
                            this.fragment.adapter = new RedPacketInAdapter(this.fragment.getActivity(), this.fragment.getActivity().getLayoutInflater(), this.fragment.redPacket, this.fragment.redPacket.getData());
                            this.fragment.listView.setAdapter(this.fragment.adapter);
                        } else
                        {
                            this.fragment.adapter.getDatas().addAll(this.fragment.redPacket.getData());
                            this.fragment.adapter.notifyDataSetChanged();
                        }
                        this.fragment.refreshView.onFooterRefreshComplete();
                        this.fragment.refreshView.onHeaderRefreshComplete();
                        // For example, after a successful page 2 the next load requests page 3.
                        fragment.pageIndex = fragment.pageIndex + 1;
                    }
                    this.fragment.refreshView.onHeaderRefreshComplete();
                } else
                {
                    this.fragment.refreshView.onFooterRefreshComplete();
                    this.fragment.refreshView.onHeaderRefreshComplete();
                }

            }
            catch(Exception e)
            {
                // Exceptions are printed and swallowed, and both indicators still close.
                e.printStackTrace();
                this.fragment.refreshView.onFooterRefreshComplete();
                this.fragment.refreshView.onHeaderRefreshComplete();
            }

    }
}
