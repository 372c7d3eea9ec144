/*
 * Loads the user's saved addresses in the background and fills the owning address screen with
 * them. doInBackground posts a "MyAddress.list" call that carries the userId. onPostExecute then
 * passes the raw response string to handleResponse on the UI thread. On success, the payload under
 * "data" is URL-decoded, DES-decrypted and parsed, and the result replaces leader.addresses, which
 * the screen's adapter displays.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class AddressListLoadTask extends DJKAsyncTask {
    final MineAddressLeader leader;
    final String userId;

    AddressListLoadTask(MineAddressLeader leader, Context context, String userId) {
        super(context);
        this.leader = leader;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAddressList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestAddressList(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyAddress.list", map, false, leader));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        try {
            boolean success = JsonUtil.checkResult(result);
            if (success) {
                String encryData = String.valueOf(JsonUtil.getValue(result, "data"));
                encryData = URLDecoder.decode(encryData, "utf-8");
                String decryData = DESUtil.decode(encryData, "DES_KEY_PLACEHOLDER");
                // The list is refilled in place, not reassigned, so anything already holding
                // leader.addresses sees the new rows.
                leader.addresses.clear();
                leader.addresses.addAll(JsonUtil.getMyAddress(decryData));
                // The adapter may not exist yet; in that case the list is still refilled and only
                // the notify is skipped.
                if (leader.addressAdapter != null) {
                    leader.addressAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(leader, "网络错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // If decoding or decryption fails, the old list stays as it was. If parsing fails, the
            // clear above has already run and the list is left empty.
            Log.i("Exception", e.toString());
        }
        // Runs on every path, including after an exception, so the progress dialog is always
        // closed once a response arrives.
        PromptManager.closeProgressDialog();
    }
}
