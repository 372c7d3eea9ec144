/*
 * Fetches the store category tree for food_main and turns it into the two-level lists and lookup
 * map behind the category tab. loadCategories calls StoresApiClient off the main thread.
 * handleCategories rebuilds categoryNames, categoryChildren and categoryMap, passes the lists to
 * categoryTab and preselects the activity's title.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.api.StoresApiClient;
import com.beltalin.jibaobao.entity.StoresCategoryList;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CategoryLoadTask2 extends JBBAsyncTask<Void, Void, List<StoresCategoryList>> {

    final food_main activity;

    CategoryLoadTask2(food_main activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected List<StoresCategoryList> doInBackground(Void... params) {
        return loadCategories(params);
    }

    @Override
    protected void onPostExecute(List<StoresCategoryList> storesCategoryLists) {
        handleCategories(storesCategoryLists);
    }

    protected List<StoresCategoryList> loadCategories(Void... params) {
        StoresApiClient storesApiClient = new StoresApiClient(activity.getApplicationContext());
        List<StoresCategoryList> result = storesApiClient.getAllCategoryLists();
        return result;
    }

    protected void handleCategories(List<StoresCategoryList> storesCategoryLists) {
        super.onPostExecute(storesCategoryLists);
        // A null list leaves the previous tab data in place.
        if (storesCategoryLists != null) {
            activity.categoryNames.clear();
            activity.categoryChildren.clear();
            // Position 0 is the "all categories" entry. It has no children, and its key and cateId
            // are empty, so it carries no category filter.
            activity.categoryNames.add("全部分类");
            LinkedList<String> typeArray = new LinkedList<String>();
            activity.categoryChildren.put(0, typeArray);
            activity.categoryMap = new HashMap<String, Map<String, String>>();
            Map<String, String> type0 = new HashMap<String, String>();
            type0.put("key", "");
            type0.put("cateId", "");
            activity.categoryMap.put("全部分类", type0);
            // Server category i is stored at position i + 1; for example, the first server
            // category goes under categoryChildren key 1.
            for (int i = 0; i < storesCategoryLists.size(); i++) {
                activity.categoryNames.add(storesCategoryLists.get(i).cate_name);
                LinkedList<String> typeArray1 = new LinkedList<String>();
                // Each child list opens with an "all" entry for its parent, and that entry is
                // never put into categoryMap.
                typeArray1.add("全部" + storesCategoryLists.get(i).cate_name);
                Map<String, String> type1 = new HashMap<String, String>();
                type1.put("key", storesCategoryLists.get(i).key);
                type1.put("cateId", storesCategoryLists.get(i).cate_id);
                activity.categoryMap.put(storesCategoryLists.get(i).cate_name, type1);
                for (StoresCategoryList.Child child : storesCategoryLists.get(i).childs) {
                    Map<String, String> type2 = new HashMap<String, String>();
                    // Children take the parent's key but keep their own cate_id. Entries are keyed
                    // by display name, so a repeated name keeps only the last one written.
                    type2.put("key", storesCategoryLists.get(i).key);
                    type2.put("cateId", child.cate_id);
                    activity.categoryMap.put(child.cate_name, type2);
                    typeArray1.add(child.cate_name);
                }
                activity.categoryChildren.put(i + 1, typeArray1);
            }
            activity.categoryTab.setData(activity.categoryNames,
                    activity.categoryChildren);
            activity.categoryTab.selectRegionPlate(activity.title,
                    activity.title);
        }
    }
}
