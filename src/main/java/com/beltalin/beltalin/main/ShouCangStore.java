/*
 * Lists the signed-in user's favourite stores with pull-to-refresh and load-more, and supports
 * multi-select deletion. After binding views and reading the user id from shared preferences,
 * onCreate calls loadData(0), which shows a progress dialog and runs a ShoucangStoreLoadTask given
 * this activity. Header and footer pulls are routed to ShoucangStoreRefreshListener and
 * ShoucangStoreLoadMoreListener, which are also given this activity. Edit and finish toggle the
 * adapter's selection mode together with the delete button. Delete goes through a confirmation
 * dialog to ShoucangStoreDeleteClickListener.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.FavoriteStoreAdapter;
import com.beltalin.beltalin.entity.ShouCang_store_entity;

import java.util.ArrayList;
import java.util.List;

public class ShouCangStore  extends Activity implements View.OnClickListener{

    /** 页显示数量 */
    private static final int PAGE_SIZE = 10;

    /** 头部返回按钮*/
    private ImageView iv_back;

    /**店铺列表*/
    private ListView lv_stores;

    /** 无结果视图 */
    LinearLayout ll_no_res_layout;

    /** 编辑，完成 */
    private ImageView iv_store_editor;
    private TextView tv_mcl_finish;

    /**
     * page, total_count, collection_items, adapter and user_id have no access modifier. This makes
     * them visible to the task and listener classes of this package that receive the activity.
     */
    int page = 1;

    /** 删除按钮 */
    private Button bt_delete;

    private CheckBox mCb_cll_check;

    View mItemView;

    PullToRefreshView mScrollView;

    String user_id;

    /** 收藏店铺数据 */
    List<ShouCang_store_entity.data> collection_items;

    FavoriteStoreAdapter adapter;

    /** 总数 */
    int total_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang_store);
        // Order matters here: initViews stores user_id and builds the list and adapter before
        // loadData(0) checks the id and starts the task.
        initViews();
        loadData(0);
    }
    /**
     * loadMode：加载模式，0 为首次加载
     * @param loadMode
     */
    final void loadData(int loadMode) {
        // A missing or empty user id skips loading entirely, so a signed-out user sees no progress
        // dialog and an empty list.
        if(user_id != null && !"".equals(user_id)){ //已经登录
            PromptManager.showProgressDialog(ShouCangStore.this);

            /** 加载收藏店铺数据 */
            new ShoucangStoreLoadTask(this,ShouCangStore.this,loadMode).execute();   //开启异步任务，请求数据
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mItemView = LayoutInflater.from(ShouCangStore.this).inflate(R.layout.item_stores, null);

        //绑定视图
        lv_stores = (ListView) this.findViewById(R.id.lv_stores);
        mCb_cll_check =  (CheckBox)mItemView.findViewById(R.id.checkbox);
        iv_store_editor = (ImageView)  this.findViewById(R.id.iv_store_editor);
        tv_mcl_finish = (TextView)  this.findViewById(R.id.tv_mcl_finish);
        iv_back = (ImageView)  this.findViewById(R.id.mine_set_back);
        bt_delete = (Button)  this.findViewById(R.id.bt_delete);

        ll_no_res_layout = (LinearLayout) this.findViewById(R.id.ll_no_res_layout);

        //设置监听
        iv_store_editor.setOnClickListener(ShouCangStore.this);
        tv_mcl_finish.setOnClickListener(ShouCangStore.this);
        bt_delete.setOnClickListener(ShouCangStore.this);
        iv_back.setOnClickListener(ShouCangStore.this);

        ////////////////////////////////////上拉下拉刷新控件/////////////////////////////////////////
        user_id = SharedPreferencesHelper.getValueByKey(ShouCangStore.this, "userId");
        mScrollView = (PullToRefreshView) ShouCangStore.this.findViewById(R.id.pull_friend);
        // 初始化收藏列表
        collection_items = new ArrayList<>();

        // 初始化适配器
        adapter = new FavoriteStoreAdapter(ShouCangStore.this,collection_items);

        lv_stores.setAdapter(adapter);
        /** 设置上下啦监听器 */
        mScrollView.setOnHeaderRefreshListener(new ShoucangStoreRefreshListener(ShouCangStore.this));
        mScrollView.setOnFooterRefreshListener(new ShoucangStoreLoadMoreListener(ShouCangStore.this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_set_back:
                finish();
                break;

            case R.id.iv_store_editor:  //点击编辑

                iv_store_editor.setVisibility(View.GONE);  //隐藏编辑
                tv_mcl_finish.setVisibility(View.VISIBLE);    //显示完成
                bt_delete.setVisibility(View.VISIBLE);         //显示删除按钮
                adapter.setSelectionMode(true);          //进入选择模式
                //给listView添加底部
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv_stores.getLayoutParams();
                // Reading the params through a LinearLayout.LayoutParams cast requires lv_stores
                // to sit in a LinearLayout. The 90 here is pixels, not density-scaled, and is
                // reset to 0 when finish is tapped.
                layoutParams.bottomMargin = 90;
                lv_stores.setLayoutParams(layoutParams);
                // Rebinds the visible rows so they pick up the changed selection mode.
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_mcl_finish:  //点击完成

                tv_mcl_finish.setVisibility(View.GONE);   //隐藏完成
                iv_store_editor.setVisibility(View.VISIBLE); //显示编辑
                bt_delete.setVisibility(View.GONE);    //隐藏删除按钮
                adapter.setSelectionMode(false);
                //给listView取消底部
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lv_stores.getLayoutParams();
                layoutParams1.bottomMargin = 0;
                lv_stores.setLayoutParams(layoutParams1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_delete:  //点击删除
                // An empty selected-ids string is the only check made. With nothing selected, the
                // user gets a toast and nothing else happens.
                if (adapter.getSelectedIdsString().equals("")) {
                    CustomToast.showToast(ShouCangStore.this, "请选择要删除的店铺", 800);
                } else {
                    showDeleteConfirm();
                }
                break;
        }
    }
    /**
     * 删除确认
     */
    private void showDeleteConfirm() {
        // Only the 是 button has a listener; 否 passes null and just closes the dialog, leaving the
        // selection as it was.
        new AlertDialog.Builder(this).setTitle("确认要删除吗？")
                .setPositiveButton("是", new ShoucangStoreDeleteClickListener(ShouCangStore.this)).setNegativeButton("否", null).show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Result code 7 is recorded on each destruction of this screen, however it was closed.
        setResult(7);
    }
}
