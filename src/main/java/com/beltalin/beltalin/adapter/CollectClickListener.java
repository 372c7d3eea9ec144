/*
 * Handles a tap on a hot-recommend item's collect icon, choosing between collecting, uncollecting
 * or sending the user to log in.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.entity.HotRecommend;
import com.beltalin.beltalin.main.Login;

class CollectClickListener implements View.OnClickListener {
    final HotRecommendAdapter adapter;
    final HotRecommend.data goods;
    final HotRecommendAdapter.HotRecommendViewHolder holder;

    CollectClickListener(HotRecommendAdapter adapter, HotRecommend.data goods, HotRecommendAdapter.HotRecommendViewHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A non-empty stored userId counts as logged in.
        String userId = SharedPreferencesHelper.getValueByKey(adapter.context, "userId");
        if (StringUtils.isNotEmpty(userId)) {//用户已登陆
            // Only collect equal to "1" counts as already collected and starts CancelCollectTask;
            // null, "0" or any other value starts CollectTask. Each task gets this listener so it
            // can update goods and holder when it finishes.
            if (!"1".equals(goods.collect)) {
              new CollectTask(this,adapter.context).execute(new Void[0]);
            } else {
              new CancelCollectTask(this,adapter.context).execute(new Void[0]);
            }
        } else {//用户未登录
            // The login prompt toast is shown before Login is opened.
            Intent intent = new Intent(adapter.context, Login.class);
            CustomToast.showToast(adapter.context,"亲，请您先登录哦！",2000);
            adapter.context.startActivity(intent);
        }
    }
}
