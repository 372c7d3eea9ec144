/*
 * Requests the logged-in user's finance summary and shows it on the user center page.
 * requestFinances runs in the background: it builds a "MyFinances.index" parameter string with the
 * page's userId and posts it. applyFinances runs on completion and closes the progress dialog. On
 * a successful result it decodes the payload into page.financesInfo and writes its three values
 * into the chongzhi, shouyi and jifen text views; on a failed result it toasts the server's "msg"
 * field.
 */
package com.beltalin.beltalin.cart.events;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class LoadFinancesTask extends DJKAsyncTask {

        final UserCenterView page;

        LoadFinancesTask(UserCenterView page, Context context) {
            super(context);
            this.page = page;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestFinances((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyFinances((String) result);
        }

        protected String requestFinances(Void... params) {
            Map<String, String> map = new HashMap<String, String>();
            // refresh calls loadFinances only after reading a non-empty userId into the page, so
            // this value is set by the time the task runs.
            map.put("userId", page.userId);
            String params_httpUtil = ConstructeParamsAndSendHttp
                    .createParams("MyFinances.index", map, false, page.activity);

            return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                    params_httpUtil);

        }

        protected void applyFinances(String result) {
            super.onPostExecute(result);
            PromptManager.closeProgressDialog();

            try {
                if (JsonUtil.checkResult(result)) {
                    // The "data" field is URL-decoded as UTF-8, passed to DESUtil.decode with the
                    // key constant, and the result is then parsed as JSON.
                    String financesString = DESUtil.decode(
                            java.net.URLDecoder.decode(
                                    String.valueOf(JsonUtil.getValue(result, "data")),
                                    "utf-8"), "YOUR_DES_KEY");

                    // The chongzhi, shouyi, jifen and duihuan click handlers in UserCenterView
                    // read financesInfo, and they do nothing while it is still null.
                    page.financesInfo = JsonUtil.getMyFinancesInfo(financesString);

                    page.chongzhiText.setText(page.financesInfo.getChongzhi_jine_index());
                    page.shouyiText.setText(page.financesInfo.getShouyi_yue());
                    page.jifenText.setText(page.financesInfo.getJifen());

                } else {
                    CustomToast.showToast(page.activity,
                            JsonUtil.getValue(result, "msg"), 800);
                }
            } catch (Exception e) {
                // Any exception is only printed, so a bad payload leaves unchanged whatever had
                // not yet been written.
                e.printStackTrace();
            }
        }
    }
