/*
 * Loads the JiFen store's basic info through HomePageImpl on a worker thread. On the UI thread it
 * stores the collect state on the activity as collectMode, shows collectCount and picks the
 * matching star icon. A null result shows a toast instead.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.engine.impl.HomePageImpl;
import com.beltalin.beltalin.entity.JiFenStoreBasicInfo;
import com.beltalin.beltalin.util.DJKAsyncTask;

class JiFenStoreInfoTask extends DJKAsyncTask {
    final JiFenActivity jiFenActivity;

    JiFenStoreInfoTask(JiFenActivity activity, Context context) {
        super(context);
        this.jiFenActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadStoreInfo((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showStoreInfo((JiFenStoreBasicInfo) obj);
    }

    protected JiFenStoreBasicInfo loadStoreInfo(Void... voidArr) {
        return new HomePageImpl(this.jiFenActivity).getJiFenBasicInfo();
    }

    protected void showStoreInfo(JiFenStoreBasicInfo jiFenStoreBasicInfo) {
        super.onPostExecute(jiFenStoreBasicInfo);
        if (jiFenStoreBasicInfo != null) {
            // ifcollectStore must be a numeric string. Any other text throws
            // NumberFormatException, and nothing in this method catches it.
            this.jiFenActivity.collectMode = Integer.parseInt(jiFenStoreBasicInfo.ifcollectStore);
            this.jiFenActivity.collectCountText.setText(jiFenStoreBasicInfo.collectCount);
            // Only 0 and 1 change the icon: 0 selects img_pub_star_1 and 1 selects jf_img_02. Any
            // other number leaves the icon as it was, even though collectMode is still updated.
            if (Integer.parseInt(jiFenStoreBasicInfo.ifcollectStore) == 0) {
                this.jiFenActivity.collectIcon.setImageResource(R.mipmap.img_pub_star_1);
            } else if (Integer.parseInt(jiFenStoreBasicInfo.ifcollectStore) == 1) {
                this.jiFenActivity.collectIcon.setImageResource(R.mipmap.jf_img_02);
            }
        } else {
            CustomToast.showToast(this.jiFenActivity, "数据异常", 2000);
        }
    }
}
