/*
 * Lists integral-mall goods in a pull-to-refresh scroll view, under a header that shows the user's
 * name, points and avatar passed in by the caller. Five sort tabs and a search screen change
 * sortKey, sortOrder and keyWord, then call loadGoods(false), which restarts at page 1 and runs
 * JifenGoodsLoadTask. goodsList is the list object the adapter was built on, and item positions
 * index it directly. Tapping a row opens DJKGoodsDetailActivity with the item flagged as an
 * integral-mall item.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.NonScrollListView;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.JifenGoodsAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;
import com.beltalin.beltalin.pullrefresh.PullToRefreshScrollView;
import com.beltalin.beltalin.scene.ILoader;

import java.util.ArrayList;
import java.util.List;

public class DJKJifenGoodsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 返回键
     */
    private ImageView backButton;
    /**
     * 默认排序
     */
    private TextView defaultSortText;
    /**
     * 价格排序
     */
    private TextView priceSortText;
    /**
     * 评价排序
     */
    private TextView commentSortText;
    /**
     * 销量排序
     */
    private TextView salesSortText;
    /**
     * 上新排序
     */
    private TextView newSortText;
    /**
     * 昵称
     */
    private TextView nameText;
    /**
     * 积分
     */
    private TextView jifenText;
    /**
     * 头像
     */
    private CircleImageView avatarImage;
    /**
     * 搜索框
     */
    private TextView searchText;
    /**
     * 商品列表
     */
    private NonScrollListView goodsListView;
    /**
     * pull scrollView
     */
    PullToRefreshScrollView scrollView;
    /**
     * Page size and 1-based page number. Every fresh load resets pageIndex to 1, and load-more
     * calls leave it as it is.
     */
    static int PAGE_SIZE = 10;
    int pageIndex = 1;
    /**
     * 红色上箭头
     */
    private Drawable redArrowUp;
    /**
     * 红色下箭头
     */
    private Drawable redArrowDown;
    /**
     * 灰色双向箭头
     */
    private Drawable grayArrow;
    /**
     * 价格升降
     */
    private boolean priceAscending = true;
    /**
     * 销量升降
     */
    private boolean salesAscending = true;
    /**
     * 评价升降
     */
    private boolean commentAscending = true;
    /**
     * 上新升降
     */
    private boolean newAscending = true;
    /**
     * 商品列表Adapter
     */
    JifenGoodsAdapter goodsAdapter;
    /**
     * 商品列表
     */
    List<DJKJifenGoods> goodsList;
    /**
     * 能否加载更多
     */
    boolean canLoadMore = true;
    /**
     * Sort and search state used by the loads. An empty sortKey and sortOrder is the default order
     * that the default tab sets, and keyWord stays empty until a search result supplies one.
     */
    String sortKey = "";
    String sortOrder = "";
    String keyWord = "";
    private String jifen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_goods_list);
        // bindViews must run before initData, because initData fills these views and already
        // starts the first load; listeners are attached after that.
        bindViews();
        initData();
        bindListeners();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scroll_jifen);
        goodsListView = (NonScrollListView) findViewById(R.id.lv_jifen_goods_list);
        backButton = (ImageView) findViewById(R.id.iv_jifen_goods_list_back);
        defaultSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_def);
        priceSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_price);
        commentSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_pingjia);
        salesSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_xiaoliang);
        newSortText = (TextView) findViewById(R.id.tv_jifen_goods_list_xinpin);
        avatarImage = (CircleImageView) findViewById(R.id.iv_jifen_touxiang);
        jifenText = (TextView) findViewById(R.id.tv_jifen_num);
        nameText = (TextView) findViewById(R.id.tv_jifen_name);
        searchText = (TextView) findViewById(R.id.tv_jifen_goods_list_search);
    }

    private void initData() {
        redArrowUp = getResources().getDrawable(R.mipmap.img_pub_red1);
        // setCompoundDrawables draws each drawable within the bounds it already has, so every
        // arrow gets its bounds here. All three use redArrowUp's minimum size, so swapping icons
        // keeps the same size.
        redArrowUp.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        redArrowDown = getResources().getDrawable(R.mipmap.img_pub_red);
        redArrowDown.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        grayArrow = getResources().getDrawable(R.mipmap.img_pub_gray);
        grayArrow.setBounds(0, 0, redArrowUp.getMinimumWidth(), redArrowUp.getMinimumHeight());
        // The adapter is built on this list object, and onItemClick indexes the same list by
        // position.
        goodsList = new ArrayList<DJKJifenGoods>();
        goodsAdapter = new JifenGoodsAdapter(this, goodsList);
        goodsListView.setAdapter(goodsAdapter);
        String name = getIntent().getStringExtra("name");
        String iconUrl = getIntent().getStringExtra("icon");
        jifen = getIntent().getStringExtra("jifen");
        // The points line is set only when the extra is non-null and non-empty; otherwise the text
        // view keeps its layout text.
        if (jifen != null & !"".equals(jifen)) {
            jifenText.setText("我的积分 " + jifen);
        }
        nameText.setText(name);

        // A non-empty icon URL is loaded as a fully rounded image with a small round placeholder;
        // otherwise the default img_nan drawable is shown.
        if (StringUtils.isNotEmpty(iconUrl)) {
            DJKApplication.getImageDisplayer().load(this, this.avatarImage,
                    iconUrl, ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
                    ILoader.ROUNDANGLE.ALL_ROUND);
        } else {
            avatarImage.setImageResource(R.drawable.img_nan);
        }
        // The first page load starts here, before bindListeners, with the default sort and no
        // keyword.
        loadGoods(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        goodsListView.setOnItemClickListener(this);
        searchText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        priceSortText.setOnClickListener(this);
        defaultSortText.setOnClickListener(this);
        newSortText.setOnClickListener(this);
        commentSortText.setOnClickListener(this);
        salesSortText.setOnClickListener(this);
        // Mode.BOTH enables both pull-down and pull-up gestures, and both are reported to
        // JifenListRefreshListener.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new JifenListRefreshListener(this));
    }

    /**
     * Every call shows the progress dialog and starts a new JifenGoodsLoadTask, given this
     * activity and the isLoadMore flag; the paging and sort state it works with live in this
     * activity's fields.
     */
    final void loadGoods(boolean isLoadMore) {
        if (!isLoadMore) { pageIndex = 1; canLoadMore = true; } // 排序、搜索和下拉刷新都从第一页重新加载
        PromptManager.showProgressDialog(this);
        JifenGoodsLoadTask task = new JifenGoodsLoadTask(this, this, isLoadMore);
        task.execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The default tab highlights itself, greys every other tab and its arrow, and clears
            // sortKey and sortOrder. It does not reset the four direction flags, so each tab
            // resumes its own toggle the next time it is tapped.
            case R.id.tv_jifen_goods_list_def: {
                defaultSortText.setTextColor(getResources().getColor(R.color.Orange));
                salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setCompoundDrawables(null, null, grayArrow, null);
                commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                commentSortText.setCompoundDrawables(null, null, grayArrow, null);
                newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                newSortText.setCompoundDrawables(null, null, grayArrow, null);
                priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortText.setCompoundDrawables(null, null, grayArrow, null);
                sortKey = "";
                sortOrder = "";
                loadGoods(false);
            }
            break;
            case R.id.tv_jifen_goods_list_xiaoliang: {
                defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setTextColor(getResources().getColor(R.color.Orange));
                commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                commentSortText.setCompoundDrawables(null, null, grayArrow, null);
                newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                newSortText.setCompoundDrawables(null, null, grayArrow, null);
                priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortText.setCompoundDrawables(null, null, grayArrow, null);
                sortKey = "sales";
                // Each sort tab keeps its own direction flag, and the first tap after start gives
                // descending order. Example: the first sales tap sets sortKey "sales" and "desc",
                // shows the red down arrow and sets salesAscending to false; the next sales tap
                // gives "asc", the red up arrow and true.
                if (salesAscending) {
                    salesSortText.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "desc";
                    salesAscending = false;
                } else {
                    salesSortText.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "asc";
                    salesAscending = true;
                }
                loadGoods(false);
            }
            break;
            case R.id.tv_jifen_goods_list_pingjia: {
                defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setCompoundDrawables(null, null, grayArrow, null);
                commentSortText.setTextColor(getResources().getColor(R.color.Orange));
                newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                newSortText.setCompoundDrawables(null, null, grayArrow, null);
                priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortText.setCompoundDrawables(null, null, grayArrow, null);
                sortKey = "comments";
                // Same toggle as sales, using commentAscending and the key "comments".
                if (commentAscending) {
                    commentSortText.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "desc";
                    commentAscending = false;
                } else {
                    commentSortText.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "asc";
                    commentAscending = true;
                }
                loadGoods(false);
            }
            break;
            case R.id.tv_jifen_goods_list_price: {
                defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setCompoundDrawables(null, null, grayArrow, null);
                commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                commentSortText.setCompoundDrawables(null, null, grayArrow, null);
                newSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                newSortText.setCompoundDrawables(null, null, grayArrow, null);
                priceSortText.setTextColor(getResources().getColor(R.color.Orange));
                sortKey = "jifen";
                // Price sorts by the key "jifen" with the same toggle on priceAscending. Example:
                // tapping price, then sales, then price again gives "asc", because priceAscending
                // kept the value false from the first tap.
                if (priceAscending) {
                    priceSortText.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "desc";
                    priceAscending = false;
                } else {
                    priceSortText.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "asc";
                    priceAscending = true;
                }
                loadGoods(false);
            }
            break;
            case R.id.tv_jifen_goods_list_xinpin: {
                defaultSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                salesSortText.setCompoundDrawables(null, null, grayArrow, null);
                commentSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                commentSortText.setCompoundDrawables(null, null, grayArrow, null);
                newSortText.setTextColor(getResources().getColor(R.color.Orange));
                priceSortText.setTextColor(getResources().getColor(R.color.Gray_Light));
                priceSortText.setCompoundDrawables(null, null, grayArrow, null);
                sortKey = "xinpin";
                // The new-goods tab uses the key "xinpin" with its own newAscending toggle.
                if (newAscending) {
                    newSortText.setCompoundDrawables(null, null, redArrowDown, null);
                    sortOrder = "desc";
                    newAscending = false;
                } else {
                    newSortText.setCompoundDrawables(null, null, redArrowUp, null);
                    sortOrder = "asc";
                    newAscending = true;
                }
                loadGoods(false);
            }
            break;
            case R.id.iv_jifen_goods_list_back: {
                finish();
            }
            break;
            case R.id.tv_jifen_goods_list_search: {
                Intent dianPuIntent = new Intent(this, DJKSearchActivity.class);
                dianPuIntent.putExtra("searchType", "jiFen");//表示从积分商城进入搜索
                // Request code 3 is sent, but onActivityResult only checks the result code.
                startActivityForResult(dianPuIntent, 3);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled, whatever the request code. The keyword is read from the
        // keyWord extra, shown in the search box, and the list reloads from page 1 with the
        // current sort kept.
        if (resultCode == 2) {
            pageIndex = 1;
            keyWord = data.getStringExtra("keyWord");
            searchText.setText(keyWord);
            loadGoods(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as an index into goodsList, the list object the adapter was
        // built on.
        DJKJifenGoods goodsInfo = this.goodsList.get(position);
        if (goodsInfo != null) {
            Intent detailIntent = new Intent(this, DJKGoodsDetailActivity.class);
            detailIntent.putExtra("goodsId", goodsInfo.getGoods_id());
            // isJiFen true makes the detail screen send shop links to JiFenActivity and pass
            // isJiFen on to checkout.
            detailIntent.putExtra("isJiFen", true);
            startActivity(detailIntent);
        }
    }
}
