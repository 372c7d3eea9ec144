/*
 * Builds the shopping home screen: a banner carousel, a horizontal strip of brand images, a
 * latest-deals list and a goods list, all inside a pull-to-refresh container. onCreate wires the
 * views, starts the index load behind a progress dialog and starts a separate goods load; the
 * index result is then applied through bindIndex, which rebuilds the banner player, brand strip
 * and deals list. Every banner-style tap goes through openAdLink, which chooses the destination
 * activity from the item's linkType string. pageNo, pageSize, goods and goodsAdapter are
 * package-visible state, reachable from the listener and task classes, each of which is
 * constructed with this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.GoodsListAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.Goods;
import com.beltalin.jibaobao.entity.ImagePlayEntity;
import com.beltalin.jibaobao.entity.ShoppingsIndex;
import com.beltalin.jibaobao.util.ApkUtil;
import com.beltalin.jibaobao.util.ImageSlidingPlay;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends Activity implements View.OnClickListener {
	public static final String SHOPPINGS_INDEX_KEY = "Shoppings.index";
	PullToRefreshView refreshView;
	private ImageSlidingPlay bannerPlayer;
	private ImageView dotIcon1, dotIcon2, dotIcon3, backButton;
	private ImageView searchButton;
	private ListView goodsListView, latestDealListView;
	private LinearLayout dotsLayout, galleryLayout;
	private RelativeLayout nearYouhuiLayout;
	private int[] animResIds, galleryResIds;
	private List<ImageView> dotIcons = new ArrayList<ImageView>();
	private ImageLoader imageLoader;
	private ViewPager bannerPager;
	private ScrollView scrollView;
	private Context appContext;
	private List<ImageView> brandImageViews;
	int pageNo = 1, pageSize = 10;
	List<Goods.data> goods;
	GoodsListAdapter goodsAdapter;
	/**
	 * Field initializers run before onCreate, so these listeners hold the activity before any view
	 * exists; they only take effect once initViews attaches them to refreshView.
	 */
	PullToRefreshView.OnRefreshListener headerRefreshListener = new IndexHeaderRefreshListener(
			this);
	PullToRefreshView.OnLoadMoreListener footerRefreshListener = new IndexFooterRefreshListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.shopping_layout);
		appContext = getApplicationContext();
		initViews();
		initGallery();
		initImageLoader();
		// Both loads start here, and neither waits for the other to finish.
		loadIndex();// 加载首页数据
		loadBrands();
		bannerPager.setFocusable(true);
		bannerPager.setFocusableInTouchMode(true);
		bannerPager.requestFocus();
	}

	private void initImageLoader() {
		// Reuses the shared loader from AppGlobals; it must be set before bindIndex or the deals
		// adapter calls displayImage.
		imageLoader = AppGlobals.imageLoader;
	}

	private void initViews() {
		nearYouhuiLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_you_near_youhui);
		backButton = (ImageView) findViewById(AppResources.IdRes.shop_one_back);
		bannerPager = (ViewPager) findViewById(AppResources.IdRes.vp_shopping);
		// Banner height is half the screen width, so a 1080 px wide screen gives a 1080 by 540
		// pager; FrameLayout params are used, so the pager's parent must be a FrameLayout.
		bannerPager.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth,
				AppConfig.screenWidth / 2));
		refreshView = (PullToRefreshView) findViewById(AppResources.IdRes.pull_refresh);
		dotsLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_shopping_dots);
		scrollView = (ScrollView) findViewById(AppResources.IdRes.shopping_scroll);
		dotIcons.add(dotIcon1);
		dotIcons.add(dotIcon2);
		dotIcons.add(dotIcon3);
		searchButton = (ImageView) findViewById(AppResources.IdRes.iv_sl_search);
		searchButton.setOnClickListener(this);
		galleryLayout = (LinearLayout) findViewById(AppResources.IdRes.id_gallery);
		goodsListView = (ListView) findViewById(AppResources.IdRes.lv_shopping_fjyh);
		latestDealListView = (ListView) findViewById(AppResources.IdRes.lv_shopping_zxyh);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		nearYouhuiLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		brandImageViews = new ArrayList<ImageView>();
		// The adapter holds this exact list instance, so later pages only appear if they are added
		// to goods and the adapter is then notified, not if goods is replaced.
		goods = new ArrayList<Goods.data>();
		goodsAdapter = new GoodsListAdapter(appContext, goods);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView
				.setOnItemClickListener(new GoodsItemClickListener2(this));
	}

	private void initGallery() {
		galleryLayout = (LinearLayout) findViewById(AppResources.IdRes.id_gallery);
		// Ten entries that alternate between two animation drawables.
		animResIds = new int[] { AppResources.DrawableRes.anim1,
				AppResources.DrawableRes.anim2,
				AppResources.DrawableRes.anim1,
				AppResources.DrawableRes.anim2,
				AppResources.DrawableRes.anim1,
				AppResources.DrawableRes.anim2,
				AppResources.DrawableRes.anim1,
				AppResources.DrawableRes.anim2,
				AppResources.DrawableRes.anim1,
				AppResources.DrawableRes.anim2 };
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.shop_one_back) {
			// Back explicitly starts Activity_Main before finishing, instead of relying on the
			// back stack.
			startActivity(new Intent(ShoppingActivity.this, Activity_Main.class));
			finish();
		} else if (id == AppResources.IdRes.rl_you_near_youhui) {
			Intent intent = new Intent();
			// food_main receives "diffrent" set to "1" plus a title; the receiving side has to use
			// the same key spelling.
			intent.putExtra("diffrent", "1");
			intent.putExtra("title", "优惠");
			intent.setClass(ShoppingActivity.this, food_main.class);
			startActivity(intent);
		} else if (id == AppResources.IdRes.iv_sl_search) {
			startActivity(new Intent(ShoppingActivity.this,
					SearchActivity.class));
		}
	}

	/**
	 * 显示load中的进度框，异步请求首页数据
	 */
	final void loadIndex() {
		PromptManager.showProgressDialog(this);
		new LoadShoppingIndexTask(this, getApplicationContext()).execute();
	}

	void bindIndex(ShoppingsIndex index) {
		List<ShoppingsIndex.GuangGao> banners = index.jbb_shopping_index_banner;
		LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
				ApkUtil.px2dip(getApplicationContext(), 20),
				ApkUtil.px2dip(getApplicationContext(), 20));
		// Clearing the dot row and the brand view list first means a repeated bind, for example
		// after a refresh, rebuilds these sections instead of appending to them.
		dotsLayout.removeAllViews();
		brandImageViews.clear();
		List<ImagePlayEntity> l_array = new ArrayList<ImagePlayEntity>();
		// banners must be non-null because size() is called on it; an empty list builds an
		// ImageSlidingPlay with no pages.
		for (int i = 0; i < banners.size(); i++) {
			ImagePlayEntity imageP = new ImagePlayEntity();
			imageP.setImg(banners.get(i).img);
			imageP.setLinkType(banners.get(i).linkType);
			imageP.setCateId(banners.get(i).cateId);
			imageP.setGoodsId(banners.get(i).goodsId);
			imageP.setStoreId(banners.get(i).storeId);
			l_array.add(imageP);
		}
		// A new player is created on every bind, and the field simply drops the previous one.
		bannerPlayer = new ImageSlidingPlay(l_array, bannerPager,this,dotsLayout);
		bannerPlayer.play();
		List<ShoppingsIndex.GuangGao> brands = index.jbb_shopping_index_tuijianpinpai;
		galleryLayout.removeAllViews();
		int padding = getResources().getDimensionPixelSize(
				AppResources.DimenRes.photo_padding);
		// Fits four tiles across: with screenWidth 1080 and padding 20, each tile is (1080 - 40 -
		// 15) / 4 = 256 px wide after integer division, plus the 5 px right margin set below.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(AppConfig.screenWidth - padding*2-15) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = 5;
		// A null or empty brand list leaves the strip empty, because it was already cleared above.
		if (brands != null && brands.size() > 0) {
			for (ShoppingsIndex.GuangGao brand : brands) {
				ImageView imageView = new ImageView(this);
				imageView.setPadding(5, 5, 5, 5);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new BrandClickListener(this, brand));
				brandImageViews.add(imageView);
				imageLoader.displayImage(brand.img, imageView,
						AppGlobals.getRoundedDisplayOptions());
				galleryLayout.addView(imageView, layoutParams);
			}
		}
		List<ShoppingsIndex.GuangGao> latestDeals = index.jbb_shopping_index_zuixinyouhui;
		// When no latest deals come back, the earlier adapter and click listener stay attached, so
		// the list keeps showing the previous deals.
		if (latestDeals != null && latestDeals.size() > 0) {
			latestDealListView.setAdapter(new LatestDealAdapter(latestDeals));
			latestDealListView
					.setOnItemClickListener(new LatestDealItemClickListener(
							this, latestDeals));
		}
	}

	/**
	 * Static so that any listener can call it with a Context; callers here pass the activity, and
	 * no FLAG_ACTIVITY_NEW_TASK is added. An unrecognised linkType does nothing, and a null
	 * linkType throws NullPointerException because equals is called on it. store_detail sends
	 * storeId and cateId, the two list types send only cateId, and the two detail types send
	 * goodsId.
	 */
	public static void openAdLink(Context appContext, ShoppingsIndex.GuangGao banner) {
		Intent intent = new Intent();
		if (banner.linkType.equals("store_detail")) {
			intent.putExtra("storeId", banner.storeId);
			intent.putExtra("cateId", banner.cateId);
			intent.setClass(appContext, food_main_business_activity.class);
			appContext.startActivity(intent);
		} else if (banner.linkType.equals("store_list")) {
			intent.putExtra("cateId", banner.cateId);
			intent.setClass(appContext, food_main.class);
			appContext.startActivity(intent);
		} else if (banner.linkType.equals("goods_detail")) {
			intent.putExtra("goodsId", banner.goodsId);
			intent.setClass(appContext, GoodsDetailActivity.class);
			appContext.startActivity(intent);
		} else if (banner.linkType.equals("goods_list")) {
			intent.putExtra("cateId", banner.cateId);
			intent.setClass(appContext, GoodsSearchActivity.class);
			appContext.startActivity(intent);
		} else if (banner.linkType.equals("goods_detail_coupon")) {
			intent.putExtra("goodsId", banner.goodsId);
			intent.setClass(appContext, VoucherDetailActivity.class);
			appContext.startActivity(intent);
		}
	}

	// 品牌区域图片点击事件
	private class BrandClickListener implements View.OnClickListener {

		private ShoppingsIndex.GuangGao banner;

		BrandClickListener(ShoppingActivity context, ShoppingsIndex.GuangGao banner) {
			this.banner = banner;
		}

		@Override
		public void onClick(View v) {
			// Uses the outer activity, not the constructor's context argument, as the launch
			// context.
			openAdLink(ShoppingActivity.this, banner);
		}

	}

	/**
	 * Works directly on the list taken from the index response and never makes its own copy.
	 */
	private class LatestDealAdapter extends BaseAdapter {

		private List<ShoppingsIndex.GuangGao> items;

		public LatestDealAdapter(List<ShoppingsIndex.GuangGao> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is available, and caches its two child
			// views in a ViewHolder tag so scrolling avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(AppResources.LayoutRes.item_zuixinyouhui, null);
				viewHolder = new ViewHolder();
				viewHolder.tagText = (TextView) convertView
						.findViewById(AppResources.IdRes.tv_item_zuixinyouhui);
				viewHolder.itemImage = (ImageView) convertView
						.findViewById(AppResources.IdRes.iv_item_zuixinyouhui);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ShoppingsIndex.GuangGao item = items.get(position);
			// When info is null, the tag text and background keep whatever the recycled row last
			// showed.
			if (item.info != null) {
				String tag = StringUtils.isEmpty(item.info.tag) ? ""
						: item.info.tag;
				viewHolder.tagText.setText(tag);
				// Tags of four or more characters get the wide background: a 4-character tag uses
				// img_great_h, while a 2-character tag or an empty one uses img_small_h.
				if (tag.length() >= 4)
					viewHolder.tagText
							.setBackgroundResource(AppResources.DrawableRes.img_great_h);
				else
					viewHolder.tagText
							.setBackgroundResource(AppResources.DrawableRes.img_small_h);
			}
			// The image loads even when info is null, so rows without info still show their
			// picture.
			imageLoader.displayImage(item.img, viewHolder.itemImage,
					AppGlobals.getDisplayOptions());
			return convertView;
		}

		class ViewHolder {
			TextView tagText;
			ImageView itemImage;
		}

	}

	class LatestDealItemClickListener implements AdapterView.OnItemClickListener {

		private List<ShoppingsIndex.GuangGao> items;

		LatestDealItemClickListener(Activity context,
				List<ShoppingsIndex.GuangGao> items) {
			this.items = items;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the same list the adapter was built from, so it matches the tapped
			// row.
			ShoppingsIndex.GuangGao banner = items.get(position);
			openAdLink(ShoppingActivity.this, banner);
		}

	}

	/**
	 * Brand images are filled in by bindIndex; this method only starts LoadGoodsTask2 with the
	 * application context.
	 */
	final void loadBrands() {
		new LoadGoodsTask2(this, appContext)
				.execute();
	}
}
