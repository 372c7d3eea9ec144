/*
 * Lists favorited goods and supports a selection mode for choosing several items. getView fills
 * each recycled row from ShouCang_shopping_entity.data and attaches GoodsCheckListener and
 * GoodsClickListener. GoodsCheckListener adds and removes item ids in selectedIds.
 * GoodsClickListener opens the goods detail page only while selection mode is off.
 * getSelectedIdsString joins the chosen ids for a batch request. clearSelection and
 * setSelectionMode change only state, so callers refresh the list themselves.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.ShouCang_shopping_entity;
import com.beltalin.beltalin.scene.ILoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGoodsAdapter extends BaseAdapter {
	private List<ShouCang_shopping_entity.data> goodsList;
	/**
	 * Item ids of the checked rows. GoodsCheckListener writes to this list directly.
	 */
	List<String> selectedIds = new ArrayList<String>();
	/**
	 * When true, checkboxes are shown and row clicks do not navigate.
	 */
	boolean selectionMode = false;
	
	public void clearSelection() {
		selectedIds.clear();
	}
	
	public void setSelectionMode(boolean mode) {
		selectionMode = mode;
	}
	
	public boolean isSelectionMode() {
		return selectionMode;
	}
	
	/**
	 * Joins the ids with commas and no trailing separator. For example, ids 7 and 9 give "7,9"; an
	 * empty selection gives "".
	 */
	public String getSelectedIdsString() {
		StringBuilder sb = new StringBuilder();
		for (String id : selectedIds) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(id);
		}
		return sb.toString();
	}
	
	Context context;
	
	public FavoriteGoodsAdapter(Context context, List<ShouCang_shopping_entity.data> storeList) {
		this.goodsList = storeList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		// Views are inflated only for new rows. Recycled rows reuse the GoodsHolder stored as the
		// view's tag.
		if (convertView == null) {
			holder = new GoodsHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shops, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_shops_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_goods_danjia);
			holder.feeText = (TextView) convertView
					.findViewById(R.id.tv_goods_fee);
			holder.ratingText = (TextView) convertView
					.findViewById(R.id.tv_goods_haoping);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.tv_goods_pinglun);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ch_checkbox);
			convertView.setTag(holder);

		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		ShouCang_shopping_entity.data entity = goodsList.get(position);
		holder.itemId = entity.getItem_id();
		holder.nameText.setText(entity.getGoods_name());
		// An if_jifen value of 0 shows the money price; any other value is shown as a points
		// price. A non-numeric string throws NumberFormatException out of getView.
		if(Integer.parseInt(entity.getIf_jifen()) == 0){
			holder.priceText.setText("￥" + entity.getPrice());
		}else {
			holder.priceText.setText("积分：" + entity.getIf_jifen());
		}

		if (entity.getYunfei().equals("免运费")) {
			holder.feeText.setText("免运费");
		}else {
			holder.feeText.setText("运费：￥"+entity.getYunfei());
		}
		// With zero comments, the rating text says so instead of a percentage. Otherwise haoping
		// is scaled by 100 before formatting; for example, "0.5" becomes the string "50.0", which
		// is passed to subZeroAndDot, followed by the suffix.
		if (Integer.parseInt(entity.getComments()) == 0) {
			holder.ratingText.setText("暂无评论");
		}else {
			holder.ratingText
					.setText(StringUtils.subZeroAndDot((Double.parseDouble(entity
							.getHaoping()) * 100) + "")
							+ "%好评");
		}
		holder.commentText.setText("评论" + entity.getComments() + "条");
		DJKApplication
				.getImageDisplayer()
				.load(context, holder.image, entity.getDefault_image(),
						ILoader.LOADER_TYPE.LIST_GENERAL,
						ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		// Checkbox visibility follows the adapter-wide mode, so toggling the mode needs a data
		// refresh to show.
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}else {
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.checkBox.setOnCheckedChangeListener(new GoodsCheckListener(this, entity));
		// The checked state is restored from selectedIds, so a recycled row does not keep the
		// previous item's check.
		if (selectedIds.contains(entity.getItem_id())) {
			holder.checkBox.setChecked(true);
		}else {
			holder.checkBox.setChecked(false);
		}
		convertView.setOnClickListener(new GoodsClickListener(this,entity));
		return convertView;
	}

	class GoodsHolder {
		ImageView image;
		TextView nameText;
		TextView priceText;
		TextView feeText;
		TextView ratingText;
		TextView commentText;
		CheckBox checkBox;
		String itemId;
	}
}
