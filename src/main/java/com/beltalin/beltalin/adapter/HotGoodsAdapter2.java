/*
 * Binds points-priced goods into cells that show an image, a name, a points price and a comment
 * count. The shared layout contains both a store block and a home-page block, and each bind shows
 * the store block and hides the other. The image is sized as a square half the screen width and
 * handed to the application's shared image loader with its display options.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKJifenGoods;

import java.util.List;

public class HotGoodsAdapter2 extends BaseAdapter {
	
	private Context context;
	private List<DJKJifenGoods> goods;
	
	public HotGoodsAdapter2(Context context, List<DJKJifenGoods> goods) {
		super();
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getGoodsAt(arg0);
	}

	public DJKJifenGoods getGoodsAt(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGoodsHolder holder;
		if(convertView == null){
			holder = new HotGoodsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_home_hot_goods_item_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_hotrecommend);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_hotrecommend_name);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_store_comment_count);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_store_price);
			
			holder.storeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_stores_item);
			holder.homeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_homepage_item);
			
			convertView.setTag(holder);
		}else{
			holder = (HotGoodsHolder) convertView.getTag();
		}
		// Visibility is set on every bind, not just at inflation, so recycled cells also show only
		// the store block.
		holder.storeLayout.setVisibility(View.VISIBLE);
		holder.homeLayout.setVisibility(View.GONE);
		DJKJifenGoods item = goods.get(position);
		holder.nameText.setText(item.getGoods_name());
		// An if_jifen of 200 shows "200积分", and a comments value of 5 shows "评论5条".
		holder.priceText.setText(item.getIf_jifen() + "积分");
		holder.commentCountText.setText("评论" + item.getComments() + "条");
		
		// Integer division: a screen width of 1081 gives 540, so the image is 540 by 540. These
		// params assume the image's parent is a LinearLayout.
		int width = DJKApplication.screenWidth / 2;
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		// The shared loader receives the default image address, the target view and the
		// application's display options.
		DJKApplication.imageLoader.displayImage(item.getDefault_image(),
			holder.imageView, DJKApplication.getDisplayOptions());
		return convertView;
	}
	
	class HotGoodsHolder{
		ImageView imageView;
		TextView nameText;
		TextView commentCountText;
		TextView priceText;
		RelativeLayout storeLayout;
		RelativeLayout homeLayout;
	}
}
