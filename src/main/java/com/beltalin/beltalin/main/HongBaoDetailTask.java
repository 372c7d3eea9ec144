/*
 * Loads a red packet's detail by hongbaoId and binds its entries to the list on HongBaoDetail. It
 * then counts the entries with status 0 or 2 and totals their amounts into the activity's refund
 * fields. With none, the refund area is hidden and the claimed count is shown. Otherwise the
 * count, the refund total and an automatic-refund notice are shown.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.adapter.HongBaoDetailAdapter;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class HongBaoDetailTask extends DJKAsyncTask {
    final HongBaoDetail detailActivity;

    HongBaoDetailTask(HongBaoDetail detailActivity, Context context) {
        super(context);
        this.detailActivity = detailActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestHongBaoDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleHongBaoDetailResult((String) result);
    }

    protected String requestHongBaoDetail(Void... params) {
        Map<String, String> detailParams = new HashMap<String, String>();
        detailParams.put("hongbaoId", detailActivity.hongbaoId);
        String paramsJson = ConstructeParamsAndSendHttp.createParams("MyHongBaos.detail",
                detailParams, false, detailActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleHongBaoDetailResult(String data) {
        super.onPostExecute(data);
        // For a null or empty response nothing is updated, and the screen keeps its initial views.
        if (data == null || data.equals("")) {
            return;
        }
        try {
            // Only result code 200 updates the screen. Other codes do nothing, and a non-numeric
            // code throws into the catch.
            if (Integer.parseInt(JsonUtil.getValue(data, "result_code")) == 200) {
                detailActivity.hongbao = JsonUtil.gethongbao(data);
                detailActivity.details = detailActivity.hongbao.getDetails();
                detailActivity.typeText.setText(detailActivity.hongbao.getType_text());
                detailActivity.adapter = new HongBaoDetailAdapter(detailActivity, detailActivity.hongbao.getDetails());
                detailActivity.listView.setAdapter(detailActivity.adapter);

                // unclaimed (0) and pending (2) red packets are refunded
                for (int i = 0; i < detailActivity.details.size(); i++) {
                    if (Integer.parseInt(detailActivity.details.get(i).getStatus()) == 0
                            || Integer.parseInt(detailActivity.details.get(i).getStatus()) == 2) {
                        // Each amount is parsed as a double and added to the activity's totals.
                        // For example, entries with statuses 0, 1, 2 and amounts 1.5, 2, 3 give a
                        // count of 2 and a total of 4.5.
                        detailActivity.refundAmount += Double.parseDouble(detailActivity.details.get(i).getJine());
                        detailActivity.unclaimedCount++;
                    }
                }
                if (detailActivity.unclaimedCount == 0) {
                    detailActivity.refundLayout.setVisibility(View.GONE);
                    // getNum is parsed as an int, so "05" would show as 5.
                    detailActivity.tipText.setText(Integer.parseInt(detailActivity.hongbao.getNum()) + "人已领取");
                } else {
                    detailActivity.refundLayout.setVisibility(View.VISIBLE);
                    detailActivity.unclaimedText.setText(detailActivity.unclaimedCount + "个红包未领取退回金额");
                    // The total is formatted by getDoubletoString and wrapped in parentheses after
                    // the count line.
                    detailActivity.amountText.setText("(" + StringUtils.getDoubletoString(detailActivity.refundAmount) + "元)");
                    detailActivity.tipText.setText("24小时之内金额自动退回账户");
                }
            }
        } catch (Exception e) {
            // A parse failure is printed, and any views already updated keep their new values.
            e.printStackTrace();
        }
    }
}
