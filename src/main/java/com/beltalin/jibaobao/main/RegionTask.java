/*
 * Syncs region data into the local database in the background when the app starts. No result is
 * returned, and no UI step follows the sync.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Context;

import com.beltalin.jibaobao.api.RegionApiClient;
import com.beltalin.jibaobao.util.JBBAsyncTask;

/**
 * 启动时同步地区数据到本地数据库的异步任务
 */
class RegionTask extends JBBAsyncTask<Void, Void, Void> {

    final Activity activity;

    RegionTask(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The sync is done entirely in the background step. Any outcome stays inside the region
        // client.
        new RegionApiClient(activity).syncRegions();
        return null;
    }
}
