/*
 * Binds a two-level category list in which each parent row shows its name and holds a nested list
 * of its children, taken from the field two and fed by a SubCategoryAdapter. A tap on a parent row
 * goes to CategoryClickListener, which either toggles the nested list or reports the parent id. A
 * tap on a child goes to SubCategoryClickListener, which reports the child id. Both report through
 * the single OnCategorySelectedListener stored here, so setCategorySelectedListener should be
 * called before rows can be tapped.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.view.MyListView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.entity.DJKJFCategory;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<DJKJFCategory> categories;
    /**
     * Package-private so that CategoryClickListener and SubCategoryClickListener can read it; it
     * stays null until setCategorySelectedListener runs.
     */
    OnCategorySelectedListener listener;

    public CategoryAdapter(List<DJKJFCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public DJKJFCategory getCategory(int position){
        return categories.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder kept in a recycled view's tag, then rebinds every field for the current
     * position. A fresh SubCategoryAdapter and click listener are made on each call, so they refer
     * to the category now shown in the row rather than the one the view held before it was
     * recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_category_parentnode_item_layout,null);
            viewHolder = new CategoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (CategoryViewHolder)convertView.getTag();
        }

        DJKJFCategory category = categories.get(position);
        viewHolder.name.setText(category.cate_name_1);

        viewHolder.subList.setAdapter(new SubCategoryAdapter(category.two,position));
        viewHolder.subList.setDivider(context.getResources().getDrawable(R.color.Gray_Dark_Light_Light));
        viewHolder.subList.setDividerHeight(1);
        viewHolder.subList.setBackgroundColor(context.getResources().getColor(R.color.Gray_Dark_White));

        // The arrow shows only for parents that have children, and only those parents expand on a
        // tap. A parent whose two list is empty gets no arrow and selects itself when tapped.
        if(category.two.size()<=0){
            viewHolder.arrow.setVisibility(View.GONE);
        }else {
            viewHolder.arrow.setVisibility(View.VISIBLE);
        }

        viewHolder.container.setOnClickListener(new CategoryClickListener(this,category,viewHolder));

        // The selected label carries its row position as a tag and has its text cleared on each
        // bind, so a recycled row never keeps text from another position.
        viewHolder.selected.setTag(Integer.valueOf(position));
        viewHolder.selected.setText("");
        return convertView;
    }

    public void setCategorySelectedListener(OnCategorySelectedListener listener){
        this.listener = listener;
    }

    /**
     * Caches the row's views, found once at inflation. subList is cast through MyListView but
     * stored as a plain ListView.
     */
    class CategoryViewHolder{
        private TextView name;
        private TextView selected;
        ListView subList;
        private ImageView arrow;
        private RelativeLayout container;

        public CategoryViewHolder(View view){
            subList = (MyListView)view.findViewById(R.id.lv_shaixuan2);
            name = (TextView)view.findViewById(R.id.tv_shaixuan1);
            selected = (TextView)view.findViewById(R.id.tv_shaixuan_selected);
            arrow = (ImageView)view.findViewById(R.id.iv_shaixuan_xia);
            container = (RelativeLayout)view.findViewById(R.id.rl_shaixuan);
        }
    }

    /**
     * Adapter for one parent's children, backed directly by that parent's list. A new one is built
     * each time the parent row is bound.
     */
    class SubCategoryAdapter extends BaseAdapter{
        // enclosing adapter, used by the sub item click listener
        final CategoryAdapter categoryAdapter = CategoryAdapter.this;
        private List<DJKJFCategory.Category1> subCategories;

        public SubCategoryAdapter(List<DJKJFCategory.Category1> categories, int distance){
            this.subCategories = categories;
        }

        @Override
        public int getCount() {
            return subCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return getSubCategory(position);
        }

        public DJKJFCategory.Category1 getSubCategory(int position) {
            return subCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Follows the same recycle pattern as the parent rows. The click listener is attached to
         * the name text, not the whole row, and is rebuilt on each bind with this adapter so it
         * can reach the enclosing adapter's listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubCategoryViewHolder viewHolder;
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_child,null);
                viewHolder = new SubCategoryViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (SubCategoryViewHolder)convertView.getTag();
            }

            DJKJFCategory.Category1 category = subCategories.get(position);

            viewHolder.subName.setText(category.cate_name_2);

            viewHolder.subName.setOnClickListener(new SubCategoryClickListener(this,category));
            return convertView;
        }

        class SubCategoryViewHolder{
            private TextView subName;
            public SubCategoryViewHolder(View view){
                subName = (TextView)view.findViewById(R.id.tv_fenlei_child);
            }
        }
    }

    /**
     * Receives the id of the chosen category: cate_id_1 for a parent with no children, or
     * cate_id_2 for a child.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(String categoryId);
    }

}
