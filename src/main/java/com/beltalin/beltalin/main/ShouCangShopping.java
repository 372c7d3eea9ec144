/*
 * Shows the signed-in user's favourite goods in a pull-to-refresh list and lets them be deleted in
 * bulk. onCreate binds the views, reads the user id from shared preferences, and attaches an
 * adapter over collection_items. It then calls loadData(0), which starts a
 * ShoucangShoppingLoadTask given this activity. Pull-down and pull-up gestures go to refresh and
 * load-more listeners that also receive this activity. Edit and finish switch the adapter in and
 * out of selection mode, and delete asks for confirmation before handing off to
 * ShoucangDeleteClickListener.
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
import com.beltalin.beltalin.adapter.FavoriteGoodsAdapter;
import com.beltalin.beltalin.entity.ShouCang_shopping_entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品
 */
public class ShouCangShopping extends Activity implements View.OnClickListener{

    private static final int PAGE_SIZE = 10;

    /** 头部返回按钮*/
    private ImageView iv_back;

    /**商品列表*/
    private ListView lv_shopping;

    /** 无结果视图 */
    LinearLayout ll_no_res_layout;

    /** 编辑，完成 */
    private ImageView iv_shopping_editor;
    private TextView tv_mcl_finish;

    /**
     * page, collection_items, adapter, user_id and the other fields without private are
     * package-visible. The task and listener classes in this package that receive this activity
     * can therefore read and change them.
     */
    int page = 1;

    private Button bt_delete;

    private CheckBox mCb_cll_check;

    private View mItemView;
    PullToRefreshView mScrollView;
    String user_id;
    /** 收藏商品数据 */
    List<ShouCang_shopping_entity.data> collection_items;
    FavoriteGoodsAdapter adapter;
    private int total_count = 0;  //总数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang_shopping);
        // initViews must run before loadData(0), because it sets user_id, which loadData checks,
        // and creates the list and adapter.
        initViews();
        loadData(0);
    }
    /**
     * loadMode：加载模式，0 为首次加载
     * @param loadMode
     */
    final void loadData(int loadMode) {
        // With no stored user id, or an empty one, nothing is loaded and no progress dialog
        // appears.
        if(user_id != null && !"".equals(user_id)){ //已经登录
            PromptManager.showProgressDialog(ShouCangShopping.this);

            /** 加载收藏商品数据 */
            new ShoucangShoppingLoadTask(this,ShouCangShopping.this,loadMode).execute();   //开启异步任务，请求数据
        }
    }
    /**
     * 初始化视图
     */
    private void initViews() {
        mItemView = LayoutInflater.from(ShouCangShopping.this).inflate(R.layout.item_stores, null);

        //绑定视图
        lv_shopping =  (ListView) this.findViewById(R.id.lv_shopping);//收藏的商品
        mCb_cll_check =  (CheckBox)mItemView.findViewById(R.id.checkbox);
        iv_shopping_editor = (ImageView)  this.findViewById(R.id.iv_shopping_editor);//编辑
        tv_mcl_finish = (TextView)  this.findViewById(R.id.tv_mcl_finish);//完成
        iv_back = (ImageView)  this.findViewById(R.id.mine_set_back);//返回

        bt_delete = (Button)  this.findViewById(R.id.bt_delete);  //删除按钮
        ll_no_res_layout = (LinearLayout) this.findViewById(R.id.ll_no_res_layout);//无结果结果页

        //设置监听
        iv_shopping_editor.setOnClickListener(this);
        tv_mcl_finish.setOnClickListener(this);
        bt_delete.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        ////////////////////////////////////上拉下拉刷新控件/////////////////////////////////////////
        user_id = SharedPreferencesHelper.getValueByKey(ShouCangShopping.this, "userId");
        mScrollView = (PullToRefreshView) ShouCangShopping.this.findViewById(R.id.pull_friend);
        // 初始化收藏列表
        collection_items = new ArrayList<>();

        // 初始化适配器
        adapter = new FavoriteGoodsAdapter(ShouCangShopping.this,collection_items);

        lv_shopping.setAdapter(adapter);

        mScrollView.setOnHeaderRefreshListener(new ShoucangRefreshListener(ShouCangShopping.this));
        mScrollView.setOnFooterRefreshListener(new ShoucangLoadMoreListener(ShouCangShopping.this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.iv_shopping_editor:  //点击编辑

                iv_shopping_editor.setVisibility(View.GONE);  //隐藏编辑
                tv_mcl_finish.setVisibility(View.VISIBLE);    //显示完成
                bt_delete.setVisibility(View.VISIBLE);         //显示删除按钮
                adapter.setSelectionMode(true);          //进入选择模式
                //给listView添加底部
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv_shopping.getLayoutParams();
                // Margins in LayoutParams are raw pixels, so this 90-pixel gap below the list is
                // not scaled for screen density. It is set only while the delete button is visible
                // and is reset to 0 on finish.
                layoutParams.bottomMargin = 90;
                lv_shopping.setLayoutParams(layoutParams);
                // Redraws the rows so they reflect the new selection mode.
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_mcl_finish:  //点击完成

                tv_mcl_finish.setVisibility(View.GONE);   //隐藏完成
                iv_shopping_editor.setVisibility(View.VISIBLE); //显示编辑
                bt_delete.setVisibility(View.GONE);    //隐藏删除按钮
                adapter.setSelectionMode(false);
                //给listView取消底部
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lv_shopping.getLayoutParams();
                layoutParams1.bottomMargin = 0;
                lv_shopping.setLayoutParams(layoutParams1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_delete:  //点击删除
                // By this check, an empty id string from the adapter means nothing is selected. In
                // that case only a toast appears and no dialog opens.
                if (adapter.getSelectedIdsString().equals("")) {
                    CustomToast.showToast(ShouCangShopping.this, "请选择要删除的商品", 800);
                }else {
                      showDeleteConfirm();
                    }
                break;
        }
    }

    /**
     * 删除确认
     */
    private void showDeleteConfirm() {
        // The 否 button has no listener, so it only dismisses the dialog. 是 hands the deletion to a
        // ShoucangDeleteClickListener built with this activity.
        new AlertDialog.Builder(this).setTitle("确认要删除吗？")
                .setPositiveButton("是", new ShoucangDeleteClickListener(ShouCangShopping.this)).setNegativeButton("否", null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets result code 6 every time the activity is destroyed, whichever way it was closed.
        setResult(6);
    }

}
