/*
 * Shows received red packets in a pull-to-refresh list. onCreateView inflates the layout, wires
 * the views in initViews and then starts a load. loadRedPackets reads the stored userId and runs a
 * ReceivedRedPacketTask, given this fragment and the activity, only when the id is non-empty. The
 * header listener resets page to 1 before loading, the footer listener loads without touching
 * page, and onDestroy resets page, offset and loadedCount. Many fields are package-private, within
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

import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.RedPacketInAdapter;

/**
 * 收到的红包
 */
public class DJKFragmentInRedPacket extends Fragment {
    RedPacketInAdapter adapter;
    RedPacketIn redPacketIn;
    int page = 1;

    int loadedCount = 0;

    int offset = 0;

    ListView listView;
    LinearLayout emptyView;
    PullToRefreshView pullToRefreshView;

    /**
     * Both listeners are built in field initializers with this, before any view exists, and only
     * take effect once initViews registers them.
     */
    PullToRefreshView.OnRefreshListener headerRefreshListener = new RedPacketHeaderRefreshListener(this);
    PullToRefreshView.OnLoadMoreListener footerRefreshListener = new RedPacketFooterRefreshListener(this);

    private View rootView;

    String lastUserId;
    private String pendingUserId;
    String lastRequestTime;
    String cachedUserId;

    String nextPageToken;
    String pageCursor;

    int totalPage, currentPage;
    String redJine, hongbaoId, sendNickName, portrait, createTime;

    public DJKFragmentInRedPacket() {
        this.redPacketIn = new RedPacketIn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.fragment_redpacket_listview, null);

        initViews();
        // initViews runs first so that the list, empty view and refresh view are bound before a
        // load is started.
        loadRedPackets();

        return rootView;
    }

    public void loadRedPackets() {
        String userId2 = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
        // With no stored user, or an empty id, no task is started and the list keeps what it
        // shows.
        if (null != userId2 && !userId2.equals("")) {
            new ReceivedRedPacketTask(this, getActivity(), userId2)
                    .execute(new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the paging state here means any later load through this same object starts
        // again from page 1 with nothing counted.
        page = 1;
        offset = 0;
        loadedCount = 0;
    }


    public void initViews() {
        pullToRefreshView = (PullToRefreshView) this.rootView.findViewById(R.id.pull_hongbao);
        // 设置刷新操作监听
        pullToRefreshView.setOnHeaderRefreshListener(headerRefreshListener);
        // 添加加载更多操作
        pullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);

        emptyView = (LinearLayout) rootView.findViewById(R.id.layout_hongbao_noneres);
        listView = (ListView) rootView.findViewById(R.id.lv_redpacket);
        listView.setOnItemClickListener(new ReceivedRedPacketClickListener(this));
    }
}
