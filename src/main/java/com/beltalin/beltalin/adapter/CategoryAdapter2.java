/*
 * List adapter that renders a list of DJKSelfCategory2 items, each as a title, a subtitle and a
 * screen-wide image. Rows are recycled through a holder kept in the view tag. Each image gets a
 * CategoryItemClickListener bound to that row's category, which opens the goods list or shows a
 * toast. The adapter keeps the caller's list reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.DJKSelfCategory2;
import com.beltalin.beltalin.scene.ILoader;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {

    private List<DJKSelfCategory2> categories;

    Context context;

    public CategoryAdapter2(Context context, List<DJKSelfCategory2> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public DJKSelfCategory2 getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = null;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder from its
        // tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self, null);
            holder = new CategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        final DJKSelfCategory2 category = categories.get(position);
        holder.title.setText(category.getTitle());
        holder.subtitle.setText(category.getSubcate());
        // On each bind the image is set to full screen width and half that height, e.g. 1080 by
        // 540 px, so the 2:1 box is in place before the picture loads.
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(DJKApplication.screenWidth, DJKApplication.screenWidth / 2));
        DJKApplication.getImageDisplayer().load(context, holder.image, category.getImg(), ILoader.LOADER_TYPE.VIEWPAGER, ILoader.DRWABLE.BIG_LOADING_GNERAL);
        // A new listener is set on every bind. It replaces the one left from the row's previous
        // position, so a tap goes to the category now shown.
        holder.image.setOnClickListener(new CategoryItemClickListener(this, category));
        return convertView;
    }

    class CategoryHolder {
        //头标题
        private TextView title;
        //副标题1、2、3
        private TextView subtitle;
        private TextView subtitle02;
        private TextView subtitle03;

        //图片
        private ImageView image;

        public CategoryHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_item_self_cateName);
            subtitle = (TextView) view.findViewById(R.id.tv_item_self_cateName01);
            subtitle02 = (TextView) view.findViewById(R.id.tv_item_self_cateName02);
            subtitle03 = (TextView) view.findViewById(R.id.tv_item_self_cateName03);
            image = (ImageView) view.findViewById(R.id.iv_item_self);
        }
    }

}
