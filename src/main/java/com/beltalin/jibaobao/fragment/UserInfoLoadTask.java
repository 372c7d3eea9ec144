/*
 * Loads the signed-in user's profile and applies it across the mine fragment. The background step
 * posts MyUserInfos.index with fragment.userId. The UI step URL-decodes and then DES-decodes the
 * data field and stores the result as fragment.userInfo. It then replaces the cached user row and
 * updates the name, counts, avatar and function grid. It also saves the nickname, phone and bind
 * status to shared preferences and AppConfig.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.BoxEntity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class UserInfoLoadTask extends JBBAsyncTask {
    final Fragment_mine fragment;

    UserInfoLoadTask(Fragment_mine fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUserInfo((String) result);
    }

    protected String requestUserInfo(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", fragment.userId);
        String paramsJson = PostUtil.createParams("MyUserInfos.index", map, false, fragment.activity);
        return HttpUtil.post("http://app.mall-api.example/Jbbs/call", paramsJson);
    }

    protected void handleUserInfo(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                String userInofr = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
                userInofr = DESUtil.decode(userInofr, "YOUR_DES_KEY_HERE");
                fragment.userInfo = JsonUtil.getUserInfo(userInofr);
                // Deletes any existing row for this user before inserting, so the local store
                // keeps one copy; the lookup and delete go through AppGlobals' DAO, while the
                // insert uses fragment.userDao.
                if (AppGlobals.getUserDao().queryOne(fragment.userId) != null) {
                    AppGlobals.getUserDao().delete(fragment.userId);
                }
                fragment.userDao.insert(fragment.userInfo);
                String name = fragment.userInfo.getNickName();
                SharedPreferencesHelper.putValueByKey(fragment.getActivity(), "userName", name);
                // A null, empty or literal "null" nickname falls back to the account user name for
                // display; the raw nickname is still saved to preferences.
                if (name != null && !"".equals(name) && !"null".equals(name)) {
                    fragment.nameText.setText(name);
                } else {
                    fragment.nameText.setText(fragment.userInfo.getUserName());
                }
                AppConfig.nickName = fragment.userInfo.getNickName();
                fragment.collectCountText.setText(fragment.userInfo.getCollectCount());
                fragment.couponCountText.setText(fragment.userInfo.getCouponCount());

                SharedPreferencesHelper.putValueByKey(fragment.mainActivity, "bind_mob", fragment.userInfo.getPhoneMob());
                SharedPreferencesHelper.putValueByKey(fragment.mainActivity, "bind_status", fragment.userInfo.getPhoneMobBindStatus());
                //头像
                String headImg = fragment.userInfo.getPortrait();
                // Without a portrait URL the avatar falls back by gender: "2" shows img_nv, and
                // "1" or any other value shows img_nan.
                if (headImg != null && !"".equals(headImg)) {
                    fragment.imageLoader.displayImage(headImg, Fragment_mine.userHeadView, AppGlobals.getDisplayOptions());
                } else {
                    String sex = fragment.userInfo.getGender();
                    if ("1".equals(sex)) {
                        Fragment_mine.userHeadView.setImageResource(AppResources.DrawableRes.img_nan);
                    } else if ("2".equals(sex)) {
                        Fragment_mine.userHeadView.setImageResource(AppResources.DrawableRes.img_nv);
                    } else {
                        Fragment_mine.userHeadView.setImageResource(AppResources.DrawableRes.img_nan);
                    }
                }

                // The flags at indices 2 and 4 match the bank-card and bind-phone positions in
                // MineItemClickListener; a count or status of "0" sets the flag to true.
                if (fragment.userInfo.getBankCount().equals("0")) {
                    fragment.bindFlags[2] = true;
                } else {
                    fragment.bindFlags[2] = false;
                }

                if (fragment.userInfo.getPhoneMobBindStatus().equals("0")) {
                    fragment.bindFlags[4] = true;
                } else {
                    fragment.bindFlags[4] = false;
                }
                // Rebuilds every grid entry from the parallel labels, imageIds and bindFlags
                // arrays, so all three must be at least imageIds.length long.
                fragment.boxList.clear();
                for (int i = 0; i < fragment.imageIds.length; i++) {
                    BoxEntity boxEntity = new BoxEntity();
                    boxEntity.setName(fragment.labels[i]);
                    boxEntity.setImage(fragment.imageIds[i]);
                    boxEntity.setBind(fragment.bindFlags[i]);
                    fragment.boxList.add(boxEntity);
                }

                fragment.adapter.notifyDataSetChanged();
            } else {
                CustomToast.showToast(fragment.activity, "网络延迟，加载失败", 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is closed on every path (success, failure or exception) because this
        // call sits outside the try.
        PromptManager.closeProgressDialog();
    }
}
