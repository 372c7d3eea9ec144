/*
 * Deletes one buyer order in the background by posting the adapter's user id and that order's id,
 * then on success shows the server's message and drops the order from the adapter. doInBackground
 * sends the request and onPostExecute passes the raw response to onDeleteResponse; both phases
 * read the order at the position fixed at construction.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderTask extends DJKAsyncTask {
    final OrderListAdapter adapter;
    final int position;

    DeleteOrderTask(OrderListAdapter adapter, Context context, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override // com.beltalin.beltalin.util.DJKAsyncTask
    protected Object doInBackground(Object[] params) {
        return requestDeleteOrder((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteResponse((String) result);
    }

    protected String requestDeleteOrder(View... params) {
        Map<String, String> values = new HashMap<>();
        values.put("userId", adapter.userId);
        values.put("orderIds", adapter.orders.get(position).getOrder_id());
        values.put("type", "buyer");
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", ConstructeParamsAndSendHttp.createParams("MyOrders.deleteOrder", values, false, context));
    }

    protected void onDeleteResponse(String response) {
        // Runs the base post-execute step first, even when the response later fails to parse.
        super.onPostExecute(response);
        int code;
        try {
            // A result_code that isn't an integer ends handling here, with no toast and no
            // removal.
            code = Integer.parseInt(JsonUtil.getValue(response, "result_code"));
        } catch (NumberFormatException e) {
            return;
        }
        // Any code but 200 leaves the list unchanged.
        if (code == 200) {
            try {
                String msg = new JSONObject(response).getString("msg");
                CustomToast.showToast(context, msg, 800);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.orders.remove(adapter.orders.get(position));
            adapter.notifyDataSetChanged();
        }
    }
}
