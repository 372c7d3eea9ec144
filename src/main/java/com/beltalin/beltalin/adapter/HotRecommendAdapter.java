/*
 * Binds hot-recommend goods to grid cells showing image, name, price and a collect icon. Each bind
 * attaches two listeners that share the bound data entry. HotRecommendItemClickListener opens the
 * goods detail when the cell is tapped, and CollectClickListener handles the icon by starting
 * CollectTask or CancelCollectTask. Those tasks change the entry's collect field and call
 * notifyDataSetChanged, after which getView redraws the icon from that field, so collect is the
 * state the listeners and this adapter share.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.HotRecommend;

import java.util.List;

/**
 * 热销推荐 adapter
 */
public class HotRecommendAdapter extends BaseAdapter {

	List<HotRecommend.data> hotRecommends;

	/**
	 * Read by the click listeners and collect tasks to show toasts, start activities and build
	 * HomePageImpl.
	 */
	Context context;
	GridView gridView;

	public HotRecommendAdapter(List<HotRecommend.data> users, Context context,
			GridView gridView) {
		this.hotRecommends = users;
		this.context = context;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return hotRecommends.size();
	}

	@Override
	public Object getItem(int position) {
		return hotRecommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotRecommendViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new HotRecommendViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gv_home_hot_goods_item_layout, null);
			mViewHolder.goodsImage = (ImageView)convertView.findViewById(R.id.iv_hotrecommend);
			mViewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_hotrecommend_name);
			mViewHolder.collectIcon = (ImageView)convertView.findViewById(R.id.iv_hotrecommend_collect);
			mViewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.tv_hotrecommend_price);
			mViewHolder.storesLayout = (RelativeLayout)convertView.findViewById(R.id.rl_stores_item);
			mViewHolder.homepageLayout = (RelativeLayout)convertView.findViewById(R.id.rl_homepage_item);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (HotRecommendViewHolder) convertView.getTag();
		}
		
		// Both layouts are set on every bind, so a cell always shows the homepage layout whatever
		// state the recycled view was left in.
		mViewHolder.storesLayout.setVisibility(View.GONE);
		mViewHolder.homepageLayout.setVisibility(View.VISIBLE);
		
		HotRecommend.data hotRecommend = hotRecommends.get(position);
		mViewHolder.goodsName.setText(hotRecommend.goods_name);
		mViewHolder.goodsPrice.setText("￥" + hotRecommend.price);

		// A collect of "1" picks djk_img_08 and any other non-empty value picks djk_img_09. When
		// collect is null or empty the icon is left as it was, so a recycled cell keeps its
		// earlier image.
		if(StringUtils.isNotEmpty(hotRecommend.collect)){
			if(hotRecommend.collect.equals("1")){
				mViewHolder.collectIcon.setImageResource(R.mipmap.djk_img_08);
			}else{
				mViewHolder.collectIcon.setImageResource(R.mipmap.djk_img_09);
			}
		}
		// The image is made square at half the screen width; for example, a 1080 px screen gives a
		// 540 by 540 image.
		int width = DJKApplication.screenWidth/2;
		mViewHolder.goodsImage.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		DJKApplication.getImageLoader().displayImage(hotRecommend.default_image, mViewHolder.goodsImage, DJKApplication.getDisplayOptions());

		convertView.setOnClickListener(new HotRecommendItemClickListener(this,hotRecommend));
		// The holder is passed along so that a finished collect task can change this cell's icon
		// directly.
		mViewHolder.collectIcon.setOnClickListener(new CollectClickListener(this,hotRecommend,mViewHolder));
		return convertView;
	}
	
	/**
	 * Filled inline in getView when the cell is first inflated; collectIcon is also read by the
	 * collect tasks.
	 */
	class HotRecommendViewHolder {
		ImageView goodsImage;
		ImageView collectIcon;
		TextView goodsName;
		TextView goodsPrice;
		RelativeLayout storesLayout;
		RelativeLayout homepageLayout;
	}
	
}
