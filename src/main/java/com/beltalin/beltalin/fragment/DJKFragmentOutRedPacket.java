/*
 * Shows sent red packets in a pull-to-refresh list. onCreateView inflates the layout, binds the
 * views and refresh listeners in initViews, starts a load, and then attaches the item click
 * listener. loadRedPackets reads the stored userId and runs a SentRedPacketTask, given this
 * fragment and the activity, only when the id is non-empty. onDestroy puts page, offset and
 * loadedCount back to their start values. The paging and cache fields are package-private, within
 * reach of the task and listeners in this package.
 */
package com.beltalin.beltalin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.OutRedPacketAdapter;

/**
 * 发出的红包
 */
public class DJKFragmentOutRedPacket extends Fragment {

    OutRedPacketAdapter adapter;
    PullToRefreshView pullToRefreshView;
    RedPacket redPacket;
    ListView listView;
    String lastUserId;
    String pendingUserId;
    String lastRequestTime;
    String nextPageToken;
    LinearLayout emptyView;
    int page = 1;
    int loadedCount = 0;
    int offset = 0;
    private View rootView;
    /**
     * Both listeners are created with this at construction time, before the views exist, and are
     * only registered later by initViews.
     */
    PullToRefreshView.OnRefreshListener headerRefreshListener = new OutRedPacketHeaderRefreshListener(this);
    PullToRefreshView.OnLoadMoreListener footerRefreshListener = new OutRedPacketFooterRefreshListener(this);

    public DJKFragmentOutRedPacket() {
        redPacket = new RedPacket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_redpacket_listview, null);

        initViews();
        loadRedPackets();
        // The click listener is set here instead of in initViews; it relies on initViews having
        // assigned listView, or this line would throw.
        listView.setOnItemClickListener(new SentRedPacketClickListener(this));

        return rootView;
    }

    public void loadRedPackets() {
        // 读出该 user id
        String userId = SharedPreferencesHelper.getValueByKey(this.getActivity(), "userId");

        // A missing or empty user id means no task is started.
        if (null != userId && !userId.equals("")) {
            new SentRedPacketTask(this, getActivity(), userId)
                    .execute(new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here means any later load through this same object starts from page 1 with
        // nothing counted.
        page = 1;
        offset = 0;
        loadedCount = 0;
    }

    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_redpacket);
        pullToRefreshView = (PullToRefreshView) this.rootView.findViewById(R.id.pull_hongbao);
        // 设置刷新操作监听
        pullToRefreshView.setOnHeaderRefreshListener(headerRefreshListener);
        // 添加加载更多操作
        pullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);

        emptyView = (LinearLayout) rootView.findViewById(R.id.layout_hongbao_noneres);
    }
}
