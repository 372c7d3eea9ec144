/*
 * Backs a list view of goods. Each row shows a name, praise rate, review count, shipping fee,
 * price and a rounded image, all taken from a DJKGoods in the list given at construction. getView
 * inflates item_goods only when no recycled view is passed in. It then stores the looked-up child
 * views in a GoodsViewHolder set as the view's tag, so recycled rows skip the findViewById calls.
 * Item ids are simply the row positions.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKGoods;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

/**
 * 商品adapter
 */
public class GoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * This keeps the caller's list reference, so getCount and getView see any later changes the
     * caller makes to that list.
     */
    private List<DJKGoods> goods;

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    public GoodsAdapter(Context context, List<DJKGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    public DJKGoods getGoodsAt(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            viewHolder = new GoodsViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Only views built in the branch above carry a GoodsViewHolder tag, so this cast
            // relies on the list view recycling only rows made by this adapter.
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        DJKGoods g = goods.get(position);
        viewHolder.name.setText(g.getGoods_name());
        String percent = g.getHaoping();
        // A null or empty rate shows 0.00%. Any other text must parse as a double, or parseDouble
        // throws NumberFormatException.
        if (percent != null && !"".equals(percent)) {
            viewHolder.praiseRate.setText(StringUtils.getPercentFormat(Double.parseDouble(percent)) + "好评");
        } else {
            viewHolder.praiseRate.setText("0.00%好评");
        }
        viewHolder.reviewCount.setText("评论" + g.getComments() + "条");
        String fee = g.getYunfei();
        // Only null or the exact string "0" count as free shipping. For example, "0.00" is shown
        // as a fee of ￥0.00.
        if (fee != null && !fee.equals("0")) {
            viewHolder.shippingFee.setText("运费：￥" + fee);
        } else {
            viewHolder.shippingFee.setText("免运费");
        }
        DJKApplication.getImageDisplayer().load(context, viewHolder.icon, g.getDefault_image(), ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
        viewHolder.price.setText("￥" + g.getPrice());
        return convertView;
    }

    /**
     * Holds the six child views of one inflated row, found once when the row is created.
     */
    class GoodsViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView shippingFee;
        private TextView price;
        private TextView praiseRate;
        private TextView reviewCount;

        public GoodsViewHolder(View parent) {
            icon = (ImageView) parent.findViewById(R.id.iv_goods_icon);
            name = (TextView) parent.findViewById(R.id.tv_goods_name);
            shippingFee = (TextView) parent.findViewById(R.id.tv_goods_fee);
            price = (TextView) parent.findViewById(R.id.tv_goods_danjia);
            praiseRate = (TextView) parent.findViewById(R.id.tv_goods_haoping);
            reviewCount = (TextView) parent.findViewById(R.id.tv_goods_pinglun);
        }

    }
}
