/*
 * Fetches one red packet's details by hongbaoId and fills HongBao_detail with the type text, the
 * per-recipient list and a refund summary. loadDetail posts the MyHongBaos.detail call off the UI
 * thread. showDetail parses the JSON, stores the entity and its details on the activity, then
 * totals the unclaimed entries.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.HongbaoDetailAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class LoadHongBaoDetailTask extends JBBAsyncTask {

	LoadHongBaoDetailTask(HongBao_detail activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final HongBao_detail activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadDetail((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showDetail((String) result);
	}

	protected String loadDetail(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hongbaoId", activity.hongbaoId);
		String json = HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyHongBaos.detail", map, false, activity));

		return json;
	}

	protected void showDetail(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("")) {

			try {
				// Only result_code 200 updates the screen. A missing or non-numeric code, or any
				// parse failure below, is printed and the screen keeps its current state.
				int r = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
				if (r == 200) {
					activity.detailEntity = JsonUtil.gethongbao(result);
					activity.details = activity.detailEntity.getDetails();
					activity.typeText.setText(activity.detailEntity.getType_text());

					activity.detailAdapter = new HongbaoDetailAdapter(activity, activity.detailEntity.getDetails());

					activity.loveList.setAdapter(activity.detailAdapter);

					// Sum up the red packets that were not claimed (status 0 or 2)
					for (int i = 0; i < activity.details.size(); i++) {
						if (Integer.parseInt(activity.details.get(i).getStatus()) == 0
								|| Integer.parseInt(activity.details.get(i).getStatus()) == 2) {
							// amount and counter are activity fields that are added to here, not
							// reset. For example, statuses 0, 1 and 2 with amounts "5.00", "3.00"
							// and "2.50" give counter 2 and amount 7.5.
							activity.amount += Double.parseDouble(activity.details.get(i).getJine());
							activity.counter++;
						}
					}

					// With nothing unclaimed, the refund row is hidden and the sub text shows the
					// claimed count from getNum. Otherwise the row shows the unclaimed count and
					// the amount formatted by StringUtils.getDoubletoString.
					if (activity.counter == 0) {
						activity.refundLayout.setVisibility(View.GONE);
						activity.statusSubText
								.setText(Integer.parseInt(activity.detailEntity.getNum()) + "人已领取");

					} else {
						activity.refundLayout.setVisibility(View.VISIBLE);
						activity.statusText.setText(activity.counter + "个红包未领取退回金额");
						activity.statusMoney.setText("(" + StringUtils.getDoubletoString(activity.amount) + "元)");
						activity.statusSubText.setText("24小时之内金额自动退回账户");

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
