/*
 * Backs a list of an order's goods lines, showing each line's name and formatted price. getView
 * inflates item_order_said2 only when no recycled view is supplied. It stores a GoodsViewHolder in
 * the view's tag, so recycled rows skip the findViewById lookups and just rebind text.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.OrderDetailsEntity;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailsEntity.orderGoods> goods;

    public GoodsListAdapter(Context context, List<OrderDetailsEntity.orderGoods> goods) {
        this.goods = goods;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.goods.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the goods list changes.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GoodsViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row layout's root are
            // not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_order_said2, (ViewGroup) null);
            holder = new GoodsViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
            view = convertView;
        }
        OrderDetailsEntity.orderGoods good = this.goods.get(position);
        holder.nameView.setText(good.getGoodsName());
        // The price string is parsed as a double before formatting, so "12.5" becomes
        // StringUtils.getDoubletoString(12.5). A non-numeric price throws NumberFormatException.
        holder.priceView.setText(StringUtils.getDoubletoString(Double.parseDouble(good.getPrice())));
        return view;
    }

    public OrderDetailsEntity.orderGoods getGoods(int index) {
        return this.goods.get(index);
    }

    /**
     * Holds the name and money TextViews of one inflated row.
     */
    class GoodsViewHolder {
        private TextView nameView;
        private TextView priceView;

        public GoodsViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.goods_name);
            this.priceView = (TextView) view.findViewById(R.id.money);
        }
    }
}
