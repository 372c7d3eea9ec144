/*
 * Runs the shopping cart screen: a list of stores, each holding a nested list of its goods, plus a
 * "guess you like" section. createView binds every view and must run before onShow, because
 * setupAdapter and setEditMode touch those views. On each onShow the page resets its collections,
 * reads login data and starts LoadCartTask and LoadLikesTask, which fill storeGoods and storeIds.
 * In normal mode the isChecked flags drive totals and checkout; in edit mode the
 * isEditGoodsChecked flags drive delete and collect. Checkout turns the checked goods into JSON
 * for the order activity, taking a login round trip first when no user id is stored.
 */
package com.beltalin.beltalin.cart.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.MyListView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.cart.BasePage;
import com.beltalin.beltalin.entity.GoodsOrderDetail;
import com.beltalin.beltalin.entity.ShoppingCart;
import com.beltalin.beltalin.main.DJKCheckOrderActivity;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.MainActivity;
import com.beltalin.beltalin.main.ShouCangShopping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车主页面
 */
public class ShoppingCartPage extends BasePage implements View.OnClickListener {

    private ListView cartList;
    private ImageView iconView;
    LinearLayout likeSection;
    LinearLayout likeItems;
    CheckBox selectAllCheck;
    private CheckBox selectAllEditCheck;
    private FrameLayout checkFrame;
    private ImageView editIcon;
    private TextView finishButton;
    private TextView payButton;
    private RelativeLayout payLayout;
    private RelativeLayout editorLayout;
    private RelativeLayout loginLayout;
    TextView totalPriceView;
    private TextView collectButton;
    private TextView deleteButton;
    private TextView buyButton;
    private TextView goShopButton;
    private TextView mineCollectButton;
    private View emptyView;
    private View bottomBar;
    private FrameLayout editorFrame;
    /**
     * Image host read from preferences; fullImageUrl puts it in front of relative image paths.
     */
    private String imageDomain;

    /**
     * Read from preferences on each loadUserInfo; a null or empty value is treated as logged out.
     */
    String userId;
    /**
     * Maps each store id to its goods. A new map is made on each show, and LoadCartTask refills
     * it; both adapters and all totals read it.
     */
    Map<String, List<GoodsOrderDetail>> storeGoods;
    /**
     * Store keys in adapter-position order; StoreAdapter.getCount is its size.
     */
    List<String> storeIds;
    StoreAdapter storeAdapter;
    /**
     * Page-level mode flag. StoreAdapter keeps its own copy, which onClick updates through
     * setEditMode.
     */
    boolean editMode;
    private int[] pageOffsets;
    private int[] pageSizes;
    /**
     * Checkout JSON kept across the login round trip (request 8). It is set to an empty string
     * once forwarded to the order activity.
     */
    private String pendingCartJson;

    int[] pageIndexes = null;

    public ShoppingCartPage(Activity activity) {
        super(activity);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs before the loads so the tasks write into fresh collections bound to a new adapter.
        setupAdapter();
        loadCart();
        loadLikes();
    }

    private void setupAdapter() {
        loadUserInfo();
        // Resets to normal mode before the adapter is built, so the adapter also starts with
        // editMode false.
        setEditMode(false);
        storeIds = new ArrayList<String>();
        storeGoods  = new HashMap<String, List<GoodsOrderDetail>>();
        storeAdapter = new StoreAdapter(activity, editMode);
        cartList.setAdapter(storeAdapter);
    }

    private void loadUserInfo() {
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
        imageDomain = SharedPreferencesHelper.getValueByKey(activity, "imgDomain");
        // TextUtils.isEmpty treats both null and an empty id as logged out, which shows the login
        // banner.
        if (TextUtils.isEmpty(userId)) {
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asynchronous; the data arrives later through LoadCartTask.showCarts.
     */
    final void loadCart() {
        new LoadCartTask(this, activity).executeProxy(new Void[0]);
    }

    private void syncCheckedState() {
        List<String> goodsIds = new ArrayList<String>();
        List<String> specIds = new ArrayList<String>();
        Map<String, List<GoodsOrderDetail>> tmpGood = ShoppingCart.newInstance().getCartData();
        for (String sid : tmpGood.keySet()) {
            List<GoodsOrderDetail> tmpList = tmpGood.get(sid);
            for (GoodsOrderDetail tmp : tmpList) {
                if (tmp.isChecked) {
                    goodsIds.add(tmp.goodsId);
                    specIds.add(tmp.specId);
                }
            }
        }
        for (String sid : storeGoods.keySet()) {
            List<GoodsOrderDetail> tmpList = storeGoods.get(sid);
            for (GoodsOrderDetail tmp : tmpList) {
                if (goodsIds.contains(tmp.goodsId) && specIds.contains(tmp.specId)) {
                    tmp.isChecked = true;
                }
            }
        }

    }

    /**
     * Toggles between the empty-cart layout and the list with its bottom and editor bars.
     */
    void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            cartList.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            editorFrame.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            editorFrame.setVisibility(View.VISIBLE);
        }
    }

