/*
 * Loads one page of the red packets a user has sent, for FragmentOutRedPacket. doInBackground
 * posts the userId given at construction, with packet.page and a page size of 10. onPostExecute
 * parses the plain reply with JsonUtil.getredPacket and stores the packet, items, total pages and
 * current page on the fragment. On page 1 it builds a new adapter; on later pages it appends to
 * the existing one. packet.page advances only after a non-empty page has been shown, and every
 * path ends by releasing the pull view indicators.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.RedPacketOutAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class RedPacketListTask extends JBBAsyncTask {
    /**
     * The fragment whose paging fields, adapter, list and empty view this task updates.
     */
    final FragmentOutRedPacket packet;
    /**
     * Sent as the request's userId; taken from the constructor rather than read from the fragment.
     */
    final String userId;

    RedPacketListTask(FragmentOutRedPacket fragmentoutredpacket, Context context, String s) {
        super(context);
        packet = fragmentoutredpacket;
        userId = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadRedPacketList((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleRedPacketResult((String) obj);
    }

    protected String loadRedPacketList(Void... avoid) {
        Map map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", (new StringBuilder()).append(packet.page).toString());
        map.put("pageSize", "10");
        return HttpUtil.post("http://app.example/Jbbs/call",
                PostUtil.createParams("MyHongBaos.sendHongbaoList", map, false, packet.getActivity()));
    }

    protected void handleRedPacketResult(String s) {
        super.onPostExecute(s);
        // A null or empty reply skips parsing entirely and only releases the indicators.
        if(s != null && !s.equals("")){
            try {
                // The code must parse as 200; a non-numeric code throws and is handled by the
                // catch.
                if (Integer.parseInt(JsonUtil.getValue(s, "result_code")) == 200) {
                    packet.redPacket = JsonUtil.getredPacket(s);
                    packet.items = packet.redPacket.getData();
                    // Both counts come from server strings, so a non-numeric value throws
                    // NumberFormatException and lands in the catch.
                    packet.totalPages = Integer.parseInt(packet.redPacket.getTotalPage());
                    packet.currentPage = Integer.parseInt(packet.redPacket.getPage());
                    // For an empty page: totalPages 0 shows the empty view; currentPage 4 past
                    // totalPages 3 shows a short toast and keeps the list; any other empty page
                    // also shows the empty view.
                    if (packet.redPacket.getData() == null || packet.redPacket.getData().size() == 0) {
                        if (packet.totalPages != 0) {
                            if (packet.currentPage > packet.totalPages ) {
                                CustomToast.showToast(packet.getActivity(), "无更多数据", 1000);
                            } else{
                                packet.emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            packet.emptyView.setVisibility(View.VISIBLE);
                        }
                        packet.pullView.onFooterRefreshComplete();
                    } else {
                        // On page 1 a fresh adapter replaces any earlier one, so a refresh drops
                        // the old rows; later pages need the adapter built when page 1 loaded.
                        if (packet.page == 1) {
                            packet.adapter = new RedPacketOutAdapter(packet.getActivity(), packet.getActivity().getLayoutInflater(), packet.items);
                            packet.listView.setAdapter(packet.adapter);
                        } else {
                            packet.adapter.getItems().addAll(packet.items);
                            packet.adapter.notifyDataSetChanged();
                        }
                        packet.pullView.onFooterRefreshComplete();
                        packet.pullView.onHeaderRefreshComplete();
                        // Advanced only after rows were added, so an empty or failed reply leaves
                        // the same page to be requested again.
                        packet.page ++;
                    }
                    packet.pullView.onHeaderRefreshComplete();
                } else {
                    packet.pullView.onFooterRefreshComplete();
                    packet.pullView.onHeaderRefreshComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                packet.pullView.onFooterRefreshComplete();
                packet.pullView.onHeaderRefreshComplete();
            }
        } else {
            packet.pullView.onFooterRefreshComplete();
            packet.pullView.onHeaderRefreshComplete();
        }
    }
}
