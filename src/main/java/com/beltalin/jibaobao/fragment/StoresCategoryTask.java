/*
 * Loads all store categories in the background and turns them into two things: the two-level data
 * of the category picker, and a label-to-options map used by CategorySelectListener. Group 0 is a
 * fixed leading entry with no sub items and a blank key and cateId. Group i+1 is the i-th
 * category. A null list leaves all existing data untouched.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.api.StoresApiClient;
import com.beltalin.jibaobao.entity.StoresCategoryList;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class StoresCategoryTask extends JBBAsyncTask {
    final Fragment_near fragment;

    StoresCategoryTask(Fragment_near fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchCategories((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        bindCategories((List)obj);
    }

    protected List<StoresCategoryList> fetchCategories(Void... avoid)
    {
        return (new StoresApiClient(this.fragment.getActivity())).getAllCategoryLists();
    }

    protected void bindCategories(List<StoresCategoryList> list)
    {
        super.onPostExecute(list);
        if(list != null)
        {
            this.fragment.categoryNames.clear();
            this.fragment.categorySubItems.clear();
            // Leading "all categories" entry without sub items
            this.fragment.categoryNames.add("\u5168\u90E8\u5206\u7C7B");
            LinkedList linkedlist = new LinkedList();
            this.fragment.categorySubItems.put(Integer.valueOf(0), linkedlist);
            this.fragment.cateOptionMap = new HashMap();
            Map map = new HashMap();
            map.put("key", "");
            map.put("cateId", "");
            this.fragment.cateOptionMap.put("\u5168\u90E8\u5206\u7C7B", map);
            // For example, one category A with children a1 and a2 gives categoryNames [lead, A]
            // and categorySubItems {0: [], 1: [prefixed A, a1, a2]}. It also gives option entries
            // for the lead label, A, a1 and a2.
            for(int i = 0; i < list.size(); i++)
            {
                this.fragment.categoryNames.add(list.get(i).cate_name);
                LinkedList linkedlist1 = new LinkedList();
                linkedlist1.add((new StringBuilder("\u5168\u90E8")).append(list.get(i).cate_name).toString());
                Map map1 = new HashMap();
                map1.put("key", list.get(i).key);
                map1.put("cateId", list.get(i).cate_id);
                // cateOptionMap is keyed by display name, so a later category or child with the
                // same name overwrites an earlier entry.
                this.fragment.cateOptionMap.put(list.get(i).cate_name, map1);
                for(StoresCategoryList.Child child : list.get(i).childs)
                {
                    Map map2 = new HashMap();
                    map2.put("key", list.get(i).key);
                    map2.put("cateId", child.cate_id);
                    // A child carries its parent's key but its own cate_id.
                    this.fragment.cateOptionMap.put(child.cate_name, map2);
                    linkedlist1.add(child.cate_name);
                }

                this.fragment.categorySubItems.put(Integer.valueOf(i + 1), linkedlist1);
            }

            this.fragment.categoryAdapter.setData(this.fragment.categoryNames, this.fragment.categorySubItems);
            this.fragment.categoryAdapter.selectRegionPlate(this.fragment.cateName, this.fragment.cateName);
        }
    }
}
