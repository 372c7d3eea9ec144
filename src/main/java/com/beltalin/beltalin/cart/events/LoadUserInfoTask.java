/*
 * Fetches the logged-in user's profile and spreads it across the user center page, the local user
 * table and shared preferences. requestUserInfo runs in the background and posts a
 * "MyUserInfos.index" call with the page's userId. applyUserInfo runs on completion and closes the
 * progress dialog that loadUserInfo opened. On success it decodes the payload into page.userInfo,
 * then fills the labels, bindings and avatar. On a failed result it shows zero friends and both
 * bindings as not bound.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class LoadUserInfoTask extends DJKAsyncTask {

        final UserCenterView page;

        LoadUserInfoTask(UserCenterView page, Context context) {
            super(context);
            this.page = page;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestUserInfo((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyUserInfo((String) result);
        }

        protected String requestUserInfo(Void... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", page.userId);
            String params_httpUtil = ConstructeParamsAndSendHttp
                    .createParams("MyUserInfos.index", map, false, page.activity);
            return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                    params_httpUtil);
        }

        protected void applyUserInfo(String result) {
            super.onPostExecute(result);
            PromptManager.closeProgressDialog();

            try {
                if (JsonUtil.checkResult(result)) {

                    // This is the same chain as the finances task: URL-decode the "data" field as
                    // UTF-8, DES-decode it with the key constant, then parse the profile JSON.
                    String data = DESUtil.decode(
                            java.net.URLDecoder.decode(
                                    String.valueOf(JsonUtil.getValue(result, "data")),
                                    "utf-8"), "YOUR_DES_KEY");

                    page.userInfo = JsonUtil.getUserInfo(data);
                    // Any stored row for this userId is deleted before the insert, so the table
                    // keeps one record per user and it always holds the latest server copy.
                    if (page.userDao.queryOne(page.userId) != null) {
                        page.userDao.delete(page.userId);
                    }

                    page.userDao.insert(page.userInfo);
                    // The nick name, bound phone and bind status are cached in shared preferences
                    // under "userName", "bind_mob" and "bind_status".
                    SharedPreferencesHelper.putValueByKey(page.activity, "userName",
                            page.userInfo.getNickName());
                    page.nameText.setText(page.userInfo.getNickName());

                    page.shoppingCountText.setText(page.userInfo.getGoodsCount());
                    page.storeCountText.setText(page.userInfo.getStoreCount());
                    // The count is joined directly to the suffix, so a friend count of 12 shows as
                    // "12个好友".
                    page.friendCountText.setText(page.userInfo.getFriendCount() + "个好友");
                    // A bind status of exactly "0" shows the not-bound label "未绑定". Any other
                    // value, including an empty string, shows the bound label. The bank card count
                    // follows the same rule.
                    if (page.userInfo.getPhoneMobBindStatus().equals("0"))
                        page.phoneText.setText("未绑定");
                    else
                        page.phoneText.setText("已绑定");
                    if (page.userInfo.getBankCount().equals("0"))
                        page.bankCardText.setText("未绑定");
                    else
                        page.bankCardText.setText("已绑定");

                    SharedPreferencesHelper.putValueByKey(page.activity, "bind_mob",
                            page.userInfo.getPhoneMob());

                    SharedPreferencesHelper.putValueByKey(page.activity, "bind_status",
                            page.userInfo.getPhoneMobBindStatus());

                    String imgUrl = page.userInfo.getPortrait();

                    // 加载头像
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        DJKApplication.getImageDisplayer().load(page.activity,
                                page.avatarView,
                                page.userInfo.getPortrait(),
                                ILoader.LOADER_TYPE.LIST_GENERAL,
                                ILoader.DRWABLE.SMALL_LOADING_GENERAL);
                    } else {
                        String gender = page.userInfo.getGender();
                        // Only gender "2" selects img_nv. "1", any other value and null all fall
                        // back to img_nan.
                        if ("1".equals(gender))
                            page.avatarView.setImageResource(R.drawable.img_nan);
                        else if ("2".equals(gender))
                            page.avatarView.setImageResource(R.drawable.img_nv);
                        else
                            page.avatarView.setImageResource(R.drawable.img_nan);
                    }
                } else {

                    // Only the friend, phone and bank labels are reset on failure; the name,
                    // counts and avatar keep whatever refresh or an earlier load set.
                    page.friendCountText.setText("0个好友");
                    page.phoneText.setText("未绑定");
                    page.bankCardText.setText("未绑定");

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
