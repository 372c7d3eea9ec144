/*
 * Binds HomePageEntity items to rows with an image and a title, reusing rows through a
 * RecommendHolder in the view tag. A click on a row calls DJKImageSlidingPlay.openLink with the
 * item's link type, goods id, store id and category id. The constructor takes the list first and
 * the context second, the reverse of the other adapters.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.HomePageEntity;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.DJKImageSlidingPlay;

import java.util.List;

/**
 * 首页中部推荐广告列表（图片和标题），点一行打开它的链接。
 */
public class RecommendListAdapter extends BaseAdapter {
	List<HomePageEntity> items;
	Context context;

	public RecommendListAdapter(List<HomePageEntity> items, Context context) {
		this.items = items;
		this.context = context;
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
		RecommendHolder holder;
		if (convertView == null) {
			holder = new RecommendHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_recommend, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_row_recommend_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_row_recommend_title);
			convertView.setTag(holder);
		} else {
			holder = (RecommendHolder) convertView.getTag();
		}
		// Declared final so the click listener can capture it. The listener is rebuilt on each
		// bind, so a recycled row opens its current item and not the one it showed earlier.
		final HomePageEntity item = items.get(position);
		holder.titleText.setText(item.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DJKImageSlidingPlay.openLink(context, item.getLinkType(), item.getGoodsId(), item.getStoreId(), item.getCateId());
			}
		});
		// Uses the same list loading type and small placeholder as the goods grid.
		DJKApplication.getImageDisplayer().load(context, holder.imageView, item.getImg(), ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		return convertView;
	}

	class RecommendHolder {
		ImageView imageView;
		TextView titleText;
	}
}