    private void loadLikes() {
        new LoadLikesTask(this, activity).executeProxy(new Void[0]);
    }

    String fullImageUrl(String src) {
        return (src.contains("http://") || !StringUtils.isNotEmpty(imageDomain)) ? src : imageDomain + "/" + src;
    }

    @Override
    public void createView() {
        // Every view looked up here is used by setupAdapter, setEditMode and the adapters, so this
        // must run before onShow.
        super.createView();
        LayoutInflater inflater = activity.getLayoutInflater();
        rootView = inflater.inflate(R.layout.view_shoppingcart_layout, null);
        cartList = (ListView) rootView.findViewById(R.id.lv_shoppingcart);
        likeSection = (LinearLayout) rootView.findViewById(R.id.ll_shoppingcart_like);
        likeItems = (LinearLayout) rootView.findViewById(R.id.ll_shoppingcart_like_items);
        selectAllCheck = (CheckBox) rootView.findViewById(R.id.cb_shopping_cart);
        checkFrame = (FrameLayout) rootView.findViewById(R.id.fl_shopping_cart_check);
        payButton = (TextView) rootView.findViewById(R.id.bt_shopping_cart_buy);
        editIcon = (ImageView) rootView.findViewById(R.id.iv_shopping_cart_editor);
        finishButton = (TextView) rootView.findViewById(R.id.tv_shopping_cart_finish);
        payLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shopping_cart_pay);
        editorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shopping_cart_editor);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shopping_cart_login);
        totalPriceView = (TextView) rootView.findViewById(R.id.tv_shopping_cart_price_all);
        selectAllEditCheck = (CheckBox) rootView.findViewById(R.id.cb_shopping_cart);
        collectButton = (TextView) rootView.findViewById(R.id.tv_shopping_cart_collect);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_shopping_cart_delete);
        buyButton = (TextView) rootView.findViewById(R.id.bt_shopping_cart_buy);
        emptyView = rootView.findViewById(R.id.layout_shopping_cart_empty);
        goShopButton = (TextView) emptyView.findViewById(R.id.tv_shopping_cart_go);
        mineCollectButton = (TextView) emptyView.findViewById(R.id.tv_shopping_cart_minecollect);
        bottomBar = rootView.findViewById(R.id.rl_shoppingcart_bottom);
        editorFrame = (FrameLayout) rootView.findViewById(R.id.fl_shopping_cart_editor);

        editIcon.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        goShopButton.setOnClickListener(this);
        mineCollectButton.setOnClickListener(this);

        // The select-all area uses its own listener instead of this page's onClick.
        checkFrame.setOnClickListener(new SelectAllClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shopping_cart_go:
                MainActivity main = (MainActivity) activity;
                // Switches MainActivity's pager to its first page.
                main.getViewPager().setCurrentItem(0);
                break;
            case R.id.tv_shopping_cart_minecollect:
                if (!TextUtils.isEmpty(userId)) {
                    Intent intentmine = new Intent(activity, ShouCangShopping.class);
                    activity.startActivity(intentmine);
                } else {
                    Intent intent = new Intent(activity, Login.class);
                    // Request code 3: a result code of 2 makes onActivityResult reload the user
                    // info and the cart.
                    activity.startActivityForResult(intent, 3);
                }
                break;
            case R.id.iv_shopping_cart_editor:
                // Entering edit mode: the adapter's copy of the flag must be updated as well, then
                // the list re-bound.
                setEditMode(true);
                storeAdapter.setEditMode(editMode);
                storeAdapter.notifyDataSetChanged();
                CartTotals cartAllTotals = computeAllTotals();
                // Select-all shows checked only when every goods item is edit-checked; for
                // example, 3 of 3 gives checked and 2 of 3 gives unchecked.
                selectAllCheck.setChecked(cartAllTotals.editCount == cartAllTotals.totalCount ? true : false);
                break;
            case R.id.tv_shopping_cart_finish:
                setEditMode(false);
                storeAdapter.setEditMode(editMode);
                storeAdapter.notifyDataSetChanged();
                CartTotals cartAllTotals2 = computeAllTotals();
                // Leaving edit mode: select-all is checked only when checked goods equal all
                // goods. This overrides the default set by setEditMode.
                selectAllCheck.setChecked(cartAllTotals2.selectedCount == cartAllTotals2.totalCount ? true : false);
                break;
            case R.id.rl_shopping_cart_login:
                Intent intent = new Intent(activity, Login.class);
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.bt_shopping_cart_buy:
                checkout();
                break;
            case R.id.tv_shopping_cart_delete:
                deleteSelected();
                break;
            case R.id.tv_shopping_cart_collect:
                collectSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a per-store map of goods that are checked and have a quantity above zero. Stores with
     * no such goods are left out. number is parsed as an int, so it must be numeric text.
     */
    private void checkout() {
        Map<String, List<GoodsOrderDetail>> checkoutCart = new HashMap<String, List<GoodsOrderDetail>>();
        for (String sid : storeGoods.keySet()) {
            List<GoodsOrderDetail> tmpList = storeGoods.get(sid);
            List<GoodsOrderDetail> checks = new ArrayList<GoodsOrderDetail>();
            for (GoodsOrderDetail tmp : tmpList) {
                if (tmp.isChecked && Integer.parseInt(tmp.number) > 0) {
                    checks.add(tmp);
                }
            }
            if (checks.size() > 0) {
                checkoutCart.put(sid, checks);
            }
        }

        if (checkoutCart.size() > 0) {
            // The JSON is keyed by store id and is saved before the login check so it survives the
            // login round trip.
            pendingCartJson = new Gson().toJson(checkoutCart);
            if (TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(activity, Login.class);
                // Request 8: on result code 2, onActivityResult forwards pendingCartJson to the
                // order activity.
                activity.startActivityForResult(intent, 8);
            } else {
                Intent intent = new Intent(activity, DJKCheckOrderActivity.class);
                intent.putExtra("ShoppingCart", pendingCartJson);
                // Request 4: a result code of 2 from the order activity reloads the cart.
                activity.startActivityForResult(intent, 4);
                pendingCartJson = "";
            }
        } else {
            CustomToast.showToast(activity, "请选择商品", 2000);
        }
    }


    /**
     * Switches the bottom bar between the pay controls and the editor controls. It changes only
     * the page flag; callers must also update storeAdapter.
     */
    private void setEditMode(boolean mode) {
        if (mode) {
            editMode = true;
            editIcon.setVisibility(View.GONE);
            payLayout.setVisibility(View.INVISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.VISIBLE);
            // Each mode has a default select-all state, which the onClick branches then recompute.
            selectAllCheck.setChecked(false);
        } else {
            editMode = false;
            editIcon.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            editorLayout.setVisibility(View.GONE);
            selectAllCheck.setChecked(true);
        }
    }

    private void collectSelected() {
        // Collecting runs as CollectCartTask, which reads the page state itself.
        new CollectCartTask(this, activity).executeProxy(new Void[0]);
    }

    /**
     * Gathers a specId and storeId pair for every edit-checked goods item. The actual delete only
     * runs from DeleteConfirmClickListener after the user confirms.
     */
    private void deleteSelected() {
        List<Map<String, String>> deleteGoods = new ArrayList<Map<String, String>>();
        for (String sid : storeGoods.keySet()) {
            List<GoodsOrderDetail> tmpList = storeGoods.get(sid);
            for (GoodsOrderDetail tmp : tmpList) {
                if (tmp.isEditGoodsChecked) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("specId", tmp.specId);
                    map.put("storeId", sid);
                    deleteGoods.add(map);
                }
            }
        }
        if (deleteGoods.size() == 0) {
            CustomToast.showToast(activity, "请选择", 2000);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("确认删除?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DeleteConfirmClickListener(this, deleteGoods))
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled; other results leave the page as it is.
        if (resultCode == 2) {
            switch (requestCode) {
                case 3:
                    // User info is reloaded first so that loadCart uses the user id stored by the
                    // login.
                    loadUserInfo();
                    loadCart();
                    break;
                case 4:

                    loadCart();
                    break;
                case 8:
                    Intent intent = new Intent(activity, DJKCheckOrderActivity.class);
                    intent.putExtra("ShoppingCart", pendingCartJson);
                    activity.startActivityForResult(intent, 4);
                    pendingCartJson = "";
                    break;
            }
        }
    }

    /**
     * Totals for one store. selectedCount counts only checked goods whose number is not zero, but
     * every checked item adds getPriceCount(false) to the amount. For example, A checked with 2, B
     * checked with 0 and C unchecked give selectedCount 1 and totalCount 3.
     */
    CartTotals computeTotals(List<GoodsOrderDetail> tmpList) {
        CartTotals totals = new CartTotals();
        double amount = 0;
        int goodsChecked = 0;
        int editChecked = 0;
        for (GoodsOrderDetail tmp : tmpList) {
            if (tmp.isChecked) {
                if (Integer.parseInt(tmp.number) != 0) {
                    goodsChecked++;
                }

                amount += tmp.getPriceCount(false);
            }
            if (tmp.isEditGoodsChecked) {
                editChecked++;
            }
        }

        // String.valueOf on a double always has a decimal part, such as "12.5" or "12.0".
        totals.totalPrice = String.valueOf(amount);
        totals.selectedCount = goodsChecked;
        totals.editCount = editChecked;
        totals.totalCount = tmpList.size();
        return totals;
    }

    /**
     * Totals across all stores. Unlike computeTotals, goodsCount also counts checked goods whose
     * number is zero. As a side effect it writes that count into the pay button text.
     */
    final CartTotals computeAllTotals() {
        int editGoodsCount = 0;
        int goodsCount = 0;
        CartTotals allCartTotals = new CartTotals();
        double totalAmount = 0;
        int allGoodsCount = 0;
        for (List<GoodsOrderDetail> list : storeGoods.values()) {
            allGoodsCount += list.size();
            for (GoodsOrderDetail tmp : list) {
                if (tmp.isChecked) {
                    totalAmount += tmp.getPriceCount(false);
                    goodsCount++;
                }
                if (tmp.isEditGoodsChecked) {
                    editGoodsCount++;
                }
            }
        }
        payButton.setText(String.format(activity.getResources().getString(R.string.pay_count), goodsCount));

        allCartTotals.totalPrice = String.valueOf(totalAmount);
        allCartTotals.selectedCount = goodsCount;
        allCartTotals.editCount = editGoodsCount;
        allCartTotals.totalCount = allGoodsCount;
        return allCartTotals;
    }

    /**
     * Sets the normal-mode selection on every goods item in every store.
     */
    final void setAllChecked(boolean value) {
        for (List<GoodsOrderDetail> tmpList : storeGoods.values()) {
            for (GoodsOrderDetail tmp : tmpList) {
                tmp.isChecked = value;
            }
        }
    }

    /**
     * Sets the store flag on every item as well, because StoreAdapter reads the store's edit
     * checkbox from its first goods item.
     */
    final void setAllEditChecked(boolean value) {
        for (List<GoodsOrderDetail> tmpList : storeGoods.values()) {
            for (GoodsOrderDetail tmp : tmpList) {
                tmp.isEditGoodsChecked = value;
                tmp.isEditStoreChecked = value;
            }
        }
    }

    private void updateCart(String userId, List<Map<String, Object>> goods) {
        new UpdateCartTask(this, activity, userId, goods).executeProxy(new Void[0]);
    }

    /**
     * Sends one item to UpdateCartTask: "number" carries the increase argument and "lastTime"
     * carries the current time in milliseconds. The user id is read again from preferences rather
     * than taken from the userId field.
     */
    void updateQuantity(GoodsOrderDetail order, int increase) {
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		Map<String, Object> good = new HashMap<String, Object>();
		good.put("specId", order.specId);
		good.put("storeId", order.storeId);
		good.put("number", increase);
		good.put("lastTime", System.currentTimeMillis());
		goods.add(good);
		updateCart(SharedPreferencesHelper.getValueByKey(activity, "userId"), goods);
    }

    /**
     * One row per entry in storeIds. Each row nests a GoodsAdapter over that store's goods and has
     * a store checkbox plus the store's amount.
     */
    public class StoreAdapter extends BaseAdapter {
        final ShoppingCartPage cartPage = ShoppingCartPage.this;
        boolean editMode;
        Activity activity;

        public void setEditMode(boolean mode) {
            editMode = mode;
        }

        public StoreAdapter(Activity activity, boolean editMode) {
            super();
            this.activity = activity;
            this.editMode = editMode;
        }

        @Override
        public int getCount() {
            return storeIds.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreHolder holder = null;
            if (convertView == null) {
                holder = new StoreHolder();
                // Rows are recycled through the tag holder; views are only inflated and looked up
                // when no view is given for reuse.
                convertView = activity.getLayoutInflater().inflate(R.layout.item_shoppingcart_store, null);
                holder.checkArea = (FrameLayout) convertView.findViewById(R.id.fl_shopping_cart_check);
                holder.storeCheck = (CheckBox) convertView.findViewById(R.id.cb_shoppingcart_store);
                holder.storeIcon = (ImageView) convertView.findViewById(R.id.iv_shoppingcart_store);
                holder.storeName = (TextView) convertView.findViewById(R.id.tv_shoppingcart_store);
                holder.goodsList = (MyListView) convertView.findViewById(R.id.lv_shoppingcart_goods);
                holder.storeAmount = (TextView) convertView.findViewById(R.id.tv_shoppingcart_store_account);
                convertView.setTag(holder);
            } else {
                holder = (StoreHolder) convertView.getTag();
            }
            String storeId = storeIds.get(position);
            List<GoodsOrderDetail> views = storeGoods.get(storeId);
            // Each store's list must be non-empty, because its name, icon and edit flag come from
            // the first item.
            GoodsOrderDetail firstGoods = views.get(0);
            // Picks one of two icons depending on whether the store name contains a fixed marker
            // text.
            if (firstGoods.storeName.contains("土惑自营")) {
                holder.storeIcon.setImageResource(R.mipmap.djk_img_minestore);
            } else {
                holder.storeIcon.setImageResource(R.mipmap.djk_img_otherstore);
            }
            holder.storeName.setText(firstGoods.storeName);
            holder.storeAmount.setTag(position);
            // In edit mode the stored store flag is shown. Otherwise the box is checked only when
            // every item counts as selected: with 2 items both checked and nonzero, 2 equals 2 and
            // it is checked; if one has number 0, 1 differs from 2 and it is unchecked.
            if (editMode) {
                holder.storeCheck.setChecked(firstGoods.isEditStoreChecked);
            } else {
                CartTotals storeTotals = computeTotals(views);
                if (storeTotals.totalCount == storeTotals.selectedCount) {
                    holder.storeCheck.setChecked(true);
                } else {
                    holder.storeCheck.setChecked(false);
                }
            }
            // The store checkbox is set before this line because the new GoodsAdapter reads its
            // state when it binds its rows.
            holder.goodsList.setAdapter(new GoodsAdapter(views, editMode, holder.storeAmount, holder.storeCheck));
            CartTotals storeTotals = computeTotals(views);
            // Shows the store subtotal computed from its checked goods.
            holder.storeAmount.setText(String.format(activity.getResources().getString(R.string.goods_amount), storeTotals.totalPrice));
            holder.checkArea.setOnClickListener(new CheckStoreClickListener(this, holder, views));
            return convertView;
        }

        public class StoreHolder {
            CheckBox storeCheck;
            ImageView storeIcon;
            TextView storeName;
            MyListView goodsList;
            TextView storeAmount;
            FrameLayout checkArea;
        }
    }


    /**
     * Binds one store's goods. It receives that store's amount view and checkbox so its rows can
     * follow the store selection.
     */
    class GoodsAdapter extends BaseAdapter {
        final ShoppingCartPage cartPage = ShoppingCartPage.this;
        private int spacing ;
        boolean editMode;
        List<GoodsOrderDetail> goods;
        TextView totalView;
        CheckBox storeCheck;

        public GoodsAdapter(List<GoodsOrderDetail> goods, boolean editMode, TextView storeAmount, CheckBox storeCheck) {
            this.goods = goods;
            this.editMode = editMode;
            this.totalView = storeAmount;
            this.storeCheck = storeCheck;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsHolder holder = null;
            if (convertView == null) {
                holder = new GoodsHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.item_shoppingcart_goods, null);
                holder.checkArea = (FrameLayout) convertView.findViewById(R.id.fl_goods_check);
                holder.goodsCheck = (CheckBox) convertView.findViewById(R.id.cb_goods);
                holder.goodsIcon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
                holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_disc);
                holder.specName1 = (TextView) convertView.findViewById(R.id.tv_goods_specName1);

                holder.spec1 = (TextView) convertView.findViewById(R.id.tv_goods_spec1);
                holder.specName2 = (TextView) convertView.findViewById(R.id.tv_goods_specName2);
                holder.spec2 = (TextView) convertView.findViewById(R.id.tv_goods_spec2);
                holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
                holder.count = (TextView) convertView.findViewById(R.id.tv_goods_count);
                holder.plusButton = (ImageView) convertView.findViewById(R.id.iv_goods_plus);
                holder.minusButton = (ImageView) convertView.findViewById(R.id.iv_goods_minus);
                convertView.setTag(holder);
            } else {
                holder = (GoodsHolder) convertView.getTag();
            }

            final GoodsOrderDetail good = goods.get(position);
            DJKApplication.getImageLoader().displayImage(good.goodsDefaultImage, holder.goodsIcon, DJKApplication.getRoundedDisplayOptions());
            holder.goodsName.setText(good.goodsName);
            // A spec label is set only when its name is not empty, and it gets a trailing colon.
            if(StringUtils.isNotEmpty(good.specName1)) {
                holder.specName1.setText(good.specName1 + ":");
            }
            if(StringUtils.isNotEmpty(good.specName2)){
                holder.specName2.setText(good.specName2 + ":");
            }
            holder.spec1.setText(good.spec1);
            holder.spec2.setText(good.spec2);
            holder.price.setText(String.format(activity.getResources().getString(R.string.goods_price), good.goodsPrice));
            holder.count.setText(good.number);

            // In edit mode the row shows the item's isEditGoodsChecked flag. In normal mode the
            // box follows the store checkbox and the select-all box, not good.isChecked, and goods
            // with number 0 show unchecked whenever either box is on.
            if (editMode) {
                holder.goodsCheck.setChecked(good.isEditGoodsChecked);
            } else {

                holder.goodsCheck.setChecked(storeCheck.isChecked());
                if (storeCheck.isChecked()) {
                    if (Integer.parseInt(good.number) == 0) {
                        holder.goodsCheck.setChecked(false);
                    } else {
                        holder.goodsCheck.setChecked(true);
                    }
                }

                if(selectAllCheck.isChecked()){
                    if (Integer.parseInt(good.number) == 0) {
                        holder.goodsCheck.setChecked(false);
                    } else {
                        holder.goodsCheck.setChecked(true);
                    }
                }
            }
            // Each listener gets this adapter, the row holder and the item, so it can change the
            // item and update that row.
            holder.plusButton.setOnClickListener(new IncreaseQuantityClickListener(this, holder, good));

            holder.minusButton.setOnClickListener(new DecreaseQuantityClickListener(this, holder, good));

            holder.checkArea.setOnClickListener(new CheckGoodsClickListener(this, holder, good));

            // Tapping the row itself opens the goods detail through OpenGoodsDetailClickListener.
            convertView.setOnClickListener(new OpenGoodsDetailClickListener(this, good));
            return convertView;
        }

        public class GoodsHolder {
            FrameLayout checkArea;
            CheckBox goodsCheck;
            ImageView goodsIcon;
            TextView goodsName;
            TextView specName1;

            TextView spec1;
            TextView specName2;
            TextView spec2;
            TextView price;
            TextView count;
            ImageView plusButton;
            ImageView minusButton;
        }
    }

    /**
     * Result of computeTotals and computeAllTotals: the price as a double rendered to text, plus
     * the selected, edit-checked and total item counts.
     */
    class CartTotals {
        String totalPrice = "";
        int selectedCount = 0;
        int editCount = 0;
        int totalCount = 0;
    }

}
