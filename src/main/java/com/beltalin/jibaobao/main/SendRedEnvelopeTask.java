/*
 * Submits a red envelope built from fields the host already holds: type, amount, count, balance
 * type and description. On success it stores the returned id in host.redId and opens
 * SendRedMoneyActivity with that id and the description. The request runs in the background
 * through requestSend, and handleSendResult deals with the response on the UI thread.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发红包异步任务：提交红包金额与个数，成功后跳转到发送页。
 */
class SendRedEnvelopeTask extends JBBAsyncTask<Void, Void, String> {

	private final ActivityCheckPayPsd_HongBao host;

	SendRedEnvelopeTask(ActivityCheckPayPsd_HongBao host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestSend();
	}

	@Override
	protected void onPostExecute(String result) {
		handleSendResult(result);
	}

	protected String requestSend() {
		Map<String, String> values = new HashMap<String, String>();
		// The host's fields are read on the background thread when the task runs, so they must be
		// set before execute is called.
		values.put("userId", host.userId);
		values.put("type", host.redType);
		values.put("jine", host.amount);
		values.put("num", host.count);
		values.put("yueType", host.balanceType);
		values.put("desc", host.desc);
		String mParams = PostUtil.createParams("MyHongBaos.send", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void handleSendResult(String result) {
		super.onPostExecute(result);
		// A null or empty response shows no toast and opens no page.
		if (result == null || result.equals("")) {
			// 请求无响应时不做处理
		} else if (!JsonUtil.checkResult(result)) {
			// 服务器拒绝：提示原因，不进发送页
			Toast.makeText(host, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject object = new JSONObject(result);
				// getString throws if "data" is missing. The catch below then skips navigation,
				// and redId keeps its earlier value.
				host.redId = object.getString("data");

				// Jump to the page of group transfer
				Intent intent = new Intent();
				// The id and the description are passed as extras under the keys "redId" and
				// "desc" for the next page to read.
				intent.putExtra("redId", host.redId);
				intent.putExtra("desc", host.desc);
				intent.setClass(host, SendRedMoneyActivity.class);
				host.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
